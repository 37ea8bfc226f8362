package com.huawei.gameservice.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;

import com.huawei.android.hwpay.service.IHuaweiPayService;
import com.huawei.android.hwpay.service.IRemoteServiceCallback;
import com.huawei.gameservice.sdk.api.GameEventHandler;
import com.huawei.gameservice.sdk.api.PayResult;
import com.huawei.gameservice.sdk.model.PlayerInfo;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.RequestParamNames;
import com.huawei.gameservice.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Singleton that checks the pay parameters, binds the game box pay service and runs the payment on
 * a worker thread.
 */
public class PayManager
{
  static final String TAG = PayManager.class.getSimpleName();
  private static PayManager instance;
  Activity activity = null;
  IHuaweiPayService payService;
  final Object lock = new Object();
  boolean serviceConnected = false;
  final Handler handler = new PayMessageHandler(this);
  
  private long lastClickTime = 0L;
  
  public static synchronized PayManager getInstance()
  {
    if (instance == null) {
      instance = new PayManager();
    }
    return instance;
  }
  
  GameEventHandler eventHandler;
  Map<String, Object> payParams;
  private static final long DOUBLE_CLICK_TIME_LAST = 1000L;
  ServiceConnection serviceConnection = new PayServiceConnection(this);
  
  public final boolean startPay(Activity paramActivity, Map<String, Object> paramMap, GameEventHandler paramGameEventHandler)
  {
    this.activity = paramActivity;
    this.eventHandler = paramGameEventHandler;
    this.payParams = paramMap;
    // This writes into the caller's map, so the caller sees the added entry.
    this.payParams.put("payPluginVersion", 3);
    // Every required request parameter must be present and non-empty.
    Iterator<String> localIterator = RequestParamNames.paramNames.iterator();
    boolean bool1 = true;
    while (localIterator.hasNext())
    {
      String str = localIterator.next();
      Object localObject = this.payParams.get(str);
      if (localObject == null)
      {
        bool1 = false;
        break;
      }
      // The cast assumes every required value is a String. Any other type throws
      // ClassCastException here.
      if ("".equals((String)localObject))
      {
        bool1 = false;
        break;
      }
    }
    if (!bool1)
    {
      // Message 4 reports that the parameters are missing, and no payment starts.
      Message localMessage = handler.obtainMessage(4);
      handler.sendMessage(localMessage);
      return false;
    }
    LogUtil.i(TAG, "enter startPay() payInfo.requestId = " + this.payParams.get("requestId") + " huaweiPayService " + payService);
    return doPay();
  }
  
  final boolean doPay()
  {
    long l1 = System.currentTimeMillis();
    long l2 = lastClickTime;
    // Math.abs also blocks the call if the clock moved backwards by less than a second.
    long l3 = Math.abs(l1 - l2);
    if (l3 < DOUBLE_CLICK_TIME_LAST)
    {
      LogUtil.i(TAG, "the second click time is less than DOUBLE_CLICK_TIME_LAST");
      return false;
    }
    LogUtil.i(TAG, "start to pay, creat a new thread");
    lastClickTime = l1;
    // serviceConnected is set before bindService so a second call does not bind again while the
    // first bind is pending.
    if ((payService == null) && (!serviceConnected))
    {
      serviceConnected = true;
      Intent localIntent = new Intent(IHuaweiPayService.class.getName());
      localIntent.setPackage("com.huawei.gamebox");
      activity.getApplicationContext().bindService(localIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
    else
    {
      LogUtil.i(TAG, "isServiceConnected is::" + serviceConnected);
    }
    PlayerInfo localPlayerInfo = RoleInfoManager.getInstance().getPlayerInfo();
    if (localPlayerInfo != null)
    {
      if (!StringUtil.isNull(localPlayerInfo.roleName_)) {
        payParams.put("gameRole", localPlayerInfo.roleName_);
      }
      if (!StringUtil.isNull(localPlayerInfo.roleLevel_)) {
        payParams.put("gameRank", localPlayerInfo.roleLevel_);
      }
      if (!StringUtil.isNull(localPlayerInfo.zone_)) {
        payParams.put("gameArea", localPlayerInfo.zone_);
      }
    }
    Thread localThread = new Thread(new PayTask(this));
    localThread.start();
    return true;
  }
  
  static Map<String, String> parseResult(String paramString)
  {
    Map<String, String> localHashMap = new HashMap<>();
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      localHashMap.put("returnCode", localJSONObject.getString("returnCode"));
      localHashMap.put("userName", localJSONObject.isNull("userName") ? null : localJSONObject.getString("userName"));
      localHashMap.put("errMsg", localJSONObject.isNull("errMsg") ? null : localJSONObject.getString("errMsg"));
      localHashMap.put("amount", localJSONObject.isNull("amount") ? null : localJSONObject.getString("amount"));
      localHashMap.put("sign", localJSONObject.isNull("sign") ? null : localJSONObject.getString("sign"));
      localHashMap.put("orderID", localJSONObject.isNull("orderID") ? null : localJSONObject.getString("orderID"));
      localHashMap.put("requestId", localJSONObject.isNull("requestId") ? null : localJSONObject.getString("requestId"));
      localHashMap.put("time", localJSONObject.isNull("time") ? null : localJSONObject.getString("time"));
      localHashMap.put("isCheckReturnCode", localJSONObject.isNull("isCheckReturnCode") ? null : localJSONObject.getString("isCheckReturnCode"));
    }
    catch (Exception localException)
    {
      LogUtil.e(TAG, "parseResultString:", localException);
      localHashMap.put("returnCode", "-1");
    }
    return localHashMap;
  }
  
  static void handlePayResult(PayManager paramPayManager, String paramString)
  {
    if (paramPayManager.eventHandler != null)
    {
      Map<String, String> localMap = parseResult(paramString);
      // Return code 0 maps to result 0 and 200102 to result 6. Every other code, including the -1
      // from a parse failure, maps to result 2.
      PayResult localPayResult = "0".equals(localMap.get("returnCode")) ? new PayResult(0, localMap)
          : "200102".equals(localMap.get("returnCode")) ? new PayResult(6, localMap) : new PayResult(2, localMap);
      paramPayManager.eventHandler.onResult(localPayResult);
    }
  }
  
  static boolean clearServiceConnected(PayManager paramPayManager)
  {
    paramPayManager.serviceConnected = false;
    // Always returns false. Callers get only the reset side effect.
    return false;
  }
  
  IRemoteServiceCallback remoteCallback = new RemoteActivityLauncher(this);
}
