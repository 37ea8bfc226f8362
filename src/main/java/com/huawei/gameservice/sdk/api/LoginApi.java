/*
 * Singleton first stage of login. startLogin checks the activity and handler, refuses to start
 * while SessionStateManager reports a running login, sets that flag, reports a start event,
 * records startTime and sends a remote login with the last known user ids. onResult parses the
 * reply; a success with a non-empty userID clears stored user info, stores the id, reports the
 * elapsed time, gives the handler a non-authenticated UserResult and starts AuthLoginApi with the
 * same activity, handler and request code. Failures go to reportLoginFailure, and
 * handleLoginResult decides when the running flag is cleared.
 */
package com.huawei.gameservice.sdk.api;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.gameservice.sdk.manager.AccountManager;
import com.huawei.gameservice.sdk.manager.SessionStateManager;
import com.huawei.gameservice.sdk.manager.NoticeManager;
import com.huawei.gameservice.sdk.manager.RemoteApiManager;
import com.huawei.gameservice.sdk.manager.UserInfoStore;
import com.huawei.gameservice.sdk.manager.task.TaskCallback;
import com.huawei.gameservice.sdk.service.EventReporter;
import com.huawei.gameservice.sdk.util.DeviceInfoUtil;
import com.huawei.gameservice.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton login flow. It sends a remote login request, and on success hands off to AuthLoginApi
 * with the same activity, handler and request code.
 */
public class LoginApi implements TaskCallback
{
  private static final String LOG_TAG = LoginApi.class.getSimpleName();
  private static LoginApi instance = null;

  protected Activity activity = null;
  protected GameEventHandler handler = null;

  protected int requestCode = 0;
  private int sourceType = 0;
  /**
   * Holds -1 until a login starts, then the transport code, then rtnCode. transferErrorCode maps
   * any value outside 1 to 9 to 2.
   */
  protected int loginStatus = -1;
  /**
   * Reset to 0 by startLogin and set to 1 by markRetry; it is reported in the success event.
   */
  private int retryFlag = 0;
  private long startTime = 0L;
  /**
   * Read by AuthLoginApi through LoginApi.getInstance() for its own timing event.
   */
  protected long responseTime = 0L;
  protected long elapsedTime = 0L;

  public static synchronized LoginApi getInstance()
  {
    if (instance == null)
      instance = new LoginApi();
    return instance;
  }

  /**
   * startLogin resets sourceType to 0, so only a value set after startLogin and before the reply
   * reaches the success report.
   */
  public final void setSourceType(int sourceType)
  {
    this.sourceType = sourceType;
  }

  @Override
  public void onResult(int loginStatus, String result)
  {
    // The parameter shadows the field; the field first takes the transport code.
    this.loginStatus = loginStatus;

    if (TextUtils.isEmpty(result)) {
      LogUtil.e(LOG_TAG, "login resp is null");
      reportLoginFailure("15100406");
    } else {
      LogUtil.d(LOG_TAG, "login result:" + loginStatus + ", data:" + result);
      if (loginStatus != 0) {
        reportLoginFailure("15100406");
      } else {
        try {
          JSONObject json = new JSONObject(result);

          if (json.has("rtnCode")) {
            // Code 3 becomes 9 here, as it does in AuthLoginApi.
            this.loginStatus = json.getInt("rtnCode");
            if (this.loginStatus == 3)
              this.loginStatus = 9; 
          }
          LogUtil.d(LOG_TAG, "onResult rtnCode:" + this.loginStatus);
          // Worked cases: {"rtnCode":0,"userID":"u1"} succeeds. {"rtnCode":0} or an empty userID
          // falls through to failure with loginStatus 0, which the game sees as code 2.
          if (this.loginStatus == 0) {
            if (json.has("userID")) {
              String userID = json.getString("userID");
              if (!TextUtils.isEmpty(userID)) {
                UserResult userResult = new UserResult(0);
                userResult.gameAuthSign = "";
                userResult.isAuth = 0;
                userResult.isChange = 0;
                userResult.ts = "";
                userResult.playerId = userID;
                userResult.displayName = "";

                // Stored user info is cleared before the new id is saved in AccountManager, where
                // AuthLoginApi later compares against it.
                UserInfoStore.getInstance().clearUserInfo();
                AccountManager.getInstance().setUserId(userID);

                this.responseTime = System.currentTimeMillis();
                // Milliseconds from startLogin to this reply.
                this.elapsedTime = (this.responseTime - this.startTime);
                EventReporter.getInstance().report(this.activity, "15100206", "01", EventReporter.getInstance().getCommonParams(true) + "|" + String.valueOf(this.elapsedTime) + "|" + this.sourceType + "|" + this.retryFlag);

                LogUtil.i(LOG_TAG, "[HuaweiGameService]<<---login api, the result:" + userResult.toString());
                // With rtnCode 0, isAuth 0 and isChange 0, handleLoginResult leaves the
                // login-running flag set, so no new login can start while the second stage is
                // pending.
                handleLoginResult(userResult);

                // setup must come before startLogin so the second stage reuses this request's
                // activity, handler and request code.
                AuthLoginApi.getInstance().setup(this.activity, this.handler, this.requestCode);
                AuthLoginApi.getInstance().startLogin();
                return;
              }
            }
          }
        } catch (JSONException e) {
          LogUtil.e(LOG_TAG, "loginresp exception", e);
        } catch (IllegalArgumentException e) {
          LogUtil.e(LOG_TAG, "login resp exception", e);
        } catch (Exception e) {
          LogUtil.e(LOG_TAG, "login resp Exception.", e);
        }
        // Shared failure path for parse errors and for replies that are not a success.
        AccountManager.getInstance().setUserId("");
        reportLoginFailure("15100406");
        // Notices load even when the login fails.
        new NoticeManager(this.activity).loadNotice(false);
      }
    }
  }

