/*
 * Receives callbacks from the remote screen-record service after
 * ScreenVideoService.initRemoteService registers it, and writes results straight into that
 * service's package-private fields. onMessage marks the service initialised only for result code 0
 * and forwards the code to the listener, while onStop calls the listener's onMediaProjection.
 */
package com.huawei.gameservice.sdk.service.screenvideo;

import android.os.RemoteException;

import com.huawei.gamebox.plugin.screenrecord.service.CallbackStub;
import com.huawei.gameservice.sdk.util.LogUtil;

final class ScreenVideoCallback extends CallbackStub {
    private ScreenVideoService service;

    ScreenVideoCallback(ScreenVideoService screenVideoService) {
        this.service = screenVideoService;
    }

    @Override
    public final void onStop() throws RemoteException {
        LogUtil.d(ScreenVideoService.TAG, "enter onMediaProjection");
        if (this.service.listener != null) {
            this.service.listener.onMediaProjection();
        }
    }

    @Override
    public final void onMessage(int resultCode, String message) throws RemoteException {
        LogUtil.d(ScreenVideoService.TAG, "the result of init the service:" + resultCode);
        // Cleared first so that any nonzero code leaves the service uninitialised, which makes
        // later start calls fail.
        this.service.initialized = false;
        if (resultCode == 0) {
            this.service.initialized = true;
        }
        this.service.notifyInitResult(resultCode, message);
    }
}
