/*
 * Whenever the download progress dialog it is attached to is dismissed, for any reason, asks the
 * AppUpdateManager singleton to cancel the download and then finishes the hosting
 * DownloadProgressDialogActivity.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.content.DialogInterface;

import com.huawei.gameservice.sdk.manager.ota.AppUpdateManager;

/**
 * cancels the download and finishes the activity when download progress dialog dismisses
 */
final class DownloadDismissListener implements DialogInterface.OnDismissListener {
    private DownloadProgressDialogActivity activity;

    DownloadDismissListener(DownloadProgressDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AppUpdateManager.getInstance().cancelDownload();

        activity.finish();
    }
}
