package com.huawei.gameservice.sdk.view.dialog;

/**
 * action of an update dialog button
 */
public interface UpdateCallback {
    /**
     * Implementations here run the stored listener, then finish the activity.
     */
    void onAction();
}
