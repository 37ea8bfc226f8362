/*
 * Starts a payment in two stages. startPay asks RemoteApiManager for a pay step with this object
 * as callback and reports an event. onResult then either hands the stored parameters to PayManager
 * or sends a failed PayResult to the handler. setup must run before startPay, because payParams
 * and handler are used without null checks.
 */
package com.huawei.gameservice.sdk.api;

import android.app.Activity;

import com.huawei.gameservice.sdk.manager.PayManager;
import com.huawei.gameservice.sdk.manager.RemoteApiManager;
import com.huawei.gameservice.sdk.manager.task.TaskCallback;
import com.huawei.gameservice.sdk.service.EventReporter;
import com.huawei.gameservice.sdk.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class PayApi implements TaskCallback
{
  private static final String LOG_TAG = PayApi.class.getSimpleName();
  private static PayApi instance = null;

  private Activity activity = null;
  private GameEventHandler handler = null;
  private Map<String, Object> payParams = null;

  public static synchronized PayApi getInstance() {
    if (instance == null)
      instance = new PayApi();
    return instance;
  }

  @Override
  public final void onResult(int status, String data)
  {
    LogUtil.d(LOG_TAG, "pay result:" + status + ", data:" + data);

    // Status 0 continues to the actual payment; any other status reaches the handler as a
    // PayResult with that status and an empty map.
    if (status == 0)
      PayManager.getInstance().startPay(this.activity, this.payParams, this.handler);
    else {
      PayResult payResult = new PayResult(status, new HashMap<>());
      this.handler.onResult(payResult);
    }
  }

  public final void setup(Activity activity, GameEventHandler handler, Map<String, Object> params) {
    this.activity = activity;
    this.handler = handler;
    this.payParams = params;
  }

  public final void startPay()
  {
    LogUtil.d(LOG_TAG, "PayApi start.");

    RemoteApiManager.getInstance().pay(this, this.activity);

    // A missing or non-string requestId is reported as an empty string.
    String requestId = this.payParams.get("requestId") instanceof String ? (String)this.payParams.get("requestId") : "";
    EventReporter.getInstance().report(this.activity, "15110106", "01", requestId);
  }
}
