/*
 * Receives ApkDownloader callbacks for a download started by AppUpdateManager.downloadApk. It
 * posts progress and finish messages to the manager's static handler and installs the file only
 * when its MD5 matches the expected hash. On an error it reports 3 to the listener and shows an
 * error chosen by the code. A network error or a hash mismatch offers a retry through
 * DownloadDialogListener.
 */
package com.huawei.gameservice.sdk.manager.ota;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.huawei.gameservice.sdk.manager.ota.service.DownloadHttpAgent;
import com.huawei.gameservice.sdk.manager.ota.service.DownloadListener;
import com.huawei.gameservice.sdk.util.ErrorMsgUtil;
import com.huawei.gameservice.sdk.util.FileUtil;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

final class UpdateDownloadListener implements DownloadListener {

    private AppUpdateManager updateManager;
    /**
     * The expected hash from the version check. A null or empty value always takes the mismatch
     * path.
     */
    private String hash;
    private Context context;

    UpdateDownloadListener(AppUpdateManager updateManager, String hash, Context context) {
        this.updateManager = updateManager;
        this.hash = hash;
        this.context = context;
    }

    @Override
    public final void onDownloadError(int errorCode) {
        LogUtil.e(AppUpdateManager.TAG, "download failed");
        if (this.updateManager.listener != null) {
            this.updateManager.listener.onVersionResult(3);
        }
        // The progress dialog is closed first so that the error dialog is not hidden behind it.
        Message msg = new Message();
        msg.what = 1;
        AppUpdateManager.handler.sendMessage(msg);
        // Only a network error gives a retry dialog; the other two named errors show a plain error,
        // and other codes show nothing.
        if (errorCode == DownloadHttpAgent.NETWORK_ERROR) {
            ErrorMsgUtil.showErrorById(null, 110005,
                    new DownloadDialogListener(updateManager));
        } else if (errorCode == DownloadHttpAgent.CONNECT_TIMEOUT_ERROR) {
            ErrorMsgUtil.showError(110004);
        } else if (errorCode == DownloadHttpAgent.STORAGE_NOT_ENOUGH_ERROR) {
            ErrorMsgUtil.showError(110006);
        }
    }

    @Override
    public final void onDownloadProgress(long progress, long total) {
        Message message = new Message();
        message.what = 0;
        Bundle bundle = new Bundle();
        bundle.putLong("size", progress);
        bundle.putLong("total", total);
        message.setData(bundle);
        AppUpdateManager.handler.sendMessage(message);
    }

    @Override
    public final void onDownloadSuccess(String filename) {
        // install only when the downloaded file matches the expected hash
        Message message = new Message();
        message.what = 1;
        AppUpdateManager.handler.sendMessage(message);
        // For an empty filename only the dialog closes. Example: the file is fine but the hash is
        // null, so error 110007 is shown instead of installing.
        if (!"".equals(filename)) {
            if (!StringUtil.isNull(this.hash) && FileUtil.checkHash(filename, this.hash, FileUtil.HASH_MD5)) {
                SdkCommonUtil.installApk(this.context, filename);
            } else {
                ErrorMsgUtil.showErrorById(null, 110007,
                        new DownloadDialogListener(updateManager));
            }
        }
    }
}
