/*
 * Singleton that fetches the player's level. setHandler stores the callback, requestLevel asks
 * RemoteApiManager with this as the callback, and onResult turns the whole reply text into an
 * integer level.
 */
package com.huawei.gameservice.sdk.api;

import com.huawei.gameservice.sdk.manager.RemoteApiManager;
import com.huawei.gameservice.sdk.manager.task.TaskCallback;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

/**
 * 获取玩家段位信息的接口类
 *
 */
public class PlayerLevelApi implements TaskCallback {

    private static final String TAG = PlayerLevelApi.class.getSimpleName();

    /**
     * 全局操作句柄
     */
    private GameEventHandler handler = null;

    private static PlayerLevelApi instance = null;

    public synchronized static PlayerLevelApi getInstance() {
        if (instance == null) {
            instance = new PlayerLevelApi();
        }
        return instance;
    }

    @Override
    public final void onResult(int reqCode, String resp) {
        LogUtil.d(TAG, "get player level resp:" + reqCode + "," + resp);
        try {
            if (StringUtil.isNull(resp)) {
                handler.onResult(new Result(2));
            } else {
                UserResult data = new UserResult(0);
                // The reply must be plain decimal text: "12" gives playerLevel 12 with code 0,
                // while "12\n" or a JSON body throws NumberFormatException.
                data.playerLevel = Integer.parseInt(resp);
                handler.onResult(data);
                
            }
        } catch (Exception e) {
            // Catches any exception, including the number parse failure, and reports code 2.
            LogUtil.e(TAG, "parse the addPlayerInfo response exception", e);
            handler.onResult(new Result(2));
        }
    }

    /**
     * 保存操作句柄
     *
     * @param eventHandler 操作句柄
     */
    public final void setHandler(GameEventHandler eventHandler) {
        handler = eventHandler;
    }

    /**
     * 请求段位信息
     */
    public final void requestLevel() {
        RemoteApiManager.getInstance().getPlayerLevel(this);
    }

}
