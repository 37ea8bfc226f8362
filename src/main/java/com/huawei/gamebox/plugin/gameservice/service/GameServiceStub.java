/*
 * Server-side Binder stub that unpacks incoming transactions for the game service and forwards
 * them to the abstract request methods a subclass implements. asInterface gives a caller either
 * the same-process object or a GameServiceProxy that wraps a remote binder. Codes 1 and 2 use the
 * same wire layout: the interface token, an int flag saying whether a RequestInfo follows, the
 * parcelled RequestInfo, then a callback binder converted to an IGameCallback. Any other code goes
 * to Binder's default handling.
 */
package com.huawei.gamebox.plugin.gameservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 服务端Binder接口
 *
 */
public abstract class GameServiceStub extends Binder implements IGameService {

    /**
     * AIDL接口需要的
     */
    public static IGameService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }

        // queryLocalInterface returns an object only when the binder lives in this process and was
        // registered under this descriptor; otherwise it returns null and a proxy is built
        // instead.
        IInterface iin = obj.queryLocalInterface("com.huawei.gamebox.plugin.gameservice.service.IGameService");
        if (iin != null && iin instanceof IGameService) {
            return (IGameService) iin;
        }

        // Cross-process case: each call creates a new proxy that marshals calls over obj.
        return new GameServiceProxy(obj);
    }

    /**
     * Returns true for the codes handled here; for any other code it returns whatever
     * Binder.onTransact returns.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = true;
        switch (code) {
            // Descriptor queries are answered by writing the descriptor string into the reply.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.huawei.gamebox.plugin.gameservice.service.IGameService");
                break;
            case 1:
                // The call fails if the sender's token differs. The token must be consumed before
                // any argument so that the later reads start at the right parcel position.
                data.enforceInterface("com.huawei.gamebox.plugin.gameservice.service.IGameService");
                RequestInfo requestInfo;
                // A leading 0 means the sender wrote a null RequestInfo, and any other value means
                // the object follows. The reads must mirror the writing side's order exactly.
                if (0 != data.readInt()) {
                    requestInfo = RequestInfo.CREATOR.createFromParcel(data);
                } else {
                    requestInfo = null;
                }
                IGameCallback iGameCallback = GameCallbackStub.asInterface(data.readStrongBinder());
                this.request(requestInfo, iGameCallback);
                // Written before returning so that the caller's exception check on the reply sees
                // success.
                reply.writeNoException();
                break;
            case 2:
                data.enforceInterface("com.huawei.gamebox.plugin.gameservice.service.IGameService");
                RequestInfo requestInfo1;
                if (0 != data.readInt()) {
                    requestInfo1 = RequestInfo.CREATOR.createFromParcel(data);
                } else {
                    requestInfo1 = null;
                }
                IGameCallback iGameCallback1 = GameCallbackStub.asInterface(data.readStrongBinder());
                // The same unpacking as code 1, but the call is routed to requestWithCallback
                // instead of request.
                this.requestWithCallback(requestInfo1, iGameCallback1);
                reply.writeNoException();
                break;
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
        }
        return result;
    }
}
