/*
 * Singleton that checks for a new game version. init stores the activity and handler and builds an
 * UpdateHandler on the activity's main looper; requestUpdate stamps lastCheckTime and asks
 * RemoteApiManager for update info with this as the callback. onResult reports code 0 when no
 * usable newVersion object exists and code 2 on an empty reply or a parse failure. Otherwise it
 * fills updateInfo and either reports 0 or posts message 0 so the dialog opens. The dialog
 * listeners read activity, handler and updateInfo straight from these package-visible fields.
 */
package com.huawei.gameservice.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.huawei.gameservice.sdk.manager.LocalStorage;
import com.huawei.gameservice.sdk.manager.RemoteApiManager;
import com.huawei.gameservice.sdk.manager.task.TaskCallback;
import com.huawei.gameservice.sdk.model.UpdateInfo;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder for update check data
 *
 */
public final class UpdateInfoHolder implements TaskCallback {

    private static UpdateInfoHolder instance = null;
    Activity activity = null;
    GameEventHandler handler = null;
    UpdateInfo updateInfo;
    /**
     * Set by requestUpdate and read in onResult to work out the elapsed time.
     */
    private long lastCheckTime = 0;
    /**
     * Stays null until init is called with a non-null activity.
     */
    private Handler uiHandler = null;

    public static synchronized UpdateInfoHolder getInstance() {
        if (instance == null) {
            instance = new UpdateInfoHolder();
        }
        return instance;
    }

    @Override
    public void onResult(int reqCode, String resp) {
        LogUtil.d("CheckUpdateApi", "check update resp:" + reqCode + "," + resp);
        long now = System.currentTimeMillis();
        try {
            if (StringUtil.isNull(resp)) {
                handler.onResult(new Result(2));
            } else {
                JSONObject data = new JSONObject(resp);
                if (!data.has("newVersion")) {
                    // 没有新版本
                    handler.onResult(new Result(0));
                } else {
                    // optJSONObject returns null when the value is not an object, such as null or
                    // a string, and that case reports code 0.
                    JSONObject json = data.optJSONObject("newVersion");
                    if (json == null) {
                        handler.onResult(new Result(0));
                    } else {
                        updateInfo = new UpdateInfo();
                        try {
                            updateInfo.fromJson(json);
                            // The stored interval is multiplied by 1000 to turn seconds into
                            // milliseconds.
                            long interval = LocalStorage.getInstance().getControlInterval()
                                    * 1000L;
                            // Milliseconds between requestUpdate and this reply.
                            long elapsed = now - lastCheckTime;
                            // 有新版本
                            // 非强制更新并且满足时间间隔，不弹框
                            if (updateInfo.getIsForceUpdate() == 0 && interval >= 0 &&
                                    elapsed > interval) {
                                // Worked case: a non-forced update with interval 60 gives 60000
                                // ms. An elapsed time of 1500 is not above 60000, so the dialog
                                // opens; an elapsed time above 60000 reports 0 with no dialog. A
                                // forced update or a negative interval always opens the dialog.
                                handler.onResult(new Result(0));
                            } else {
                                // 其余状态需要弹出升级通知框
                                Message msg = new Message();
                                msg.what = 0;
                                // The message makes UpdateHandler start the activity on the main
                                // looper's thread. No result reaches the handler here; the cancel
                                // listener later sends code 7.
                                uiHandler.sendMessage(msg);
                            }
                        } catch (IllegalArgumentException e) {
                            // A fromJson failure of any of these four kinds reports code 2, and
                            // updateInfo keeps the partly filled object.
                            LogUtil.e("CheckUpdateApi", "parse the JSONObject to the "
                                    + "UpdateInfo IllegalArgumentException", e);
                            handler.onResult(new Result(2));
                        } catch (IllegalAccessException e) {
                            LogUtil.e("CheckUpdateApi", "parse the JSONObject to the "
                                    + "UpdateInfo IllegalAccessException", e);
                            handler.onResult(new Result(2));
                        } catch (InstantiationException e) {
                            LogUtil.e("CheckUpdateApi", "parse the JSONObject to the "
                                    + "UpdateInfo InstantiationException", e);
                            handler.onResult(new Result(2));
                        } catch (ClassNotFoundException e) {
                            LogUtil.e("CheckUpdateApi", "parse the JSONObject to the "
                                    + "UpdateInfo ClassNotFoundException", e);
                            handler.onResult(new Result(2));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil.e("CheckUpdateApi", "parse the checkUpdate response exception", e);
            handler.onResult(new Result(2));
        }
    }

    public void init(Activity act, GameEventHandler handler) {
        // Each checkUpdate call replaces the activity, handler and UI handler from the previous
        // call.
        this.activity = act;
        this.handler = handler;

        if (activity != null) {
            uiHandler = new UpdateHandler(this, activity.getMainLooper());
        }
    }

    public void requestUpdate() {
        // The timestamp is taken when the request is sent, not when the reply arrives.
        lastCheckTime = System.currentTimeMillis();
        RemoteApiManager.getInstance().getGameUpdateInfo(this);
    }

    /**
     * get update information
     *
     * @return UpdateInfo
     */
    public UpdateInfo getUpdateInfo() {
        // Returns the last parsed update, or null if no new version has been parsed yet.
        return updateInfo;
    }
}
