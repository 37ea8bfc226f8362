/*
 * Confirm action of the update dialog; it starts the update service using the application context
 * of the holder's activity, and it does not call the game's handler.
 */
package com.huawei.gameservice.sdk.api;

import com.huawei.gameservice.sdk.manager.ota.AppUpdateManager;
import com.huawei.gameservice.sdk.view.dialog.UpdateCallback;

final class UpdateConfirmListener implements UpdateCallback {
    private UpdateInfoHolder owner;

    UpdateConfirmListener(UpdateInfoHolder obj) {
        this.owner = obj;
    }

    @Override
    public final void onAction() {
        AppUpdateManager.getInstance();
        AppUpdateManager.startUpdateService(owner.activity.getApplicationContext());
    }
}
