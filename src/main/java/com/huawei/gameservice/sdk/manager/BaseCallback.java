package com.huawei.gameservice.sdk.manager;

import com.huawei.gameservice.sdk.manager.task.TaskCallback;

/**
 * Empty callback base class. The byte constructor is only a way to reach the private constructor.
 */
class BaseCallback
  implements TaskCallback
{
  private BaseCallback() {}
  
  BaseCallback(byte paramByte)
  {
    this();
  }
  
  @Override
  public void onResult(int paramInt, String paramString) {}
}
