/*
 * Single entry point for game service calls. init stores the context and app credentials, and each
 * public method wraps them in a RequestInfo that names the remote method and carries any
 * parameters, then hands it to a TaskQueue. Most calls go through sendRequest, which queues
 * version check, redirect and send tasks, while pay builds a shorter queue of its own. init must
 * run first, since every request reads appId, appSecret and context.
 */
package com.huawei.gameservice.sdk.manager;

import android.app.Activity;
import android.content.Context;

import com.huawei.gamebox.plugin.gameservice.service.RequestInfo;
import com.huawei.gameservice.sdk.manager.task.TaskCallback;
import com.huawei.gameservice.sdk.manager.task.TaskQueue;
import com.huawei.gameservice.sdk.manager.task.tasks.GameCenterVersionTask;
import com.huawei.gameservice.sdk.manager.task.tasks.GameRedirectTask;
import com.huawei.gameservice.sdk.manager.task.tasks.SendRequestTask;
import com.huawei.gameservice.sdk.model.PlayerInfo;
import com.huawei.gameservice.sdk.util.DeviceInfoUtil;
import com.huawei.gameservice.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程Api管理类
 */
public final class RemoteApiManager {
    private static final String TAG = "RemoteApiManager";

    /**
     * appId and appSecret are copied into every RequestInfo; before init they are null.
     */
    private String appId;

    private String appSecret;

    /**
     * sendRequest adds the game center version check only when this is an Activity; an application
     * context skips that task.
     */
    private Context context;

    private static RemoteApiManager instance;

    /**
     * Lazily creates the single instance; the method is synchronized so concurrent first calls
     * share one object.
     */
    public static synchronized RemoteApiManager getInstance() {
        if (instance == null) {
            instance = new RemoteApiManager();
        }
        return instance;
    }

    /**
     * 发送远程请求（这里主要加入游戏版本检查任务，进行判断下载更新游戏中心的任务）
     * 
     * @param requestInfo 请求内容
     * @param callback 任务callback
     */
    private void sendRequest(RequestInfo requestInfo, TaskCallback callback) {
        // Each request gets a new queue. Task order: game center version check (only for an
        // Activity context), redirect, the request itself; the callback gets the queue's result.
        TaskQueue taskQueue = new TaskQueue();

        // instanceof is also false for a null context, so calling before init skips the version
        // check as well.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            GameCenterVersionTask gameCenterVersionTask = new GameCenterVersionTask(activity);
            taskQueue.addTask(gameCenterVersionTask);
        }

