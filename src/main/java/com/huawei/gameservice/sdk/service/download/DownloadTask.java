/*
 * Queues an APK download with the system DownloadManager and saves the returned id in
 * SessionStateManager, where DownloadBroadcastReceiver reads it to match the completion broadcast.
 * The constructor fetches the DownloadManager service once. Each startDownload call overwrites the
 * stored id, so only the most recent download is installed.
 */
package com.huawei.gameservice.sdk.service.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.huawei.gameservice.sdk.manager.SessionStateManager;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

/**
 * 调系统下载器
 * 
 */
public final class DownloadTask {
    private Context context;

    private DownloadManager downloadManager;

    public DownloadTask(Context ctx) {
        LogUtil.d("DownloadService", " DownloadService初始化开始 ");
        this.context = ctx;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * appInfo, when given, replaces the default notification text from resources, and a null
     * apkName falls back to "upgrade.apk".
     */
    public final void startDownload(String downloadUrl, String appName, String appInfo, String apkName) {
        String description = SdkCommonUtil.getStringResource(context, "buoy_download_notification_tips");
        if (appInfo != null) {
            description = appInfo;
        }
        if (apkName == null) {
            apkName = "upgrade.apk";
        }
        LogUtil.d("DownloadService", " DownloadManager 准备下载 downloadUrl=  " + downloadUrl + " , appName="
                + appName + " , apkSize_= -1");
        // The expected size is reset before queueing, so a size stored for an earlier package is
        // not checked against this download.
        SessionStateManager.getInstance().resetApkSize();
        
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        
        // Wi-Fi and mobile data are both allowed, but roaming is not, so a roaming device holds
        // the download until it leaves roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // The MIME type is looked up from the URL's extension and is null when the extension is
        // not known.
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(downloadUrl);
        String mimeType = mime.getMimeTypeFromExtension(fileExtension);
        request.setMimeType(mimeType);
        request.setTitle(appName);
        request.setDescription(description);
        request.setShowRunningNotification(true);
        // setNotificationVisibility exists only from Honeycomb on; older devices rely on
        // setShowRunningNotification above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        }
        request.setVisibleInDownloadsUi(true);
        // The file goes to the app-specific external Downloads directory under apkName.
        request.setDestinationInExternalFilesDir(this.context, Environment.DIRECTORY_DOWNLOADS, apkName);
        // enqueue returns the id that the receiver later compares against the completion
        // broadcast.
        SessionStateManager.getInstance().setDownloadId(this.downloadManager.enqueue(request));
        LogUtil.d(
                "DownloadService",
                " DownloadManager 开始下载 已经加入下载队列 id=" + SessionStateManager.getInstance().getDownloadId());
    }
}
