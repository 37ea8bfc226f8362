/*
 * A lazily created singleton whose refresh has FloatWindowManager update its windows on the
 * activity's UI thread.
 */
package com.huawei.gameservice.sdk.service;

import android.app.Activity;

import com.huawei.gameservice.sdk.manager.FloatWindowManager;

/**
 * Brings the buoy windows' red dots up to date with the tab data.
 */
public final class BuoyRedDotService {
    private static BuoyRedDotService instance;

    public static synchronized BuoyRedDotService getInstance() {
        if (instance == null) {
            instance = new BuoyRedDotService();
        }
        return instance;
    }

    public final void refresh(Activity activity) {
        // Without an activity there is no UI thread to post to, so nothing is refreshed.
        if (activity != null) {
            // Runs at once when already on the UI thread, else queues.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FloatWindowManager.getInstance().updateWindows();
                }
            });
        }
    }
}
