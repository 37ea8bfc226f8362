/*
 * Handles the cancel button of a DownloadProgressDialog by dismissing it, which triggers the
 * dismiss listener that cancels the download and finishes the Activity, and then passing the click
 * to any callback.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.view.View;

/**
 * listen to cancel button click of DownloadProgressDialog
 */
final class DownloadCancelClickListener implements View.OnClickListener {
    private DownloadProgressDialog dialog;

    DownloadCancelClickListener(DownloadProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onCancel(view);
        }
    }
}
