/*
 * Stand-in for the Huawei self-update library (com.huawei.android.selfupdate.*), which is not
 * served here: the check address and the last version found.
 */
package com.huawei.android.selfupdate.util;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;

public class HwSelfUpdateUtility {
    private static String checkUrl;

    private static AppNewVersionInfo applicationInfo;

    public static void setCheckUrl(String url) {
        checkUrl = url;
    }

    public static AppNewVersionInfo getApplicationInfo() {
        return applicationInfo;
    }
}
