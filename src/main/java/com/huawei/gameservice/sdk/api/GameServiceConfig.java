/*
 * Holds the parameters an app passes for SDK init, runs the init sequence, and reports the outcome
 * to the caller's GameEventHandler. setup and setFileProviderName must be called before startInit.
 * startInit checks those fields, prepares the storage, role, remote-API and event-reporting
 * singletons, then queues the version, agreement and splash tasks. When the queue calls back
 * through onResult, initSucceeded is set and the result is forwarded to the handler. A single
 * shared instance keeps all this state, so a later setup call overwrites the values of an earlier
 * one.
 */
package com.huawei.gameservice.sdk.api;

import android.app.Activity;
import android.os.Build;

import com.huawei.gameservice.sdk.manager.LocalStorage;
import com.huawei.gameservice.sdk.manager.RemoteApiManager;
import com.huawei.gameservice.sdk.manager.RoleInfoManager;
import com.huawei.gameservice.sdk.manager.UserInfoStore;
import com.huawei.gameservice.sdk.manager.task.TaskCallback;
import com.huawei.gameservice.sdk.manager.task.TaskQueue;
import com.huawei.gameservice.sdk.manager.task.tasks.GameCenterVersionTask;
import com.huawei.gameservice.sdk.manager.task.tasks.SplashTask;
import com.huawei.gameservice.sdk.manager.task.tasks.UserAgreementTask;
import com.huawei.gameservice.sdk.service.EventReporter;
import com.huawei.gameservice.sdk.util.DeviceInfoUtil;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

public class GameServiceConfig implements TaskCallback
{
  private static final String LOG_TAG = GameServiceConfig.class.getSimpleName();
  /**
   * Lazily created by getInstance and never reset in this class.
   */
  private static GameServiceConfig instance = null;
  private Activity activity = null;
  private String appId = null;
  private String cpId = null;
  private String fileProviderName = null;
  private String errorMessage = null;
  private GameEventHandler handler = null;
  /**
   * Cleared at the start of each startInit and set only in onResult, so it stays false while the
   * tasks run and after any early return.
   */
  private boolean initSucceeded = false;

  public static synchronized GameServiceConfig getInstance()
  {
    if (instance == null)
      instance = new GameServiceConfig();
    return instance;
  }

  /**
   * A null result is dropped; with no handler set the result is only logged, so the caller never
   * sees it.
   */
  private void notifyResult(Result result) {
    if (result != null)
      if (this.handler == null)
      {
        LogUtil.e(LOG_TAG, "mHandler is null");
      }
      else
      {
        LogUtil.i(LOG_TAG, "[HuaweiGameService]notify the result to the caller");
        this.handler.onResult(result);
      } 
  }

  @Override
  public final void onResult(int resultCode, String data) {
    LogUtil.i(LOG_TAG, "[HuaweiGameService]<<--init api end, the result is " + resultCode);

    // Only result code 0 counts as a successful init.
    this.initSucceeded = resultCode == 0;
    notifyResult(new Result(resultCode));
  }

  /**
   * Only stores the values; nothing is checked until startInit runs.
   */
  public final void setup(Activity activity, String appId, String cpId, GameEventHandler handler)
  {
    this.activity = activity;
    this.appId = appId;
    this.cpId = cpId;
    this.handler = handler;
  }

  public final void setFileProviderName(String name)
  {
    this.fileProviderName = name;
  }

  public final boolean isInitSucceeded()
  {
    return this.initSucceeded;
  }

  public final void startInit()
  {
    // Resetting first means isInitSucceeded reports false during a repeated init until its result
    // arrives.
    this.initSucceeded = false;
    this.errorMessage = "";
    boolean success = true;

    LogUtil.i(LOG_TAG, "[HuaweiGameService]-->>init api");
    // The checks stop at the first missing parameter, in the order Activity, AppId, CpId, Handler,
    // FileProviderName, so errorMessage names only that one.
    if (this.activity == null)
    {
      this.errorMessage = "the param [Activity] is null";
      LogUtil.e(LOG_TAG, "checkParams: " + this.errorMessage);
      success = false;
    }
    else if (StringUtil.isNull(this.appId))
    {
      this.errorMessage = "the param [AppId] is null";
      LogUtil.e(LOG_TAG, "checkParams: " + this.errorMessage);
      success = false;
    }
    else if (StringUtil.isNull(this.cpId))
    {
      this.errorMessage = "the param [CpId] is null";
      LogUtil.e(LOG_TAG, "checkParams: " + this.errorMessage);
      success = false;
    }
    else if (this.handler == null)
    {
      this.errorMessage = "the param [Handler] is null";
      LogUtil.e(LOG_TAG, "checkParams: " + this.errorMessage);
      success = false;
    }
    else
    {
      // Device info must be filled in before the target SDK version is read on the next line.
      DeviceInfoUtil.initDeviceInfo(this.activity);
      // A FileProvider name is required from Android N on
      if ((DeviceInfoUtil.getTargetSdkVersion() >= Build.VERSION_CODES.N) && (StringUtil.isNull(this.fileProviderName)))
      {
        this.errorMessage = "the param [FileProviderName] is null";
        LogUtil.e(LOG_TAG, "checkParams: " + this.errorMessage);
        success = false;
      } 
    }
    // A parameter error ends init with code 4 and the message; for example a null cpId sends
    // Result(4, "the param [CpId] is null") and nothing below runs.
    if (!success)
    {
      LogUtil.e(LOG_TAG, "check params error, result:4");
      notifyResult(new Result(4, this.errorMessage));
      return;
    }

    LocalStorage.getInstance().init(this.activity);
    UserInfoStore.getInstance().init(this.activity);
    RoleInfoManager.getInstance().attachContext(this.activity);

    // The same millisecond timestamp goes to getGameSign and to RemoteApiManager.init, so the
    // signature and the timestamp sent with it agree.
    String ts = String.valueOf(System.currentTimeMillis());
    String gameSign = this.handler.getGameSign(this.appId, this.cpId, ts);
    // A null or empty signature ends init with code 1 before any remote or event setup runs.
    if (StringUtil.isNull(gameSign))
    {
      this.errorMessage = "the result of getGameSign() is empty";
      LogUtil.e(LOG_TAG, this.errorMessage);
      notifyResult(new Result(1, this.errorMessage));
      return;
    }

    RemoteApiManager.getInstance().init(this.activity, gameSign, ts);

    DeviceInfoUtil.initDeviceInfo(this.activity);
    EventReporter.getInstance().init(this.activity);
    EventReporter.getInstance().startSession();
    EventReporter.getInstance().report(this.activity, "15060106", "01", EventReporter.getInstance().getCommonParams(true));

    // The three tasks are added in this order, and this object is passed as the callback, so the
    // queue's outcome arrives in onResult.
    TaskQueue taskQueue = new TaskQueue();
    taskQueue.addTask(new GameCenterVersionTask(this.activity));
    taskQueue.addTask(new UserAgreementTask(this.activity));
    taskQueue.addTask(new SplashTask(this.activity));

    LogUtil.d(LOG_TAG, "start to run the init tasks");
    taskQueue.runNextTask(this);
  }

  public final String getAppId()
  {
    return this.appId;
  }

  public final String getCpId()
  {
    return this.cpId;
  }

  public final Activity getActivity()
  {
    return this.activity;
  }
  public final String getFileProviderName() {
    return this.fileProviderName;
  }
}