  /**
   * startLogin overwrites this with the current time, so a value set before startLogin is not
   * kept.
   */
  public final void setStartTime(long startTime)
  {
    this.startTime = startTime;
  }

  public void setup(Activity activity, GameEventHandler handler, int requestCode)
  {
    this.activity = activity;
    this.handler = handler;
    this.requestCode = requestCode;
  }

  /**
   * A null handler only clears the running flag. A null result sends code 4. A nonzero rtnCode or
   * isAuth 1 clears the flag, while a success with isAuth 0 and isChange 1 resets the session
   * state instead. isAuth is tested before isChange, so an authenticated result with isChange 1
   * never reaches reset. In every case with a handler, the result is delivered.
   */
  public final void handleLoginResult(UserResult result)
  {
    LogUtil.i(LOG_TAG, "[HuaweiGameService]<<--login api");

    if (this.handler == null) {
      LogUtil.e(LOG_TAG, "mHandler is null");
      SessionStateManager.getInstance().setLoginRunning(false);
    } else if (result == null) {
      LogUtil.i(LOG_TAG, "[HuaweiGameService]<<--login api, the result:4");
      SessionStateManager.getInstance().setLoginRunning(false);
      this.handler.onResult(new UserResult(4));
    } else {
      LogUtil.i(LOG_TAG, "[HuaweiGameService]<<--login api, the result:" + result.toString());
      if (result.rtnCode != 0) {
        SessionStateManager.getInstance().setLoginRunning(false);
      } else if (result.isAuth.intValue() == 1) {
        SessionStateManager.getInstance().setLoginRunning(false);
      } else if (result.isChange.intValue() == 1) {
        SessionStateManager.getInstance().reset();
      }
      this.handler.onResult(result);
    }
  }

  /**
   * The event carries the status, device model and display version. The extra message is set only
   * for status 1 together with the first-stage code. For example, status 9 delivers code 9, and
   * status 0 delivers code 2.
   */
  protected final void reportLoginFailure(String code) {
    EventReporter.getInstance().report(this.activity, code, "01", EventReporter.getInstance().getCommonParams(true) + "|" + String.valueOf(this.loginStatus) + "|" + DeviceInfoUtil.getModel() + "|" + DeviceInfoUtil.getDisplayVersion());

    String errMsg = "";
    if ((this.loginStatus == 1) && ("15100406".equals(code)))
    {
      errMsg = "the result of getGameSign() is wrong";
    }
    handleLoginResult(new UserResult(UserResult.transferErrorCode(this.loginStatus), errMsg));
    LogUtil.i(LOG_TAG, "[HuaweiGameService]<<---login api, the result is " + UserResult.transferErrorCode(this.loginStatus) + "[" + this.loginStatus + "]");
  }

  public void startLogin()
  {
    LogUtil.i(LOG_TAG, "[HuaweiGameService]-->>login api");

    // A missing activity or handler returns code 4 through handleLoginResult, which clears the
    // running flag on both of its paths.
    String error = null;
    if (this.activity == null)
      error = "the param [Activity] is null";
    else if (this.handler == null) {
      error = "the param [Handler] is null";
    }
    if (error != null)
    {
      handleLoginResult(new UserResult(4, error));
      return;
    }

    // A second call during a running login returns with no callback at all.
    if (SessionStateManager.getInstance().isLoginRunning())
    {
      LogUtil.w(LOG_TAG, "[HuaweiGameService]-->>login api, the login is running");
      return;
    }

    SessionStateManager.getInstance().setLoginRunning(true);
    this.loginStatus = 2;

    String userId = UserInfoStore.getInstance().getUserId();
    String defaultUserId = UserInfoStore.getInstance().getDefaultUserId();
    String lastLoginUID = "";
    // lastLoginUID is "userId|defaultUserId" only when both are non-empty; otherwise it is an
    // empty string.
    if ((!TextUtils.isEmpty(userId)) && (!TextUtils.isEmpty(defaultUserId)))
    {
      // For example, userId "a" and defaultUserId "b" give "a|b".
      lastLoginUID = userId + "|" + defaultUserId;
    }

    EventReporter.getInstance().report(this.activity, "15100106", "01", EventReporter.getInstance().getCommonParams(true));
    this.startTime = System.currentTimeMillis();
    // Both counters are reset on each attempt.
    this.retryFlag = 0;
    this.sourceType = 0;

    // Second argument 0 here, compared with 1 in the AuthLoginApi stage; the reply comes back to
    // onResult.
    RemoteApiManager.getInstance().login(this.requestCode, 0, lastLoginUID, this);
  }

  /**
   * The value stays 1 until the next startLogin resets it.
   */
  public final void markRetry()
  {
    this.retryFlag = 1;
  }
}
