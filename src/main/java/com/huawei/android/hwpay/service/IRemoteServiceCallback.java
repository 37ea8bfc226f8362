/*
 * Defines the binder callback through which the pay service asks the game to start one of its
 * screens, with its stub and proxy. The game implements Stub and passes it to pay. The service
 * turns the binder it receives into a Proxy via asInterface and calls startActivity. The arguments
 * travel in transaction 1 as two strings and an int request code, then a presence flag, with the
 * Bundle following only when the flag is 1. Stub.onTransact reads the same fields in the same
 * order and dispatches to the game's startActivity.
 */
package com.huawei.android.hwpay.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 支付服务回调（AIDL）：支付服务请求游戏打开它的界面。
 * Transaction 1 startActivity: package name, class name, request code, extras (flag + Bundle).
 */
public interface IRemoteServiceCallback extends IInterface {

    void startActivity(String packageName, String className, int requestCode, Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteServiceCallback {
        private static final String DESCRIPTOR = "com.huawei.android.hwpay.service.IRemoteServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Inside the game's own process this returns the game's Stub itself, so the call runs
            // directly without a parcel; a binder from another process is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRemoteServiceCallback) {
                return (IRemoteServiceCallback) iin;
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
                    String packageName = data.readString();
                    String className = data.readString();
                    int requestCode = data.readInt();
                    // The int flag tells whether a Bundle follows; 0 gives null extras without
                    // reading further, so this check and the proxy's flag must stay paired.
                    Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    startActivity(packageName, className, requestCode, extras);
                    // startActivity returns nothing, so the reply carries only the status and no
                    // payload.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IRemoteServiceCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void startActivity(String packageName, String className, int requestCode, Bundle extras)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(className);
                    data.writeInt(requestCode);
                    // Writes 1 and then the bundle, or only 0 when it is null; for example, null
                    // extras give the sequence token, package, class, request code, 0.
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous: it waits until the game's stub has
                    // handled it, and readException rethrows any exception the stub recorded.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
