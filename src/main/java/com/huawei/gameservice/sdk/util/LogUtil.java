package com.huawei.gameservice.sdk.util;

import android.util.Log;

/**
 * The SDK's log wrapper over android.util.Log. A failure to log is swallowed, never thrown.
 */
public final class LogUtil {
    private static final String PREFIX = "HMSGameSDK_";

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    private static void log(int level, String tag, String msg, Throwable tr) {
        try {
            // The tag becomes, e.g., "HMSGameSDK_Buoy". A null msg prints as "null", with or
            // without a throwable. Catching Throwable covers errors as well as exceptions.
            Log.println(level, PREFIX + tag, tr == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(tr));
        } catch (Throwable ignored) {
            // logging must never break the caller
        }
    }
}
