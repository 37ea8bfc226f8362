/*
 * A lazily created singleton that binds to a remote screen-record service and controls recording
 * through its AIDL interface. init binds the service. ScreenVideoServiceConnection then stores the
 * interface and calls initRemoteService, which registers ScreenVideoCallback. That callback's
 * onMessage sets initialized and reports the result to the listener. The start methods need
 * initialized and the Stoped state, and move to Started when applyConfig returns 0; stopVideo
 * returns to Stoped. The connection and callback classes change the package-private fields
 * directly, so all three classes share this state.
 */
package com.huawei.gameservice.sdk.service.screenvideo;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.huawei.gamebox.plugin.screenrecord.service.ICallback;
import com.huawei.gamebox.plugin.screenrecord.service.IScreenRecordService;
import com.huawei.gameservice.sdk.manager.ScreenRecordConfig;
import com.huawei.gameservice.sdk.util.LogUtil;

public class ScreenVideoService {
    static final String TAG = ScreenVideoService.class.getSimpleName();
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ScreenVideoService instance;
    IScreenRecordService remoteService;
    boolean initialized = false;
    ServiceState state = ServiceState.Stoped;
    boolean isBound;
    private Context appContext;
    /**
     * Both initialisers pass this, so the callback and the connection always act on this same
     * instance.
     */
    private ICallback serviceCallback = new ScreenVideoCallback(this);
    ScreenVideoListener listener;
    private ServiceConnection serviceConnection = new ScreenVideoServiceConnection(this);

    public static ScreenVideoService getInstance() {
        if (instance == null) {
            synchronized (ScreenVideoService.class) {
                if (instance == null) {
                    instance = new ScreenVideoService();
                }
            }
        }
        return instance;
    }

    /**
     * With no listener set, init results are dropped.
     */
    void notifyInitResult(int resultCode, String message) {
        if (this.listener != null) {
            this.listener.onInitResult(resultCode, message);
        }
    }

    /**
     * Any failure to register, including a null remoteService raising NullPointerException,
     * reports -1 to the listener. A successful registration is reported later through the
     * callback's onMessage.
     */
    final void initRemoteService() {
        try {
            this.remoteService.registerCallback(false, this.serviceCallback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "remote call error:", e);
            notifyInitResult(-1, null);
        } catch (Exception e2) {
            LogUtil.e(TAG, "init AIDL service exception:", e2);
            notifyInitResult(-1, null);
        }
    }

    /**
     * Returns -1 when the service is not initialised, recording has already started, or the remote
     * call throws; otherwise it returns applyConfig's code. The state becomes Started only for
     * code 0. settings must not be null, because only RemoteException is caught here.
     */
    public final int startVideoWithConfig(ScreenRecordConfig settings, String packageName) {
        int code = -1;
        LogUtil.i(TAG, "start video");
        if (this.initialized) {
            if (this.state == ServiceState.Stoped) {
                try {
                    code = this.remoteService.applyConfig(settings.getValue(), packageName);
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "remote call error:", e);
                }
                if (code != 0) {
                    LogUtil.w(TAG, "start video failed, with error code:" + code);
                } else {
                    this.state = ServiceState.Started;
                    LogUtil.i(TAG, "start video successful");
                }
            } else {
                LogUtil.w(TAG, "start video failed, due to video has started");
            }
        } else {
            LogUtil.d(TAG, "start video failed, due to service not inited or inited failed");
        }
        return code;
    }

    /**
     * Same flow as startVideoWithConfig, but it always applies the High preset.
     */
    public final int startVideo(String packageName) {
        int code = -1;
        LogUtil.i(TAG, "start video");
        if (!this.initialized) {
            LogUtil.d(TAG, "start video failed, due to service not inited or inited failed");
        } else if (this.state == ServiceState.Stoped) {
            try {
                code = this.remoteService.applyConfig(ScreenRecordConfig.High.getValue(), packageName);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "remote call error:", e);
            }
            if (code != 0) {
                LogUtil.w(TAG, "start video failed, with error code:" + code);
            } else {
                this.state = ServiceState.Started;
                LogUtil.i(TAG, "start video successful");
            }
        } else {
            LogUtil.w(TAG, "start video failed, due to video has started");
        }
        return code;
    }

    /**
     * Returns null when the service is not connected or the remote lookup fails.
     */
    public final String getErrorMsg(int errCode) {
        String msg = null;
        if (this.remoteService != null) {
            try {
                msg = this.remoteService.getNameById(errCode);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "getErrorMsg, remote call error:", e);
            }
        }
        return msg;
    }

    /**
     * When already bound with a live interface, this only re-registers the callback. Otherwise it
     * binds, and the result arrives later through the connection. Only a failed bind is reported
     * at once, with -1.
     */
    public final void init(Context context) {
        LogUtil.d(TAG, "begin init screen video service");
        if (context == null) {
            LogUtil.e(TAG, "context cannot be null");
            notifyInitResult(-1, null);
            return;
        }
        // The application context is kept so the binding does not hold on to the caller's
        // Activity.
        this.appContext = context.getApplicationContext();
        boolean result = true;
        if (!this.isBound || this.remoteService == null) {
            LogUtil.d(TAG, "start to bind service");
            Intent serviceIntent = new Intent("com.huawei.appmarket.SCREEN_RECORD_SERVICE");
            serviceIntent.setPackage("com.huawei.gamebox");
            // setPackage limits the intent to the named package, and BIND_AUTO_CREATE starts the
            // remote service if it is not running.
            this.isBound = this.appContext.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            LogUtil.d(TAG, "bind service result:" + this.isBound);
            result = this.isBound;
        } else {
            LogUtil.d(TAG, "start to init remote service");
            initRemoteService();
        }
        if (!result) {
            LogUtil.e(TAG, "init screen video service failed, caused by binding service failed");
            this.initialized = false;
            notifyInitResult(-1, null);
        }
    }

    public final void setListener(ScreenVideoListener listener) {
        this.listener = listener;
    }

    public final ServiceState getState() {
        return this.state;
    }

    /**
     * Returns -1 when the service is not initialised or recording is neither Started nor Paused;
     * otherwise it returns the remote call's code.
     */
    public final int stopVideo() {
        int status = -1;
        LogUtil.d(TAG, "stop video");
        if (this.initialized) {
            if (this.state == ServiceState.Started || this.state == ServiceState.Paused) {
                try {
                    status = this.remoteService.getStatus();
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "remote call error:", e);
                }
                if (status != 0) {
                    LogUtil.e(TAG, "stop video failed, with error code:" + status);
                } else {
                    LogUtil.i(TAG, "stop video successful");
                }
                // The local state goes back to Stoped whatever code came back, so a later start is
                // allowed even after a nonzero result.
                this.state = ServiceState.Stoped;
            } else {
                LogUtil.w(TAG, "stop video failed, due to video not stated or paused");
            }
        }
        return status;
    }
}
