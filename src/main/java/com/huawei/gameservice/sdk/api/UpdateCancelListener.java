/*
 * Cancel action of the update dialog; it sends result code 7 to the handler stored on the
 * UpdateInfoHolder it was built with.
 */
package com.huawei.gameservice.sdk.api;

import com.huawei.gameservice.sdk.view.dialog.UpdateCallback;

final class UpdateCancelListener implements UpdateCallback {
    private UpdateInfoHolder owner;

    UpdateCancelListener(UpdateInfoHolder obj) {
        this.owner = obj;
    }

    @Override
    public final void onAction() {
        owner.handler.onResult(new Result(7));
    }
}
