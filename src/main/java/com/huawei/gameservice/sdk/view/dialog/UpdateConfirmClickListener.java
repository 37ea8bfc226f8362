/*
 * Handles the confirm button of an UpdateDialog by dismissing the dialog reached through its
 * dialog field and then calling its updateCallback.onAction.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.view.View;

/**
 * listen to confirm button click of UpdateDialog
 */
final class UpdateConfirmClickListener implements View.OnClickListener {
    private UpdateDialog dialog;

    UpdateConfirmClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dialog.dismiss();
        dialog.updateCallback.onAction();
    }
}
