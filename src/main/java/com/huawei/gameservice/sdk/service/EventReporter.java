package com.huawei.gameservice.sdk.service;

import android.content.Context;

import com.huawei.gameservice.sdk.util.DeviceInfoUtil;
import com.huawei.gameservice.sdk.util.LogUtil;

/**
 * Records the SDK's analytics events ("id|type|value", values joined by '|') in the log. The
 * SDK names no endpoint for them, so nothing is sent.
 */
public final class EventReporter {
    private static final String TAG = "EventReporter";

    private static EventReporter instance;

    private Context context;

    /**
     * 0 until startSession runs, and then sent as 0 in the common params.
     */
    private long sessionStart;

    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    /**
     * Only the application context is kept, so no activity is held.
     */
    public final void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void startSession() {
        sessionStart = System.currentTimeMillis();
    }

    public final void reportEvent(Context context, String eventId, String type, String value) {
        LogUtil.i(TAG, "event:" + eventId + "|" + type + "|" + value);
    }

    public final void report(Context context, String eventId, String type, String value) {
        reportEvent(context, eventId, type, value);
    }

    /**
     * @param withSession add the session start time
     * @return package|model|system version[|session start]
     */
    public final String getCommonParams(boolean withSession) {
        // Before init the package part is empty and the text starts with '|'.
        String params = (context == null ? "" : context.getPackageName()) + "|" + DeviceInfoUtil.getModel() + "|"
                + DeviceInfoUtil.getDisplayVersion();
        // With withSession, the start time in milliseconds is added after one more '|'.
        return withSession ? params + "|" + sessionStart : params;
    }

    public final String getCommonInfo(boolean withSession) {
        return getCommonParams(withSession);
    }
}
