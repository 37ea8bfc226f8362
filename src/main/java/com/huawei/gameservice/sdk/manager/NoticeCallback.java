package com.huawei.gameservice.sdk.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.huawei.gameservice.sdk.model.NoticeData;
import com.huawei.gameservice.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the notice response, stores its intervals and either fetches buoy data right away or
 * posts message 2 so the notice dialog is shown.
 */
final class NoticeCallback
  extends EmptyCallback
{
  private long requestTime;
  private NoticeManager owner;
  
  NoticeCallback(NoticeManager paramNoticeManager, long paramLong)
  {
    owner = paramNoticeManager;
    requestTime = paramLong;
  }
  
  @Override
  public final void onResult(int paramInt, String paramString)
  {
    long l1 = System.currentTimeMillis();
    if (paramString == null)
    {
      LogUtil.e(NoticeManager.TAG, "get notice resp is null");
      return;
    }
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      NoticeData localNoticeData1 = new NoticeData();
      owner.notice = localNoticeData1;
      owner.notice.fromJson(localJSONObject);
      Activity localActivity = owner.activity;
      SplashManager.getInstance().updateSplashData(localActivity, owner.notice.getLoginImageInfo_());
      LocalStorage localLocalStorage1 = LocalStorage.getInstance();
      NoticeData localNoticeData2 = owner.notice;
      int i = localNoticeData2.getGameInterval();
      localLocalStorage1.saveGameInterval(i);
      LocalStorage localLocalStorage2 = LocalStorage.getInstance();
      NoticeData localNoticeData3 = owner.notice;
      int j = localNoticeData3.getControlTime_();
      localLocalStorage2.saveControlInterval(j);
      // Elapsed request time in milliseconds, compared with the control time, which is given in
      // seconds.
      long l2 = l1 - requestTime;
      NoticeData localNoticeData4 = owner.notice;
      long l3 = localNoticeData4.getControlTime_();
      long l4 = l3 * 1000L;
      l3 = 0L;
      // If a positive control time is set and the request took longer than it, the notice is
      // skipped and buoy data is fetched instead. For example, a control time of 3 with a 4000 ms
      // response skips the notice.
      if ((l4 > l3) && (l2 > l4))
      {
        owner.fetchBuoyData();
      }
      else
      {
        Message localMessage = new Message();
        localMessage.what = 2;
        Handler localHandler = owner.handler;
        localHandler.sendMessage(localMessage);
      }
      SessionStateManager localSessionState = SessionStateManager.getInstance();
      // This is only reached when parsing succeeded, so a failed response lets the next loadNotice
      // request the notice again.
      localSessionState.markNoticeRequested();
    }
    catch (JSONException localJSONException)
    {
      LogUtil.e(NoticeManager.TAG, "get the notice resp exception", localJSONException);
      owner.notice = null;
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      LogUtil.e(NoticeManager.TAG, "get the notice resp exception", localIllegalArgumentException);
      owner.notice = null;
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      LogUtil.e(NoticeManager.TAG, "get the notice resp exception", localIllegalAccessException);
      owner.notice = null;
    }
    catch (InstantiationException localInstantiationException)
    {
      LogUtil.e(NoticeManager.TAG, "get the notice resp exception", localInstantiationException);
      owner.notice = null;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      LogUtil.e(NoticeManager.TAG, "get the notice resp exception", localClassNotFoundException);
      owner.notice = null;
    }
  }
}
