/*
 * Singleton that uploads the game's role data. setPlayerInfo stores the handler and copies four
 * map entries into a new PlayerInfo, and upload sends that object through RemoteApiManager with
 * this as the callback. onResult stores the PlayerInfo in RoleInfoManager and reports code 0 only
 * when rtnCode is 0; an empty reply, a nonzero rtnCode and a JSON error all report code 2. The
 * handler and PlayerInfo are single shared fields, so a second setPlayerInfo before the first
 * reply arrives replaces both.
 */
package com.huawei.gameservice.sdk.api;

import com.huawei.gameservice.sdk.manager.RemoteApiManager;
import com.huawei.gameservice.sdk.manager.RoleInfoManager;
import com.huawei.gameservice.sdk.manager.task.TaskCallback;
import com.huawei.gameservice.sdk.model.PlayerInfo;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 玩家信息上报接口
 *
 */
public class PlayerInfoApi implements TaskCallback {

    private static final String TAG = PlayerInfoApi.class.getSimpleName();

    /**
     * 全局操作句柄
     */
    private GameEventHandler handler = null;

    private PlayerInfo playerInfo;

    private static PlayerInfoApi instance = null;

    public static synchronized PlayerInfoApi getInstance() {
        if (instance == null) {
            instance = new PlayerInfoApi();
        }
        return instance;
    }

    /**
     * A reply without an rtnCode key throws JSONException and is reported as code 2.
     */
    @Override
    public final void onResult(int reqCode, String resp) {
        LogUtil.d(TAG, "add player info resp:" + reqCode + "," + resp);
        try {
            if (StringUtil.isNull(resp)) {
                handler.onResult(new Result(2));
            } else {
                JSONObject jdata = new JSONObject(resp);
                int result = jdata.getInt("rtnCode");
                if (result == 0) {
                    RoleInfoManager.getInstance().setPlayerInfo(playerInfo);
                    handler.onResult(new Result(0));
                } else {
                    handler.onResult(new Result(2));
                }
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "parse the addPlayerInfo response exception", e);
            handler.onResult(new Result(2));
        }
    }

    /**
     * 保存待上报的玩家数据
     *
     * @param map          玩家数据
     * @param eventHandler 结果回调
     */
    public final void setPlayerInfo(HashMap<String, String> map, GameEventHandler eventHandler) {
        handler = eventHandler;

        // Map keys gameRank, gameRole, gameArea and gameSociaty fill the level, name, zone and
        // society fields; HashMap.get returns null for any missing key.
        playerInfo = new PlayerInfo();
        playerInfo.roleLevel_ = map.get("gameRank");
        playerInfo.roleName_ = map.get("gameRole");
        playerInfo.zone_ = map.get("gameArea");
        playerInfo.sociatyName_ = map.get("gameSociaty");
        
    }

    /**
     * 上报玩家数据
     */
    public final void upload() {
        // setPlayerInfo must be called first, because this sends whatever PlayerInfo it last
        // stored.
        RemoteApiManager.getInstance().addPlayerInfo(playerInfo, this);
    }

}
