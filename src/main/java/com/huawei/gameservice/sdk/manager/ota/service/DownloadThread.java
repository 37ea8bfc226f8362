/*
 * Runs one download for an ApkDownloader: it builds a fresh DownloadHttpAgent from the owner's
 * context, publishes it in owner.agent and blocks in downloadFile. All listener callbacks
 * therefore arrive on this thread, and owner.running is cleared only after downloadFile returns.
 */
package com.huawei.gameservice.sdk.manager.ota.service;

final class DownloadThread extends Thread
{
    private ApkDownloader owner;

    private String url = null;

    private DownloadListener listener = null;

    DownloadThread(ApkDownloader owner, String url, DownloadListener listener)
    {
        this.owner = owner;
        this.url = url;
        this.listener = listener;
    }
    
    @Override
    public final void run()
    {
        
        owner.running = true;
        owner.agent = new DownloadHttpAgent(owner.context);
        owner.agent.downloadFile(url, owner.filePath, owner.fileName, listener);
        owner.running = false;
    }
}
