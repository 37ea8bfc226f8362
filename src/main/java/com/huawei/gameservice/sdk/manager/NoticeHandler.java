package com.huawei.gameservice.sdk.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.gameservice.sdk.service.NoticeDialogService;

/**
 * Message 1 shows the small buoy only if a show was requested. Message 2 shows the notice dialog.
 */
final class NoticeHandler
  extends Handler
{
  final NoticeManager owner;
  
  NoticeHandler(NoticeManager paramNoticeManager, Looper paramLooper)
  {
    super(paramLooper);
    owner = paramNoticeManager;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    if ((1 == paramMessage.what) && (FloatWindowManager.getInstance().isRequestShow()))
    {
      FloatWindowManager localFloatWindowManager = FloatWindowManager.getInstance();
      Activity localActivity = owner.activity;
      localFloatWindowManager.showSmallWindow(localActivity);
      return;
    }
    if (2 == paramMessage.what)
    {
      NoticeDialogService localNoticeService = NoticeDialogService.getInstance();
      Activity localActivity = owner.activity;
      // owner.notice must be set here. Message 2 is only sent after a successful parse.
      localNoticeService.showNotice(localActivity, owner.notice.getNoticeMap_(), new NoticeShowCallback(this));
    }
  }
}
