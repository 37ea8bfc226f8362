/*
 * Handles the two buttons of the download error dialogs: confirm restarts the download, and cancel
 * reports 3 to the manager's listener.
 */
package com.huawei.gameservice.sdk.manager.ota;

import android.view.View;

import com.huawei.gameservice.sdk.view.dialog.DialogButtonListener;

final class DownloadDialogListener implements DialogButtonListener {

    private AppUpdateManager updateManager;

    DownloadDialogListener(AppUpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public final void onConfirm(View v) {
        // The retry reuses the check URL and hash that notifyCheckResultWithHash stored in
        // appInfo.
        if (this.updateManager.appInfo != null) {
            this.updateManager.downloadApk(this.updateManager.context, this.updateManager.appInfo.getCheckUrl(),
                    this.updateManager.appInfo.getHash());
        }
    }

    @Override
    public final void onCancel(View v) {
        if (this.updateManager.listener != null) {
            this.updateManager.listener.onVersionResult(3);
        }
    }
}
