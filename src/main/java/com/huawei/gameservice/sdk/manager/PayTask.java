/*
 * Performs the payment once the service binding is ready. It blocks on payManager.lock until
 * PayServiceConnection sets payService, then calls pay with the stored parameters and remote
 * callback. After that it unbinds and clears the service and the activity. Success or failure, a
 * result string is posted as message 3 to payManager.handler, where PayMessageHandler passes it on
 * to handlePayResult.
 */
package com.huawei.gameservice.sdk.manager;

import android.os.Message;
import android.os.RemoteException;

import com.huawei.gameservice.sdk.util.LogUtil;

/**
 * PayTask
 */
final class PayTask implements Runnable {
    private PayManager payManager;
    
    PayTask(PayManager payManager) {
        this.payManager = payManager;
    }
    
    @Override
    public final void run() {
        String result;
        try {
            // 等待支付服务连接完成
            synchronized (payManager.lock) {
                // This is a loop rather than a single wait because wakeups can be spurious, and
                // onServiceDisconnected also notifies while leaving payService null.
                while (payManager.payService == null) {
                    payManager.lock.wait();
                }
            }

            // 调用pay方法
            result = payManager.payService.pay(payManager.payParams, payManager.remoteCallback);

            // 释放连接
            payManager.activity.getApplicationContext().unbindService(payManager.serviceConnection);
            synchronized (payManager.lock) {
                payManager.payService = null;
            }
            payManager.activity = null;
            PayManager.clearServiceConnected(payManager);

            LogUtil.i(PayManager.TAG, "After Pay: " 
                    + result + " huaweiPayService "
                    + payManager.payService + " mContext" 
                    + payManager.activity);
        } catch (RemoteException e) {
            LogUtil.e(PayManager.TAG, "huaweiPayService.pay RemoteException:", e);
            // Failures are reported as JSON with returnCode 30099 and the exception text as
            // errMsg, the same shape PayMessageHandler builds for its own error cases.
            result = new StringBuffer().append("{\"returnCode\":\"")
                    .append("30099")
                    .append("\",\"errMsg\":\"")
                    .append(e.toString())
                    .append("\"}")
                    .toString();
        } catch (InterruptedException e) {
            LogUtil.e(PayManager.TAG, "huaweiPayService.pay InterruptedException:", e);
            result = new StringBuffer().append("{\"returnCode\":\"")
                    .append("30099")
                    .append("\",\"errMsg\":\"")
                    .append(e.toString())
                    .append("\"}")
                    .toString();
        }
        // Code 3 is the result case in PayMessageHandler, which turns a null result from pay into
        // a returnCode 2 JSON.
        Message msg = payManager.handler.obtainMessage(3);
        msg.obj = result;
        payManager.handler.sendMessage(msg);
    }
}
