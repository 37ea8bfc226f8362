/*
 * Receives DownloadHttpAgent.downloadFile results on the thread running it; onDownloadSuccess gets
 * a full path.
 */
package com.huawei.gameservice.sdk.manager.ota.service;

public interface DownloadListener
{
    public void onDownloadSuccess(String fileName);

    public void onDownloadError(int errorCode);

    public void onDownloadProgress(long currentSize, long totalSize);

}
