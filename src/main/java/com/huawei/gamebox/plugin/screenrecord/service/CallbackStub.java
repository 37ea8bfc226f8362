/*
 * Base that the game subclasses to receive screen-record callbacks. onTransact checks the
 * ICallback token, then maps transaction 1 to onStop and 2 to onMessage. asInterface is how the
 * service side turns a received binder into an ICallback, either the local object or a
 * CallbackProxy. The two transaction constants are shared with CallbackProxy, so both ends agree
 * on the codes.
 */
package com.huawei.gamebox.plugin.screenrecord.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of ICallback (the game); asInterface gives the service a proxy to call it.
 */
public abstract class CallbackStub extends Binder implements ICallback {
    /**
     * Package-private so that CallbackProxy sends these same values; renumbering here changes both
     * ends together.
     */
    static final int TRANSACTION_ON_STOP = 1;
    static final int TRANSACTION_ON_MESSAGE = 2;

    public CallbackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static ICallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin instanceof ICallback) {
            return (ICallback) iin;
        }
        return new CallbackProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_ON_STOP:
                // enforceInterface throws when the token is not ICallback.DESCRIPTOR, so a parcel
                // written for another interface never reaches onStop.
                data.enforceInterface(DESCRIPTOR);
                onStop();
                reply.writeNoException();
                return true;
            case TRANSACTION_ON_MESSAGE:
                data.enforceInterface(DESCRIPTOR);
                int resultCode = data.readInt();
                onMessage(resultCode, data.readString());
                reply.writeNoException();
                return true;
            default:
                // Other codes, including system ones such as dump, fall to Binder's default
                // handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
