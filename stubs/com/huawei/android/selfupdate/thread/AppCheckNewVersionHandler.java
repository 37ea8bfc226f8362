/*
 * Stand-in for the Huawei self-update library (com.huawei.android.selfupdate.*), which is not
 * served here: receives the answer of a new-version check on the main thread.
 */
package com.huawei.android.selfupdate.thread;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;

public abstract class AppCheckNewVersionHandler {
    public abstract void handleCheckFailed(int errorCode);

    public abstract void handleCheckSuccess(AppNewVersionInfo versionInfo);
}
