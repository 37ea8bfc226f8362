/*
 * Calls RoleInfoManager.showRoleToast for its owner whenever message 0 arrives, on the looper
 * given at construction.
 */
package com.huawei.gameservice.sdk.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Only what 0 triggers showRoleToast; other codes are ignored.
 */
final class PlayerInfoHandler extends Handler {
    private RoleInfoManager owner;

    PlayerInfoHandler(RoleInfoManager owner, Looper looper) {
        // The looper passed here picks the thread handleMessage runs on, so the toast call happens
        // there rather than on the sender's thread.
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            RoleInfoManager.showRoleToast(this.owner);
        }
    }
}
