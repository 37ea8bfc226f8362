package com.huawei.gamebox.plugin.screenrecord.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The game's callback that the screen-record service calls back on.
 */
public interface ICallback extends IInterface {
    /**
     * CallbackProxy writes this token and CallbackStub checks it, so both sides must use the same
     * string.
     */
    String DESCRIPTOR = "com.huawei.gamebox.plugin.screenrecord.service.ICallback";

    /**
     * The service asks the game to open the media-projection screen.
     */
    void onStop() throws RemoteException;

    /**
     * The init result (0 = ready) and its message.
     */
    void onMessage(int resultCode, String message) throws RemoteException;
}
