/*
 * Handles the cancel button of a BaseDialog by dismissing the dialog first and then passing the
 * clicked view to the dialog's callback, if one is set.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.view.View;

/**
 * listen to cancel button click of BaseDialog
 */
final class BaseDialogCancelClickListener implements View.OnClickListener {
    private BaseDialog dialog;

    BaseDialogCancelClickListener(BaseDialog dialog) {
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
