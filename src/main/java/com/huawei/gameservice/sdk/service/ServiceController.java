/*
 * One binding to the game service serves the whole process. connect answers 0 at once when the
 * service is held; otherwise it queues the callback and binds unless a bind is pending, and
 * onServiceConnected stores the interface and drains the queue through notifyWaiting. A non-null
 * context marks a bind as made or pending. Shared fields change only under the instance lock;
 * binding and callbacks run outside it.
 */
package com.huawei.gameservice.sdk.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.gamebox.plugin.gameservice.service.GameServiceStub;
import com.huawei.gamebox.plugin.gameservice.service.IGameService;
import com.huawei.gameservice.sdk.manager.task.TaskCallback;
import com.huawei.gameservice.sdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the binding to the game center's game service (action = IGameService's name, package
 * com.huawei.gamebox). Callers waiting for it get 0 once it is connected, 2 if it cannot be
 * bound. release drops the binding.
 */
public final class ServiceController implements ServiceConnection {
    private static final String TAG = ServiceController.class.getSimpleName();
    private static ServiceController instance;

    private final List<TaskCallback> waiting = new ArrayList<TaskCallback>();
    private Context context = null;
    private IGameService service = null;

    public static synchronized ServiceController getInstance() {
        if (instance == null) {
            instance = new ServiceController();
        }
        return instance;
    }

    public final synchronized IGameService getService() {
        return service;
    }

    /**
     * Binds the game service if no bind is made or pending yet; the callback hears when it is
     * connected.
     */
    public final void connect(Context ctx, TaskCallback callback) {
        Context appContext;
        boolean connected;
        synchronized (this) {
            connected = service != null;
            if (!connected) {
                waiting.add(callback);
                // A bind is pending, so this caller only waits for its outcome; after
                // onServiceDisconnected the binding stays and callers queue until the system
                // reconnects.
                if (context != null) {
                    return;
                }
                context = ctx.getApplicationContext();
            }
            appContext = context;
        }
        if (connected) {
            // Answered outside the lock, so the callback may call back into this class.
            callback.onResult(0, null);
            return;
        }
        Intent intent = new Intent(IGameService.class.getName());
        intent.setPackage("com.huawei.gamebox");
        boolean bound = false;
        try {
            bound = appContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            LogUtil.e(TAG, "bind the game service exception", e);
        }
        // Clearing context lets a later connect bind again; every queued caller, not only this
        // one, gets 2.
        if (!bound) {
            LogUtil.e(TAG, "bind the game service failed");
            synchronized (this) {
                context = null;
            }
            notifyWaiting(2);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        LogUtil.i(TAG, "the game service is connected");
        IGameService gameService = GameServiceStub.asInterface(binder);
        synchronized (this) {
            service = gameService;
        }
        // asInterface gives null for a null binder; callers then get 2 while service stays null.
        notifyWaiting(gameService == null ? 2 : 0);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        LogUtil.w(TAG, "the game service is disconnected");
        synchronized (this) {
            service = null;
        }
    }

    private void notifyWaiting(int code) {
        List<TaskCallback> callbacks;
        synchronized (this) {
            // Copied and cleared under the lock, then run outside it, so a callback that calls
            // connect adds to the fresh list instead of the one being iterated.
            callbacks = new ArrayList<TaskCallback>(waiting);
            waiting.clear();
        }
        for (TaskCallback callback : callbacks) {
            callback.onResult(code, null);
        }
    }

    /**
     * Unbinds the game service; the next request binds it again.
     */
    public final void release() {
        Context appContext;
        synchronized (this) {
            appContext = context;
            context = null;
            service = null;
        }
        // With no bind made there is nothing to unbind; an IllegalArgumentException from
        // unbindService is only logged.
        if (appContext != null) {
            try {
                appContext.unbindService(this);
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "unbind the game service exception", e);
            }
        }
    }
}
