/*
 * Parses a player info reply for a RoleInfoManager. On success it stores a new PlayerInfo on the
 * owner and sends message 0 to the owner's handler. A reply that is empty, lacks rtnCode or
 * playerInfo, or carries an rtnCode other than 0 is ignored without logging. Parse and reflection
 * errors are only logged.
 */
package com.huawei.gameservice.sdk.manager;

import android.os.Message;

import com.huawei.gameservice.sdk.model.PlayerInfo;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PlayerInfoCallback extends EmptyCallback {
    private RoleInfoManager owner;

    PlayerInfoCallback(RoleInfoManager owner) {
        this.owner = owner;
    }

    /**
     * The rtnCode argument is not used; the code that counts is the one inside the JSON text.
     */
    @Override
    public final void onResult(int rtnCode, String result) {
        if (!StringUtil.isNull(result)) {
            try {
                JSONObject jsonResult = new JSONObject(result);
                // Both keys must be present; for example {"rtnCode":0} alone does nothing.
                if (jsonResult.has("rtnCode") && jsonResult.has("playerInfo")) {
                    int resultCode = jsonResult.getInt("rtnCode");
                    JSONObject playerInfoJson = (JSONObject) jsonResult.get("playerInfo");
                    if (resultCode == 0 && playerInfoJson != null) {
                        // Assigned only after fromJson has run. If fromJson throws, the current
                        // player info stays and no message is sent.
                        PlayerInfo playerInfo = new PlayerInfo();
                        playerInfo.fromJson(playerInfoJson);
                        this.owner.playerInfo = playerInfo;
                        // Message code 0 is the only one sent from here.
                        Message msg = new Message();
                        msg.what = 0;
                        this.owner.handler.sendMessage(msg);
                    }
                }
            } catch (IllegalArgumentException e) {
                LogUtil.e("RoleInfoManager", "parse the JSONObject to the PLayerInfo IllegalArgumentException", e);
            } catch (IllegalAccessException e) {
                LogUtil.e("RoleInfoManager", "parse the JSONObject to the PLayerInfo IllegalAccessException", e);
            } catch (InstantiationException e) {
                LogUtil.e("RoleInfoManager", "parse the JSONObject to the PLayerInfo InstantiationException", e);
            } catch (ClassNotFoundException e) {
                LogUtil.e("RoleInfoManager", "parse the JSONObject to the PLayerInfo ClassNotFoundException", e);
            } catch (JSONException e) {
                LogUtil.e("RoleInfoManager", "parse the JSONObject to the PLayerInfo JSONException", e);
            }
        }
    }
}
