/*
 * Receives the result of the record dialog request and, when the result string is non-null, sends
 * message 4 to the ScreenRecordManager's handler; rtnCode is not checked.
 */
package com.huawei.gameservice.sdk.manager;

import android.os.Message;

import com.huawei.gameservice.sdk.manager.task.TaskCallback;

final class RecordCallback
  implements TaskCallback
{
  private ScreenRecordManager owner;

  RecordCallback(ScreenRecordManager owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onResult(int rtnCode, String result)
  {
    if (result != null) {
      Message message = new Message();
      message.what = 4;
      this.owner.handler.sendMessage(message);
    }
  }
}
