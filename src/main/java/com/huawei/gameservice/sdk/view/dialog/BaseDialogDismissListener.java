/*
 * Runs on each dismissal of the BaseDialog: it stops the countdown and, unless a button already
 * handled the dismissal, reports a cancel with a null view and finishes the Activity, then clears
 * finishedByButton for the next dismissal.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.content.DialogInterface;

/**
 * listener to BaseDialog dismiss
 * finish activity when dialog dismisses
 */
final class BaseDialogDismissListener implements DialogInterface.OnDismissListener {
    private BaseDialogActivity activity;

    BaseDialogDismissListener(BaseDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.timeOut = -1;
        activity.handler.removeCallbacksAndMessages(null);
        if (!activity.finishedByButton) {
            if (BaseDialogActivity.callback != null) {
                BaseDialogActivity.callback.onCancel(null);
            }
            activity.finish();
        }
        activity.finishedByButton = false;
    }
}
