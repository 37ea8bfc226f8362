/*
 * Publishes the bound pay service to payManager.payService under payManager.lock and wakes any
 * PayTask waiting on that lock. On disconnect it clears the field under the same lock and then
 * calls clearServiceConnected on the manager.
 */
package com.huawei.gameservice.sdk.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.android.hwpay.service.IHuaweiPayService;
import com.huawei.gameservice.sdk.util.LogUtil;

/**
 * PayServiceConnection
 */
final class PayServiceConnection implements ServiceConnection {
    private PayManager payManager;
    
    PayServiceConnection(PayManager payManager) {
        this.payManager = payManager;
    }
    
    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder service) {
        LogUtil.i(PayManager.TAG, "huaweiPayService onServiceConnected 3");
        
        // notifyAll has to run while holding the lock that guards payService, and PayTask's
        // waiters keep looping until the field is non-null.
        synchronized (payManager.lock) {
            this.payManager.payService = IHuaweiPayService.Stub.asInterface(service);
            payManager.lock.notifyAll();
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        LogUtil.i(PayManager.TAG, "huaweiPayService onServiceDisconnected ");
        
        synchronized (payManager.lock) {
            // Notifying before nulling is harmless, because woken waiters can only re-acquire the
            // lock after this block ends, so they see null and wait again.
            payManager.lock.notifyAll();
            payManager.payService = null;
        }
        
        PayManager.clearServiceConnected(payManager);
    }
}
