/*
 * Declares the single result callback that a game-service call answers through; GameCallbackStub
 * provides its binder transport.
 */
package com.huawei.gamebox.plugin.gameservice.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 游戏服务的结果回调（AIDL）：结果码和结果数据（通常为 JSON）。Transaction 1 onResult.
 */
public interface IGameCallback extends IInterface {

    void onResult(int code, String data) throws RemoteException;
}
