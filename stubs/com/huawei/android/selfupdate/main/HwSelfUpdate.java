/*
 * Stand-in for the Huawei self-update library (com.huawei.android.selfupdate.*), which is not
 * served here. It keeps the check parameters and checks for a new version of the package on a
 * background thread (HwSelfUpdateUtility.check); the handler gets the result on the main thread:
 * the version found, or failed with the refusing HTTP status (-1 when the check could not be made).
 */
package com.huawei.android.selfupdate.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;

import java.util.HashMap;
import java.util.Map;

public class HwSelfUpdate {
    private final Map<String, String> params = new HashMap<String, String>();

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void startCheckNewVersion(String packageName, Context context, final AppCheckNewVersionHandler handler) {
        params.put("packageName", packageName);
        final Map<String, String> sent = new HashMap<String, String>(params);
        new Thread() {
            @Override
            public void run() {
                int code;
                try {
                    code = HwSelfUpdateUtility.check(sent);
                } catch (Exception e) {
                    code = -1;
                }
                final int result = code;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 0) {
                            handler.handleCheckSuccess(HwSelfUpdateUtility.getApplicationInfo());
                        } else {
                            handler.handleCheckFailed(result);
                        }
                    }
                });
            }
        }.start();
    }
}
