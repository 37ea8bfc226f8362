package com.huawei.gamebox.plugin.screenrecord.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The game center's screen-record service, bound with action
 * "com.huawei.appmarket.SCREEN_RECORD_SERVICE" in package com.huawei.gamebox.
 */
public interface IScreenRecordService extends IInterface {
    /**
     * The proxy writes this token first and ScreenRecordServiceStub checks it on every call.
     */
    String DESCRIPTOR = "com.huawei.gamebox.plugin.screenrecord.service.IScreenRecordService";

    /**
     * Registers the caller's callback; the service answers the init result through
     * ICallback.onMessage.
     */
    void registerCallback(boolean unregister, ICallback callback) throws RemoteException;

    /**
     * Starts recording with the definition for the package; 0 means started.
     */
    int applyConfig(int definition, String packageName) throws RemoteException;

    /**
     * Sends one int. The reply is the name string, or null if the service wrote null.
     */
    String getNameById(int errCode) throws RemoteException;

    /**
     * Ends the recording; 0 means it stopped.
     */
    int getStatus() throws RemoteException;
}
