/*
 * Main-looper handler created by UpdateInfoHolder.init. Message 0 opens UpdateActivity with the
 * new-feature text and the force-update flag, after registering the confirm and cancel listeners
 * that act on the same holder. Any other message, or a null updateInfo, is ignored.
 */
package com.huawei.gameservice.sdk.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.gameservice.sdk.view.dialog.UpdateActivity;

final class UpdateHandler extends Handler {
    private UpdateInfoHolder owner;

    UpdateHandler(UpdateInfoHolder obj, Looper looper) {
        super(looper);
        this.owner = obj;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0 && owner.updateInfo != null) {
            Intent intent = new Intent();
            intent.setClass(owner.activity, UpdateActivity.class);
            intent.putExtra("content", owner.updateInfo.getNewFeatures());
            intent.putExtra("type", owner.updateInfo.getIsForceUpdate());
            // If an instance of the activity already exists in the task, it is brought to the
            // front instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // The listeners are registered before startActivity so they are in place when the
            // dialog's buttons can be used.
            UpdateActivity.setListeners(new UpdateConfirmListener(owner),
                    new UpdateCancelListener(owner));
            owner.activity.startActivity(intent);
        }
    }
}
