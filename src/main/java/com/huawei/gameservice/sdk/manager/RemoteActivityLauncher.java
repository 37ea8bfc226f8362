/*
 * Lets the remote pay service open an activity in the caller's process. startActivity builds a
 * MAIN intent for the given package and class, copies the request bundle in as extras and launches
 * it from payManager.activity.
 */
package com.huawei.gameservice.sdk.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.android.hwpay.service.IRemoteServiceCallback;
import com.huawei.gameservice.sdk.util.LogUtil;

/**
 * 远程Activity启动类
 */
final class RemoteActivityLauncher extends IRemoteServiceCallback.Stub {

    private PayManager payManager;

    RemoteActivityLauncher(PayManager pm) {
        this.payManager = pm;
    }

    @Override
    public final void startActivity(final String pkgName, final String cName,
            final int resultCode, final Bundle request) throws RemoteException {
        Intent launchIntent = new Intent(Intent.ACTION_MAIN, null);
        Bundle requests = request;
        // A null request becomes an empty Bundle. If putExtras throws, the error is logged and the
        // launch still goes ahead without extras.
        if (requests == null) {
            requests = new Bundle();
        }
        try {
            launchIntent.putExtras(requests);
        } catch (Exception e) {
            LogUtil.e(PayManager.TAG, "IRemoteServiceCallback putExtras exception:", e);
        }
        launchIntent.setClassName(pkgName, cName);
        payManager.activity.startActivity(launchIntent);
        
    }
}
