package com.huawei.gameservice.sdk.view.dialog;

import android.view.View;

/**
 * callback of dialog button click event
 */
public interface DialogButtonListener {
    /**
     * the confirm button was clicked
     *
     * @param view the button, or null
     */
    void onConfirm(View view);

    /**
     * the cancel button was clicked, or the dialog closed without a button (view is null)
     *
     * @param view the button, or null
     */
    void onCancel(View view);
}
