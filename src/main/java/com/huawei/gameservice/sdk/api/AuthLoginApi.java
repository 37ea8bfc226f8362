/*
 * Second login stage, run after LoginApi receives a plain success. It asks RemoteApiManager for a
 * login with second argument 1 and parses the reply into a UserResult with player id, display
 * name, auth signature and timestamp. On success it stores the user id in AccountManager, reports
 * timing taken from the LoginApi singleton, passes the result through handleLoginResult and posts
 * LoginNoticeTask to the UI thread. Every other outcome clears the stored user id and calls
 * reportLoginFailure, which also hands an error UserResult to the handler. It is a singleton
 * separate from LoginApi's instance and uses only the fields it inherits.
 */
package com.huawei.gameservice.sdk.api;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.gameservice.sdk.manager.AccountManager;
import com.huawei.gameservice.sdk.manager.NoticeManager;
import com.huawei.gameservice.sdk.manager.RemoteApiManager;
import com.huawei.gameservice.sdk.service.EventReporter;
import com.huawei.gameservice.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆接口
 *
 */
public class AuthLoginApi extends LoginApi {

    private static final String TAG = AuthLoginApi.class.getSimpleName();

    /**
     * 登录成功后返回玩家的status时间点
     */
    private long loginTime;

    /**
     * AuthLoginApi实例
     */
    private static AuthLoginApi instance = null;

    public static synchronized AuthLoginApi getInstance() {
        if (instance == null) {
            instance = new AuthLoginApi();
        }
        return instance;
    }

    /**
     * 检查登录返回数据
     *
     * @param data 登录返回的数据
     * @return 参数检查通过返回true，其他返回false
     */
    private boolean checkRespData(JSONObject data) {

        // When rtnCode is absent, loginStatus is left as it was and the result is false. Code 3
        // becomes 9, which transferErrorCode passes through to the game. Success needs rtnCode 0
        // plus both the userID and userName keys. Any other code, or a parse error, sets 2: for
        // example rtnCode 5 gives loginStatus 2, and the game sees code 2.
        if (data.has("rtnCode")) {
            try {
                loginStatus = data.getInt("rtnCode");
                if (loginStatus == 3) {
                    loginStatus = 9;
                    return false;
                }

                if (loginStatus == 0 && data.has("userID") && data
                        .has("userName")) {
                    return true;
                }
                loginStatus = 2;
            } catch (JSONException e) {
                LogUtil.e(TAG, "checkRespData exception", e);
                loginStatus = 2;
            }
        }
        return false;
    }

    @Override
    public final void onResult(int respCode, String result) {
        LogUtil.d(TAG, "login result:" + respCode + ", data:" + result);
        // loginStatus takes the transport code first, so an early failure is reported with that
        // value.
        loginStatus = respCode;

        if (TextUtils.isEmpty(result) || (respCode != 0)) {
            LogUtil.e(TAG, "login resp error.");
            reportLoginFailure("15100506");
            return;
        }

        try {
            JSONObject data = new JSONObject(result);

            String userId = "";
            String displayName = "";
            String gameAuthSign = "";
            String ts = "";
            // Created before the success check because both the success path, through
            // LoginNoticeTask, and the fall-through path, through loadNotice(false), use it.
            NoticeManager noticeManager = new NoticeManager(activity);

            if (checkRespData(data)) {

                // After checkRespData returns true this is always 0; the keys it has checked for
                // are read here.
                loginStatus = data.getInt("rtnCode");
                userId = data.getString("userID");
                displayName = data.getString("userName");

                if (data.has("gameAuthSign")) {
                    gameAuthSign = data.getString("gameAuthSign");
                }

                if (data.has("ts")) {
                    ts = data.getString("ts");
                }

                LogUtil.d(TAG, "onResult rtnCode:" + loginStatus);
                // The keys can be present but empty, and both values must be non-empty for
                // success.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(displayName)) {
                    // 登录成功
                    UserResult res = new UserResult(0);
                    res.gameAuthSign = gameAuthSign;
                    res.isAuth = 1;
                    // isChange is 1 when the returned id differs from the id AccountManager held.
                    // LoginApi.onResult stores the first-stage id there just before starting this
                    // stage, so that id is what gets compared.
                    res.isChange = userId.equals(AccountManager.getInstance().getUserId()) ? 0 : 1;
                    res.ts = ts;
                    res.playerId = userId;
                    res.displayName = displayName;

                    // 每次登录成功后，存储玩家ID
                    AccountManager.getInstance().setUserId(res.playerId);

                    // The timing is read from LoginApi.getInstance() because only that instance
                    // received the first-stage reply, and this object's inherited responseTime is
                    // never set. The reported gap is the time from that reply to this one.
                    this.loginTime = System.currentTimeMillis();
                    
                    EventReporter.getInstance().reportEvent(super.activity,
                            "15100306",
                            "01",
                            EventReporter.getInstance().getCommonInfo(true) + "|" +
                            		LoginApi.getInstance().elapsedTime + "|" + (this.loginTime - LoginApi.getInstance().responseTime));
                    
                    LogUtil.i(TAG, "[HuaweiGameService]<<---authlogin api, the result is " + res.toString());

                    // isAuth is 1, so handleLoginResult clears the login-running flag before the
                    // handler gets the result.
                    super.handleLoginResult(res);

                    // The notice task runs on the UI thread. The return skips the failure handling
                    // below.
                    activity.runOnUiThread(new LoginNoticeTask(this, res, noticeManager));
                    return;
                }
            }
            // Reached when the reply parses but is not a usable success. Notices still load, and
            // control then falls into the failure handling below.
            noticeManager.loadNotice(false);
        } catch (JSONException e) {
            LogUtil.e(TAG, "loginresp exception", e);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "login resp exception", e);
        } catch (Exception e) {
            LogUtil.e(TAG, "login resp Exception.", e);
        }
        // Every path that does not return, including the caught exceptions, ends here with the
        // user id cleared.
        AccountManager.getInstance().setUserId("");
        reportLoginFailure("15100506");
    }

    /**
     * 初始化界面和回调
     *
     * @param act          activity
     * @param handler      callback handler
     * @param requestCode  request code
     */
    @Override
    public final void setup(Activity act, GameEventHandler handler, int requestCode) {
        // Stores the same three values as the base setup. LoginApi passes its own values here
        // before calling startLogin.
        this.activity = act;
        this.handler = handler;
        this.requestCode = requestCode;
    }

    @Override
    public final void startLogin() {
        LogUtil.i(TAG, "[HuaweiGameService]-->>authlogin api");

        // Preset to 2 until onResult overwrites it with the transport code.
        loginStatus = 2;

        // Unlike LoginApi, this sends second argument 1 and an empty last-login string, and it
        // neither checks nor sets the login-running flag, which LoginApi.startLogin has already
        // set.
        RemoteApiManager.getInstance().login(requestCode, 1, "", this);
    }
}
