/*
 * Base for the screen-record service: onTransact checks the token and turns transactions 1 to 4
 * into calls on the abstract IScreenRecordService methods. It writes the no-exception status and
 * then any return value. asInterface gives callers either the in-process object or a
 * ScreenRecordServiceProxy. A callback binder received in transaction 1 goes through
 * CallbackStub.asInterface, which yields a CallbackProxy the service can call later.
 */
package com.huawei.gamebox.plugin.screenrecord.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of IScreenRecordService; asInterface gives the client its proxy.
 */
public abstract class ScreenRecordServiceStub extends Binder implements IScreenRecordService {
    /**
     * Codes shared with ScreenRecordServiceProxy; both sides must keep the same numbering or calls
     * reach the wrong method.
     */
    static final int TRANSACTION_REGISTER_CALLBACK = 1;
    static final int TRANSACTION_APPLY_CONFIG = 2;
    static final int TRANSACTION_GET_NAME_BY_ID = 3;
    static final int TRANSACTION_GET_STATUS = 4;

    public ScreenRecordServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IScreenRecordService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin instanceof IScreenRecordService) {
            return (IScreenRecordService) iin;
        }
        return new ScreenRecordServiceProxy(obj);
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
            case TRANSACTION_REGISTER_CALLBACK:
                data.enforceInterface(DESCRIPTOR);
                // Any nonzero int means true; for example, the proxy sends 1 for unregister=true.
                boolean unregister = data.readInt() != 0;
                registerCallback(unregister, CallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_APPLY_CONFIG:
                data.enforceInterface(DESCRIPTOR);
                // Read into a local first so that the int is consumed before the string, matching
                // the proxy's write order.
                int definition = data.readInt();
                int result = applyConfig(definition, data.readString());
                reply.writeNoException();
                // Status before value, the order in which the proxy calls readException and then
                // readInt.
                reply.writeInt(result);
                return true;
            case TRANSACTION_GET_NAME_BY_ID:
                data.enforceInterface(DESCRIPTOR);
                String name = getNameById(data.readInt());
                reply.writeNoException();
                reply.writeString(name);
                return true;
            case TRANSACTION_GET_STATUS:
                data.enforceInterface(DESCRIPTOR);
                int status = getStatus();
                reply.writeNoException();
                reply.writeInt(status);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
