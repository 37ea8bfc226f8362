/*
 * Thin wrapper over android.util.Log gated by one static level. The level starts at 3, so debug
 * output stays on until setLogLevel lowers it.
 */
package com.rennolia.single.utils;

import android.util.Log;

/**
 * 日志：级别3（调试）输出 d 和 i，级别1（正式）只输出 i，0 全部关闭
 */
public class KsLog {
    private static final String TAG = "Kaiser";
    private static int logLevel = 3;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (logLevel >= 1)
            Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (logLevel >= 3)
            Log.d(TAG, String.valueOf(msg));
    }
}
