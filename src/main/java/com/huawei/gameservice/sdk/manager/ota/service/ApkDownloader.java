/*
 * Starts and stops one background APK download. startDownload creates a DownloadThread that reads
 * this object's package-private fields (context, filePath, fileName) and stores its
 * DownloadHttpAgent back in agent. The shared running flag marks whether a download is in
 * progress, and stop interrupts that thread, which the agent's read loop checks.
 */
package com.huawei.gameservice.sdk.manager.ota.service;

import android.content.Context;

import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

public class ApkDownloader
{
    private static final String TAG = ApkDownloader.class.getSimpleName();

    /**
     * Set to the app's private files directory, the same place Context.openFileOutput writes
     * fileName.
     */
    String filePath = null;

    /**
     * Default name; the three-argument startDownload replaces it for this and every later download
     * on this instance.
     */
    String fileName = "download.apk";

    Context context = null;

    DownloadHttpAgent agent = null;

    /**
     * Volatile because the download thread writes it while stop() reads it from the caller's
     * thread.
     */
    volatile boolean running = false;
    
    private Thread thread;
    
    
    public ApkDownloader(Context context)
    {
        this.context = context;
        this.filePath = context.getFilesDir().getAbsolutePath();
        this.thread = null;
    }
    
    public final void stop()
    {
        try
        {
            if (thread != null)
            {
                // Only a running download is interrupted; once it has finished, the thread
                // reference is kept and stop() does nothing.
                if (running)
                {
                    thread.interrupt();
                    thread = null;
                    running = false;
                }
            }

        }
        catch(Exception e)
        {
            LogUtil.d(TAG, "stop the download thread exception");
        }
    }

    public final void startDownload(String url,
            DownloadListener listener)
    {
        thread = new DownloadThread(this, url, listener);
        // Set before start() so a stop() called right after sees the download as running.
        running = true;
        thread.start();
        
    }
    
    public final void startDownload(String url, String fileName,
            DownloadListener listener)
    {
        // A name that StringUtil.isNull rejects keeps the current one.
        if (!StringUtil.isNull(fileName))
        {
            this.fileName = fileName;
        }
        this.startDownload(url, listener);
        
    }


}
