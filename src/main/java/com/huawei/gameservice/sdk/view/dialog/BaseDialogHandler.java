/*
 * Drives the BaseDialogActivity countdown: each message 111, sent one second apart, lowers timeOut
 * and rewrites the cancel label. When timeOut drops below zero, the handler clicks the cancel
 * button instead.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.os.Handler;
import android.os.Message;

/**
 * process time out
 */
final class BaseDialogHandler extends Handler {
    private BaseDialogActivity activity;

    BaseDialogHandler(BaseDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 111 && activity != null && !activity.isFinishing()) {
            activity.timeOut--;
            if (activity.dialog != null) {
                // With timeOut 2, the labels read "(1)" and then "(0)", and the third tick reaches
                // -1 and clicks cancel.
                if (activity.timeOut >= 0) {
                    activity.dialog.setButtonText(ButtonType.CANCEL, activity.cancelText + "(" + activity.timeOut + ")");
                    sendEmptyMessageDelayed(111, 1000);
                } else if (activity.dialog.cancelButton != null) {
                    activity.dialog.cancelButton.performClick();
                }
            }
        }
    }
}
