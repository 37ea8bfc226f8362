/*
 * Handles the cancel button of an UpdateDialog by dismissing the dialog reached through its dialog
 * field and then calling its cancelCallback.onAction.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.view.View;

/**
 * listen to cancel button click of UpdateDialog
 */
final class UpdateCancelClickListener implements View.OnClickListener {
    private UpdateDialog dialog;

    UpdateCancelClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dialog.dismiss();
        dialog.cancelCallback.onAction();
    }
}
