/*
 * Stand-in for the Huawei self-update library (com.huawei.android.selfupdate.*), which is not
 * served here. It keeps the check parameters; the check itself is not made yet, so every check
 * answers "failed" (error -1) on the main thread.
 */
package com.huawei.android.selfupdate.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;

import java.util.HashMap;
import java.util.Map;

public class HwSelfUpdate {
    private final Map<String, String> params = new HashMap<String, String>();

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void startCheckNewVersion(String packageName, Context context, final AppCheckNewVersionHandler handler) {
        params.put("packageName", packageName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.handleCheckFailed(-1);
            }
        });
    }
}
