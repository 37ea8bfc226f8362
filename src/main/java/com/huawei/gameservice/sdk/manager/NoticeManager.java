/*
 * Drives the notice and buoy requests for one activity. loadNotice fetches the game notice once
 * per session; after SessionStateManager reports it requested, it goes straight to fetchBuoyData.
 * The callbacks write notice and buoyInfo back into this object and post to handler, which runs on
 * the activity's main looper.
 */
package com.huawei.gameservice.sdk.manager;

import android.app.Activity;
import android.os.Handler;

import com.huawei.gameservice.sdk.model.BuoyInfoData;
import com.huawei.gameservice.sdk.model.NoticeData;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

public class NoticeManager
{
  static final String TAG = NoticeManager.class.getSimpleName();
  Handler handler;
  Activity activity;
  NoticeData notice = null;
  BuoyInfoData buoyInfo = null;
  private boolean forceShow = false;
  
  public NoticeManager(Activity activity)
  {
    this.activity = activity;
    handler = new NoticeHandler(this, this.activity.getMainLooper());
  }
  
  public final void loadNotice(boolean forceShow)
  {
    this.forceShow = forceShow;
    if (SessionStateManager.getInstance().isNoticeRequested())
    {
      fetchBuoyData();
      return;
    }
    long requestTime = System.currentTimeMillis();
    RemoteApiManager.getInstance().getGameNotice(new NoticeCallback(this, requestTime));
  }
  
  final void fetchBuoyData()
  {
    // Tab info is requested only when the last loadNotice set forceShow; the player info request
    // depends only on the package check below.
    if (forceShow)
    {
      RemoteApiManager.getInstance().getGameBuoyInfo(new BuoyInfoCallback(this));
    }
    if (SdkCommonUtil.isInstalled(activity, "com.huawei.gamebox", 70101302))
    {
      RoleInfoManager roleInfoManager = RoleInfoManager.getInstance();
      RemoteApiManager.getInstance().getPlayerInfo(new PlayerInfoCallback(roleInfoManager));
    }
  }
}
