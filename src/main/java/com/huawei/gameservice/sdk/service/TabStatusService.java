/*
 * Reports a read buoy tab through RemoteApiManager.getUserMsg and logs the code that comes back.
 */
package com.huawei.gameservice.sdk.service;

import com.huawei.gameservice.sdk.manager.RemoteApiManager;
import com.huawei.gameservice.sdk.manager.task.TaskCallback;
import com.huawei.gameservice.sdk.util.LogUtil;

/**
 * Tells the game center that the player has read a buoy tab.
 */
public final class TabStatusService implements TaskCallback {
    private static TabStatusService instance;

    public static synchronized TabStatusService getInstance() {
        if (instance == null) {
            instance = new TabStatusService();
        }
        return instance;
    }

    public static void clearTabRed(String statKey) {
        // The shared instance is the callback, so every report's result ends in onResult.
        RemoteApiManager.getInstance().getUserMsg(1, statKey, getInstance());
    }

    @Override
    public final void onResult(int code, String message) {
        // The result is only logged; a failed report is not retried.
        LogUtil.d("TabStatusService", "report the read tab result:" + code);
    }
}
