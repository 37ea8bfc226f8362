/*
 * Forwards BaseDialog button callbacks to the static BaseDialogActivity.callback and finishes the
 * host Activity, then marks finishedByButton so the dismiss listener does not report a second
 * cancel.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.view.View;

/**
 * adapter of unified dialog callback
 */
final class BaseDialogCallbackAdapter implements DialogButtonListener {
    private BaseDialogActivity activity;

    BaseDialogCallbackAdapter(BaseDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(View view) {
        if (BaseDialogActivity.callback != null) {
            BaseDialogActivity.callback.onConfirm(view);
        }
        // Confirm finishes the Activity only when autoFinish is set, whereas cancel always
        // finishes it.
        if (activity.autoFinish) {
            activity.finish();
        }
        activity.finishedByButton = true;
    }

    @Override
    public final void onCancel(View view) {
        if (BaseDialogActivity.callback != null) {
            BaseDialogActivity.callback.onCancel(view);
        }
        activity.finish();
        activity.finishedByButton = true;
    }
}
