/*
 * Defines the pay service's binder interface with its own stub and proxy. A client wraps the
 * service's IBinder with Stub.asInterface and gets back either the same-process object or a Proxy.
 * Calling pay on the Proxy marshals the interface token, the parameter map and the callback binder
 * into transaction 1. The Stub's onTransact reads these back in the same order, calls the
 * implementing pay and writes back the result string. The callback binder travels with the
 * request, so the service can call IRemoteServiceCallback while the payment runs.
 */
package com.huawei.android.hwpay.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * 游戏中心的支付服务接口（AIDL），绑定 action 为本接口的类名，包名 com.huawei.gamebox。
 * Transaction 1 pay: the parameter map and the callback binder in, the result string out.
 */
public interface IHuaweiPayService extends IInterface {

    String pay(Map params, IRemoteServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IHuaweiPayService {
        /**
         * The proxy sends this string as the interface token and the stub checks it with
         * enforceInterface, so both sides must hold the identical string or transaction 1 is
         * rejected.
         */
        private static final String DESCRIPTOR = "com.huawei.android.hwpay.service.IHuaweiPayService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHuaweiPayService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the object attached in the constructor only when obj
            // lives in this process, so a local call skips parceling; any other binder is wrapped
            // in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IHuaweiPayService) {
                return (IHuaweiPayService) iin;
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
                    // Reads the map written by Proxy.writeMap; the class loader is what lets
                    // values of app-defined types in the map be rebuilt.
                    Map params = data.readHashMap(getClass().getClassLoader());
                    // A null binder yields a null callback, which matches the proxy writing null
                    // when no callback is passed.
                    IRemoteServiceCallback callback = IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder());
                    String result = pay(params, callback);
                    // The no-exception status must come before the result, because the proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IHuaweiPayService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String pay(Map params, IRemoteServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeMap(params);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
