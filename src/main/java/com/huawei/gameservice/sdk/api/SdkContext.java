package com.huawei.gameservice.sdk.api;

import android.app.Activity;

/**
 * Gives SDK parts without an activity of their own the game's activity given to init.
 */
public final class SdkContext {
    private static SdkContext instance = null;

    public static synchronized SdkContext getInstance() {
        if (instance == null) {
            instance = new SdkContext();
        }
        return instance;
    }

    /**
     * Reads GameServiceConfig on every call rather than keeping a copy of its own.
     */
    public final Activity getCurrentActivity() {
        return GameServiceConfig.getInstance().getActivity();
    }
}
