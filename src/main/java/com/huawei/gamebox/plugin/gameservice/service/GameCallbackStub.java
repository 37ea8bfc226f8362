/*
 * Carries game-service results back to the caller over a binder. The SDK subclasses
 * GameCallbackStub and implements onResult, and the service side turns the binder it receives into
 * an IGameCallback with asInterface. A remote result arrives as transaction 1, holding an int code
 * and then a string, which onTransact unpacks in that order before calling onResult. The nested
 * Proxy writes the same two fields when the service calls back.
 */
package com.huawei.gamebox.plugin.gameservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 回调的Binder：SDK 继承它接收结果，服务端用 asInterface 得到回调
 */
public abstract class GameCallbackStub extends Binder implements IGameCallback {

    private static final String DESCRIPTOR = "com.huawei.gamebox.plugin.gameservice.service.IGameCallback";

    public GameCallbackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IGameCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // A binder from the same process is the stub itself, so onResult runs as a direct call;
        // otherwise the Proxy parcels it.
        if (iin instanceof IGameCallback) {
            return (IGameCallback) iin;
        }
        return new Proxy(obj);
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
            case 1:
                data.enforceInterface(DESCRIPTOR);
                // The code goes into a local first so that the int is read before the string, in
                // the order Proxy.onResult writes them.
                int resultCode = data.readInt();
                onResult(resultCode, data.readString());
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    private static final class Proxy implements IGameCallback {
        private IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void onResult(int code, String result) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(code);
                data.writeString(result);
                // Synchronous call: it returns once the SDK's onResult has finished or has thrown,
                // and any exception it threw is rethrown by readException.
                remote.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
