/*
 * Connects the Android bind callbacks to ScreenVideoService. On connect it turns the binder into
 * the AIDL interface and, if that works, marks the service bound and starts callback registration.
 * On disconnect it clears the interface and resets bound, initialized and state, so start calls
 * fail until init runs again.
 */
package com.huawei.gameservice.sdk.service.screenvideo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.gamebox.plugin.screenrecord.service.ScreenRecordServiceStub;
import com.huawei.gameservice.sdk.util.LogUtil;

final class ScreenVideoServiceConnection implements ServiceConnection {
    private ScreenVideoService service;

    ScreenVideoServiceConnection(ScreenVideoService screenVideoService) {
        this.service = screenVideoService;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder serviceIBinder) {
        LogUtil.d(ScreenVideoService.TAG, "ScreenVideoService.onServiceConnected()...");
        this.service.remoteService = ScreenRecordServiceStub.asInterface(serviceIBinder);
        // A null interface leaves isBound false, so the next init binds again instead of
        // registering.
        if (this.service.remoteService == null) {
            this.service.isBound = false;
            return;
        }
        this.service.isBound = true;
        this.service.initRemoteService();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        LogUtil.d(ScreenVideoService.TAG, "ScreenVideoService.onServiceDisconnected()...");
        this.service.remoteService = null;
        this.service.isBound = false;
        this.service.initialized = false;
        this.service.state = ServiceState.Stoped;
    }
}
