package com.huawei.gameservice.sdk.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1 (the account switch dialog closed) brings the small buoy back if a show was
 * requested.
 */
final class AccountHandler extends Handler {
    private AccountManager owner;

    AccountHandler(AccountManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any other message code is ignored, and the buoy stays hidden unless a show was requested
        // before.
        if (msg.what == 1 && FloatWindowManager.getInstance().isRequestShow()) {
            FloatWindowManager.getInstance().showSmallWindow(owner.context);
        }
    }
}
