package com.huawei.gamebox.plugin.gameservice.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 游戏中心的游戏服务接口（AIDL）。服务端为 GameServiceStub，客户端为 GameServiceProxy。
 * Transactions: 1 request, 2 requestWithCallback; both send the RequestInfo and the callback, and
 * the answer comes back through IGameCallback.onResult.
 */
public interface IGameService extends IInterface {

    /**
     * requestInfo may be null. The proxy then sends flag 0 and no RequestInfo body.
     */
    void request(RequestInfo requestInfo, IGameCallback callback) throws RemoteException;

    void requestWithCallback(RequestInfo requestInfo, IGameCallback callback) throws RemoteException;
}
