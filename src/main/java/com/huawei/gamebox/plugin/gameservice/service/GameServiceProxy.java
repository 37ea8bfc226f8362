/*
 * Client side of IGameService: request and requestWithCallback both go through one transact helper
 * and differ only in the transaction code, 1 or 2. The helper fills a parcel in the order the
 * server stub reads it, blocks until the remote call returns, and rethrows any remote exception.
 */
package com.huawei.gamebox.plugin.gameservice.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 客户端代理：按 GameServiceStub 读取的顺序写入参数
 */
final class GameServiceProxy implements IGameService {

    private IBinder remote;

    GameServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void request(RequestInfo requestInfo, IGameCallback callback) throws RemoteException {
        transact(1, requestInfo, callback);
    }

    @Override
    public void requestWithCallback(RequestInfo requestInfo, IGameCallback callback) throws RemoteException {
        transact(2, requestInfo, callback);
    }

    private void transact(int code, RequestInfo requestInfo, IGameCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Interface token, a non-null flag, the RequestInfo when the flag is 1, the callback binder.
            data.writeInterfaceToken("com.huawei.gamebox.plugin.gameservice.service.IGameService");
            // A null requestInfo writes only the 0 flag, which tells the reader that no
            // RequestInfo fields follow.
            if (requestInfo != null) {
                data.writeInt(1);
                requestInfo.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            // Recycled in finally, so the pooled parcels return even when transact throws.
            reply.recycle();
            data.recycle();
        }
    }
}
