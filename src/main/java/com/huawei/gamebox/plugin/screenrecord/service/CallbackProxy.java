/*
 * Lets the screen-record service call the game's ICallback across processes;
 * CallbackStub.asInterface creates it for a remote binder. Each method writes the interface token
 * and its arguments, sends the matching CallbackStub transaction code synchronously, and rethrows
 * any exception that the game side reported.
 */
package com.huawei.gamebox.plugin.screenrecord.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service-side proxy of the game's ICallback.
 */
final class CallbackProxy implements ICallback {
    private final IBinder remote;

    CallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onStop() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // onStop carries no arguments, so the parcel holds only the token.
            remote.transact(CallbackStub.TRANSACTION_ON_STOP, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onMessage(int resultCode, String message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Code before message, the order in which CallbackStub reads them.
            data.writeInt(resultCode);
            data.writeString(message);
            remote.transact(CallbackStub.TRANSACTION_ON_MESSAGE, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
