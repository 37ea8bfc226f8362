package com.huawei.gameservice.sdk.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.gameservice.sdk.model.BuoyInfoData;
import com.huawei.gameservice.sdk.model.NoticeData;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

/**
 * Loads the notice and buoy data for one activity. Results are posted to a handler on that
 * activity's main looper, so UI work happens on the main thread.
 */
public class NoticeManager
{
  static final String TAG = NoticeManager.class.getSimpleName();
  Handler handler;
  Activity activity;
  NoticeData notice = null;
  BuoyInfoData buoyInfo = null;
  private boolean forceShow = false;
  
  public NoticeManager(Activity paramActivity)
  {
    activity = paramActivity;
    Looper localLooper = this.activity.getMainLooper();
    NoticeHandler localNoticeHandler = new NoticeHandler(this, localLooper);
    handler = localNoticeHandler;
  }
  
  public final void loadNotice(boolean paramBoolean)
  {
    forceShow = paramBoolean;
    // After the notice has been requested once, this goes straight to buoy data and skips the
    // notice request.
    if (SessionStateManager.getInstance().isNoticeRequested())
    {
      fetchBuoyData();
      return;
    }
    long l = System.currentTimeMillis();
    RemoteApiManager localRequestManager = RemoteApiManager.getInstance();
    NoticeCallback localNoticeCallback = new NoticeCallback(this, l);
    localRequestManager.getGameNotice(localNoticeCallback);
  }
  
  final void fetchBuoyData()
  {
    // Buoy tab info is only requested when forceShow is set. Game box info is requested whenever a
    // new enough game box package is installed.
    if (forceShow)
    {
      RemoteApiManager localRequestManager = RemoteApiManager.getInstance();
      BuoyInfoCallback localBuoyInfoCallback = new BuoyInfoCallback(this);
      localRequestManager.getGameBuoyInfo(localBuoyInfoCallback);
    }
    if (SdkCommonUtil.isInstalled(activity, "com.huawei.gamebox", 70101302))
    {
      RoleInfoManager localPlayerInfoManager = RoleInfoManager.getInstance();
      RemoteApiManager localRequestManager1 = RemoteApiManager.getInstance();
      PlayerInfoCallback localGameBoxInfoCallback = new PlayerInfoCallback(localPlayerInfoManager);
      localRequestManager1.getPlayerInfo(localGameBoxInfoCallback);
    }
  }
}
