package com.huawei.gameservice.sdk.view.dialog;

/**
 * the buttons of BaseDialog
 */
public enum ButtonType {
    /**
     * Each constant stands for one BaseDialog button; THIRDBTN is the third.
     */
    CONFIRM, CANCEL, THIRDBTN
}
