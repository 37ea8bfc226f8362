/*
 * Watches the system download manager's broadcasts for the APK download that DownloadTask
 * enqueued. On completion it compares the finished id with the one saved in SessionStateManager,
 * then reads the local URI and byte count of that download if it succeeded. It passes the file
 * path to SdkCommonUtil.installApk only when the byte count matches the expected APK size, or when
 * that size is -1. A click on the download notification opens the system downloads list.
 */
package com.huawei.gameservice.sdk.service.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.gameservice.sdk.manager.SessionStateManager;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

/**
 * 下载安装应用包广播接收器 
 * 
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {
    
	@Override
    public void onReceive(Context context, Intent intent) {
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			// -1 is used when the broadcast carries no download id.
			long completeId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			long downloadId = SessionStateManager.getInstance().getDownloadId();
			int apkSize = SessionStateManager.getInstance().getApkSize();
			LogUtil.d("DownloadBroadcastReceiver", " download complete! downId = " + completeId + "，id=" + downloadId);
			// Completions of other downloads on the device are ignored; only the id saved by
			// DownloadTask.startDownload leads to an install.
			if (completeId == downloadId) {
				// Filtering by STATUS_SUCCESSFUL makes a failed download return no row, so
				// filePath and downloadSize keep their empty and zero defaults.
				DownloadManager.Query query = new DownloadManager.Query().setFilterById(completeId).setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
				DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				Cursor c = null;
				String filePath = "";
				int downloadSize = 0;
				try {
					c = downloadManager.query(query);
					LogUtil.d("DownloadBroadcastReceiver", " download complete! c = " + c);
					if (c != null && c.moveToFirst()) {
						LogUtil.d("DownloadBroadcastReceiver", " download complete! c.moveToFirst = true");
						filePath = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
						downloadSize = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					}
				} catch (Exception e) {
					LogUtil.e("DownloadBroadcastReceiver",
					        " download complete! downloadManager.query(query) error = " + e.getMessage());
				} finally {
					// Closed in finally so the cursor is released even when a column lookup
					// throws.
					if (c != null) {
						c.close();
					}
				}

				LogUtil.d("DownloadBroadcastReceiver", " download complete! filePath = " + filePath);
				LogUtil.d("DownloadBroadcastReceiver", " download complete! apkSize = " + apkSize
				        + ", downloadedSize=" + downloadSize);
				String filePathStr = "";
				try {
					// COLUMN_LOCAL_URI holds a URI string; getPath turns it into the filesystem
					// path that installApk receives. A parse failure leaves filePathStr empty,
					// which the check below rejects.
					Uri uri = Uri.parse(filePath);
					filePathStr = uri.getPath();
					LogUtil.d("DownloadBroadcastReceiver", " download complete! filePathStr = " + filePathStr);
				} catch (Exception exception) {
					LogUtil.e("DownloadBroadcastReceiver", "Uri.parse:", exception);
				}

				// Install is refused when there is no path, or when apkSize is not -1 and is not a
				// positive value equal to the bytes downloaded. For example, apkSize 5000 with
				// downloadSize 4800 is rejected, apkSize 0 is always rejected, and apkSize -1
				// skips the size check.
				if (StringUtil.isNull(filePathStr)
				        || (!(apkSize > 0 && apkSize == downloadSize) && apkSize != -1)) {
					LogUtil.e("DownloadBroadcastReceiver", "file size error! download size = " + downloadSize
					        + ", apkSize = " + apkSize);
					return;
				}

				SdkCommonUtil.installApk(context, filePathStr);
			}
		}

		if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
			LogUtil.d("DownloadBroadcastReceiver", " download clicked  ");
			Intent downloadListIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
			// FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
			// Activity.
			downloadListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(downloadListIntent);
		}
	}


}
