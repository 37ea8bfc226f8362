/*
 * Starts a payment through a bound remote pay service, from one shared instance. startPay checks
 * that every required parameter is present and non-empty. doPay then drops a repeat within one
 * second, binds the service if needed, adds role details from RoleInfoManager and runs PayTask on
 * a new thread. The raw JSON result goes through parseResult and reaches the game's
 * GameEventHandler via handlePayResult. Helpers such as PayTask, PayServiceConnection and
 * PayMessageHandler are built with this instance.
 */
package com.huawei.gameservice.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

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

public class PayManager
{
  static final String TAG = PayManager.class.getSimpleName();
  private static PayManager instance;
  Activity activity = null;
  IHuaweiPayService payService;
  final Object lock = new Object();
  /**
   * Set as soon as a bind is issued, before any connection arrives, so a second doPay in between
   * does not bind again; clearServiceConnected resets it.
   */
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
  
  public final boolean startPay(Activity activity, Map<String, Object> payInfo, GameEventHandler eventHandler)
  {
    this.activity = activity;
    this.eventHandler = eventHandler;
    this.payParams = payInfo;
    // payInfo is the caller's own map, so the plugin version written here and the role fields
    // added in doPay show up in it too.
    this.payParams.put("payPluginVersion", 3);
    // Every required request parameter must be present and non-empty.
    Iterator<String> requiredNames = RequestParamNames.paramNames.iterator();
    boolean allPresent = true;
    while (requiredNames.hasNext())
    {
      String name = requiredNames.next();
      Object value = this.payParams.get(name);
      if (value == null)
      {
        allPresent = false;
        break;
      }
      // Each required value is cast to String, and an empty string fails the check just as null
      // does.
      if ("".equals((String)value))
      {
        allPresent = false;
        break;
      }
    }
    if (!allPresent)
    {
      // A failed check sends message 4 to the pay handler and returns before doPay, so the repeat
      // timer is not touched.
      handler.sendMessage(handler.obtainMessage(4));
      return false;
    }
    LogUtil.i(TAG, "enter startPay() payInfo.requestId = " + this.payParams.get("requestId") + " huaweiPayService " + payService);
    return doPay();
  }
  
  final boolean doPay()
  {
    long now = System.currentTimeMillis();
    // Example: attempts at 10000 ms and 10600 ms differ by 600 < 1000, so the second returns false
    // without updating lastClickTime; a third at 11200 ms is accepted.
    if (Math.abs(now - lastClickTime) < DOUBLE_CLICK_TIME_LAST)
    {
      LogUtil.i(TAG, "the second click time is less than DOUBLE_CLICK_TIME_LAST");
      return false;
    }
    LogUtil.i(TAG, "start to pay, creat a new thread");
    lastClickTime = now;
    // Binds only when there is no service and no bind under way; otherwise it just logs and goes
    // on.
    if ((payService == null) && (!serviceConnected))
    {
      serviceConnected = true;
      Intent intent = new Intent(IHuaweiPayService.class.getName());
      intent.setPackage("com.huawei.gamebox");
      activity.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
    else
    {
      LogUtil.i(TAG, "isServiceConnected is::" + serviceConnected);
    }
    // Role name, level and zone replace gameRole, gameRank and gameArea only when non-empty;
    // otherwise the caller's values stay.
    PlayerInfo playerInfo = RoleInfoManager.getInstance().getPlayerInfo();
    if (playerInfo != null)
    {
      if (!StringUtil.isNull(playerInfo.roleName_)) {
        payParams.put("gameRole", playerInfo.roleName_);
      }
      if (!StringUtil.isNull(playerInfo.roleLevel_)) {
        payParams.put("gameRank", playerInfo.roleLevel_);
      }
      if (!StringUtil.isNull(playerInfo.zone_)) {
        payParams.put("gameArea", playerInfo.zone_);
      }
    }
    new Thread(new PayTask(this)).start();
    return true;
  }
  
  /**
   * If the text is not JSON or lacks returnCode, the map holds just returnCode "-1"; other fields
   * that are missing or JSON null map to Java null.
   */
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
  
  /**
   * Code "0" gives status 0 and "200102" gives status 6; any other code, including the "-1" from a
   * parse failure, gives status 2. Without an event handler the result is dropped unparsed.
   */
  static void handlePayResult(PayManager paramPayManager, String paramString)
  {
    if (paramPayManager.eventHandler != null)
    {
      Map<String, String> localMap = parseResult(paramString);
      PayResult localPayResult = "0".equals(localMap.get("returnCode")) ? new PayResult(0, localMap)
          : "200102".equals(localMap.get("returnCode")) ? new PayResult(6, localMap) : new PayResult(2, localMap);
      paramPayManager.eventHandler.onResult(localPayResult);
    }
  }
  
  /**
   * Lets the next doPay bind again while payService is null; the return value is always false.
   */
  static boolean clearServiceConnected(PayManager paramPayManager)
  {
    paramPayManager.serviceConnected = false;
    return false;
  }
  
  IRemoteServiceCallback remoteCallback = new RemoteActivityLauncher(this);
}
