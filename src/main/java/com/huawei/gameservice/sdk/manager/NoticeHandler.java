/*
 * Runs on the activity's main looper and turns NoticeManager's messages into UI: message 1 shows
 * the small float window only when a show was requested, and message 2 opens the notice dialog
 * with the parsed notice map.
 */
package com.huawei.gameservice.sdk.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.gameservice.sdk.service.NoticeDialogService;

final class NoticeHandler
  extends Handler
{
  final NoticeManager owner;
  
  NoticeHandler(NoticeManager owner, Looper looper)
  {
    super(looper);
    this.owner = owner;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    if ((1 == msg.what) && (FloatWindowManager.getInstance().isRequestShow()))
    {
      FloatWindowManager.getInstance().showSmallWindow(owner.activity);
      return;
    }
    if (2 == msg.what)
    {
      NoticeDialogService.getInstance().showNotice(owner.activity, owner.notice.getNoticeMap_(), new NoticeShowCallback(this));
    }
  }
}
