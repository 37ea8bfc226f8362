package com.huawei.gameservice.sdk.view.dialog;

/**
 * called when the notice dialog's OK button is clicked
 */
public interface NoticeListener {
    /**
     * Takes no arguments; the dialog offers only this one action.
     */
    void onConfirm();
}
