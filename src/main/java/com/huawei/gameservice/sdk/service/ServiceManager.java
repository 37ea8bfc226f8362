package com.huawei.gameservice.sdk.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the notice being shown and where its page is written.
 */
public final class ServiceManager {
    private static ServiceManager instance;

    /**
     * Starts as an empty map, so getNoticeInfo is non-null before any notice is shown.
     */
    private Map<String, String> noticeInfo = new HashMap<String, String>();

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    public final Map<String, String> getNoticeInfo() {
        return noticeInfo;
    }

    /**
     * Package-private, so only this package replaces the notice.
     */
    final void setNoticeInfo(Map<String, String> noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    /**
     * @return the path of the local notice page (no scheme)
     */
    public final String getNoticeUrl(Context context) {
        // Lies under the app's private files dir, as filesDir/notice/notice.html; no file: scheme
        // is added.
        return context.getFilesDir().getAbsolutePath() + "/notice/notice.html";
    }
}
