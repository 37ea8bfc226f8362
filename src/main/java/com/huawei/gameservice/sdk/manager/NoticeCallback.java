/*
 * Handles the game notice response requested by NoticeManager.loadNotice. It parses the JSON into
 * a NoticeData on the shared NoticeManager, hands the login image info to SplashManager and stores
 * both intervals in LocalStorage. It then either fetches the buoy data or posts message 2, so
 * NoticeHandler shows the notice dialog. After a successful parse the session is marked as having
 * requested the notice, so later loadNotice calls go straight to the buoy data.
 */
package com.huawei.gameservice.sdk.manager;

import android.os.Message;

import com.huawei.gameservice.sdk.model.NoticeData;
import com.huawei.gameservice.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class NoticeCallback
  extends EmptyCallback
{
  private long requestTime;
  private NoticeManager owner;
  
  NoticeCallback(NoticeManager owner, long requestTime)
  {
    this.owner = owner;
    this.requestTime = requestTime;
  }
  
  @Override
  public final void onResult(int code, String result)
  {
    // Taken before parsing, so the elapsed time covers the request round trip.
    long responseTime = System.currentTimeMillis();
    if (result == null)
    {
      LogUtil.e(NoticeManager.TAG, "get notice resp is null");
      return;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      owner.notice = new NoticeData();
      owner.notice.fromJson(json);
      SplashManager.getInstance().updateSplashData(owner.activity, owner.notice.getLoginImageInfo_());
      LocalStorage.getInstance().saveGameInterval(owner.notice.getGameInterval());
      LocalStorage.getInstance().saveControlInterval(owner.notice.getControlTime_());
      long elapsed = responseTime - requestTime;
      long controlMillis = owner.notice.getControlTime_() * 1000L;
      // Example: a control time of 5 s gives 5000 ms, so a response after 6200 ms fetches the buoy
      // data and shows no notice, while one after 3000 ms posts the notice. A control time of 0 or
      // less always posts the notice.
      if ((controlMillis > 0L) && (elapsed > controlMillis))
      {
        owner.fetchBuoyData();
      }
      else
      {
        Message message = new Message();
        message.what = 2;
        owner.handler.sendMessage(message);
      }
      SessionStateManager.getInstance().markNoticeRequested();
    }
    catch (JSONException e)
    {
      LogUtil.e(NoticeManager.TAG, "get the notice resp exception", e);
      owner.notice = null;
    }
    catch (IllegalArgumentException e)
    {
      LogUtil.e(NoticeManager.TAG, "get the notice resp exception", e);
      owner.notice = null;
    }
    catch (IllegalAccessException e)
    {
      LogUtil.e(NoticeManager.TAG, "get the notice resp exception", e);
      owner.notice = null;
    }
    catch (InstantiationException e)
    {
      LogUtil.e(NoticeManager.TAG, "get the notice resp exception", e);
      owner.notice = null;
    }
    catch (ClassNotFoundException e)
    {
      LogUtil.e(NoticeManager.TAG, "get the notice resp exception", e);
      owner.notice = null;
    }
  }
}
