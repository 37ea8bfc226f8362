package com.huawei.gameservice.sdk.view.dialog;

/**
 * called when a dialog is cancelled (e.g. by the back key)
 */
public interface DialogCloseListener {
    /**
     * Takes no arguments, so implementors cannot tell what cancelled.
     */
    void onCancel();
}