        GameRedirectTask gameRedirectTask = new GameRedirectTask(context, requestInfo);
        SendRequestTask sendRequestTask = new SendRequestTask(requestInfo);
        taskQueue.addTask(gameRedirectTask);
        taskQueue.addTask(sendRequestTask);
        taskQueue.runNextTask(callback);
    }

    /**
     * 初始化函数
     * 
     * @param context context
     * @param appId appId
     * @param appSecret appSecret
     */
    public final void init(Context context, final String appId, final String appSecret) {
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /**
     * 获取游戏版本更新信息
     * 
     * @param callback callback
     */
    public final void getGameUpdateInfo(TaskCallback callback) {
        LogUtil.d(TAG, "call the remote api: getGameUpdateInfo");
        RequestInfo requestInfo = new RequestInfo(appId, appSecret);
        requestInfo.setMethod("getGameUpdateInfo");
        // The cached version code is parsed as a decimal int, so "105" becomes 105. A null or
        // non-numeric value throws NumberFormatException before any task is queued.
        requestInfo.setIntParam(Integer.parseInt(DeviceInfoUtil.getCachedVersionCode()));
        this.sendRequest(requestInfo, callback);
    }

    /**
     * 游戏支付
     * 
     * @param callback callback
     * @param activity activity
     */
    public final void pay(TaskCallback callback, Activity activity) {
        LogUtil.d(TAG, "call the remote api: pay");
        RequestInfo requestInfo = new RequestInfo(appId, appSecret);
        requestInfo.setMethod("pay");
        // pay builds its own queue. The version check uses the activity argument, redirect uses
        // the stored context, and no SendRequestTask is added.
        TaskQueue taskQueue = new TaskQueue();
        // Unlike sendRequest, the version check always runs here, because the activity comes from
        // the caller rather than from the stored context.
        taskQueue.addTask(new GameCenterVersionTask(activity));
        taskQueue.addTask(new GameRedirectTask(context, requestInfo));
        taskQueue.runNextTask(callback);
    }

    /**
     * 登录游戏
     * 
     * @param loginType loginType
     * @param autoLogin autoLogin
     * @param lastLoginUID lastLoginUID
     * @param callback callback
     */
    public final void login(final int loginType, final int autoLogin, 
            final String lastLoginUID, final TaskCallback callback) {
        LogUtil.d(TAG, "login gameType:" + loginType + ", needAuth:" + autoLogin 
                + ", lastLoginUserId:" + lastLoginUID);
        RequestInfo requestInfo = new RequestInfo(appId, appSecret);
        requestInfo.setMethod("login");
        // autoLogin goes in the int slot and lastLoginUID in the string slot, while loginType
        // travels separately as the game type.
        requestInfo.setIntParam(autoLogin);
        requestInfo.setGameType(loginType);
        requestInfo.setStringParam(lastLoginUID);
        this.sendRequest(requestInfo, callback);
    }

    /**
     * 添加游戏用户信息
     * 
     * @param playerInfo playerInfo
     * @param callback callback
     */
    public final void addPlayerInfo(final PlayerInfo playerInfo, TaskCallback callback) {
        // A null player or a toJson failure is only logged: no request is sent and the callback is
        // never invoked.
        if (playerInfo == null) {
            LogUtil.e(TAG, "playInfo is null");
        } else {
            try {
                String json = playerInfo.toJson();
                RequestInfo requestInfo = new RequestInfo(appId, appSecret);
                requestInfo.setMethod("addPlayerInfo");
                requestInfo.setStringParam(json);
                this.sendRequest(requestInfo, callback);
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "addPlayerInfo IllegalAccessException", e);
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "addPlayerInfo IllegalArgumentException", e);
            }
        }
    }

    /**
     * 调用游戏浮标远程接口
     * 
     * @param functionCode functionCode
     * @param callback callback
     */
    public final void openView(final String functionCode, TaskCallback callback) {
        RequestInfo requestInfo = new RequestInfo(appId, appSecret);
        requestInfo.setMethod("openView");
        // functionCode is passed through unchanged in the string slot, with no check here.
        requestInfo.setStringParam(functionCode);
        this.sendRequest(requestInfo, callback);
    }

    /**
     * 获取游戏公告
     * 
     * @param callback callback
     */
    public final void getGameNotice(TaskCallback callback) {
        // This call and the others like it send only the method name, with no int or string
        // parameter.
        RequestInfo requestInfo = new RequestInfo(appId, appSecret);
        requestInfo.setMethod("getGameNotice");
        this.sendRequest(requestInfo, callback);
    }
    
    /**
     *  显示战绩
     *  
     *  @param callback 回调
     */
    public final void showRecordDialog(TaskCallback callback) {
        RequestInfo requestInfo = new RequestInfo(appId, appSecret);
        requestInfo.setMethod("showRecordDialog");
        this.sendRequest(requestInfo, callback);
    }
    
    /**
     * 每个账号的红点提醒信息
     * 
     * @param isReadMsg isReadMsg
     * @param readRed readRed
     * @param callback callback
     */
    public final void getUserMsg(int isReadMsg, String readRed, TaskCallback callback) {
        RequestInfo requestInfo = new RequestInfo(appId, appSecret);
        requestInfo.setMethod("getUserMsg");
        JSONObject json = new JSONObject();
        String content = "";
        try {
            // Builds the string parameter as JSON such as {"readRed":"x","isReadMsg":1}. With
            // org.json, a null readRed removes the key instead of storing a null value.
            json.put("readRed", readRed);
            json.put("isReadMsg", isReadMsg);
            content = json.toString();
        } catch (JSONException e) {
            // On a JSON error, content stays empty and the request is still sent with that empty
            // string.
            LogUtil.e(TAG, "getUserMsg json exception", e);
        }
        requestInfo.setStringParam(content);
        this.sendRequest(requestInfo, callback);
    }
    
    /**
     * 显示视频
     *
     * @param callback 回调
     */
    public final void showVideo(TaskCallback callback) {
        RequestInfo requestInfo = new RequestInfo(appId, appSecret);
        requestInfo.setMethod("showVideo");
        this.sendRequest(requestInfo, callback);
    }
    
    /**
     * 分享视频
     * 
     * @param callback 回调
     */
    public final void shareVideo(TaskCallback callback) {
        RequestInfo requestInfo = new RequestInfo(appId, appSecret);
        requestInfo.setMethod("shareVideo");
        this.sendRequest(requestInfo, callback);
    }
    
    /**
     * 切换游戏子账号
     * 
     * @param callback 回调
     */
    public final void switchGameSubAcct(TaskCallback callback) {
        RequestInfo requestInfo = new RequestInfo(appId, appSecret);
        requestInfo.setMethod("switchGameSubAcct");
        this.sendRequest(requestInfo, callback);
    }
    
    /**
     * 查询浮标信息
     * 
     * @param callback 回调
     */
    public final void getGameBuoyInfo(TaskCallback callback) {
        RequestInfo requestInfo = new RequestInfo(appId, appSecret);
        requestInfo.setMethod("getGameBuoyInfo");
        this.sendRequest(requestInfo, callback);
    }

    /**
     * 获取游戏用户信息
     * 
     * @param callback callback
     */
    public final void getPlayerInfo(TaskCallback callback) {
        // The try covers both RequestInfo construction and sendRequest; an
        // IllegalArgumentException from either is logged instead of reaching the caller.
        try {
            RequestInfo requestInfo = new RequestInfo(appId, appSecret);
            requestInfo.setMethod("getPlayerInfo");
            this.sendRequest(requestInfo, callback);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "addPlayerInfo IllegalArgumentException", e);
        }
    }
    
    /**
     * 获取游戏用户等级
     * 
     * @param callback callback
     */
    public final void getPlayerLevel(TaskCallback callback) {
        // As with the other parameterless calls, only the method name sets this request apart.
        RequestInfo requestInfo = new RequestInfo(appId, appSecret);
        requestInfo.setMethod("getPlayerLevel");
        this.sendRequest(requestInfo, callback);
    }
}
