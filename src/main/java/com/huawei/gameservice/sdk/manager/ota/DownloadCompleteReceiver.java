/*
 * Handles DownloadManager completion broadcasts for the download started in
 * AppUpdateManager.notifyCheckResult. When the id matches, it unregisters itself and closes the
 * manager's progress dialog.
 */
package com.huawei.gameservice.sdk.manager.ota;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.gameservice.sdk.util.LogUtil;

final class DownloadCompleteReceiver extends BroadcastReceiver {

    private AppUpdateManager updateManager;

    DownloadCompleteReceiver(AppUpdateManager updateManager) {
        super();
        this.updateManager = updateManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        LogUtil.d(AppUpdateManager.TAG, "receive the broadcast");
        // A broadcast without an id yields -1. It is ignored unless the ids match, and the
        // receiver then stays registered.
        long extra = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (updateManager.downloadId != extra) {
            return;
        }
        if (context != null) {
            context.unregisterReceiver(updateManager.downloadReceiver);
        }
        if (updateManager.progressDialog != null) {
            updateManager.progressDialog.dismiss();
            updateManager.progressDialog = null;
        }
    }
}
