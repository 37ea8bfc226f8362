package com.rennolia.bisdk.kaiserbilib.util;

import android.util.Log;

/**
 * BI SDK log, under one fixed tag.
 */
public class KsBiLog {

    /**
     * Debug and error lines share this tag, so one logcat filter shows both.
     */
    private static final String TAG = "KaiserBi";

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }
}
