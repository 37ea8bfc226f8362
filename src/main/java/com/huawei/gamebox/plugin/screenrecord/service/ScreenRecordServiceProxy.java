/*
 * Wraps a remote screen-record service binder so the game can call it like a local object. Each
 * method obtains two pooled parcels and writes the interface token and its arguments. It then runs
 * the matching ScreenRecordServiceStub transaction synchronously, checks the reply's exception
 * header and reads the return value, if there is one. The parcels are recycled in a finally block.
 * Reads from the reply must come after readException, because the stub writes the status before
 * the value.
 */
package com.huawei.gamebox.plugin.screenrecord.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IScreenRecordService: writes each call into a parcel for the remote stub.
 */
final class ScreenRecordServiceProxy implements IScreenRecordService {
    private final IBinder remote;

    ScreenRecordServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void registerCallback(boolean unregister, ICallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The boolean travels as an int, 1 for true; the stub reads any nonzero value as true.
            data.writeInt(unregister ? 1 : 0);
            // A null callback is sent as a null binder, which the stub's CallbackStub.asInterface
            // turns back into null.
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(ScreenRecordServiceStub.TRANSACTION_REGISTER_CALLBACK, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int applyConfig(int definition, String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(definition);
            data.writeString(packageName);
            remote.transact(ScreenRecordServiceStub.TRANSACTION_APPLY_CONFIG, data, reply, 0);
            reply.readException();
            // Valid only after readException, because the stub writes the status first and then
            // the int result.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getNameById(int errCode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(errCode);
            remote.transact(ScreenRecordServiceStub.TRANSACTION_GET_NAME_BY_ID, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // getStatus takes no arguments, so only the token is sent.
            remote.transact(ScreenRecordServiceStub.TRANSACTION_GET_STATUS, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
