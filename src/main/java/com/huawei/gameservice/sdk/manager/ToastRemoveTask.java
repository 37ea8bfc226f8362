package com.huawei.gameservice.sdk.manager;

import android.view.WindowManager;

import java.util.TimerTask;

/**
 * Runs on the main thread after the toast delay and detaches the toast view if one is still
 * shown.
 */
final class ToastRemoveTask
  extends TimerTask
{
  private FloatWindowManager owner;
  private WindowManager windowManager;
  
  ToastRemoveTask(FloatWindowManager owner, WindowManager windowManager)
  {
    this.owner = owner;
    this.windowManager = windowManager;
  }
  
  @Override
  public final void run()
  {
    if (owner.toastView != null)
    {
      windowManager.removeView(owner.toastView);
      // Clearing the field lets the next showToast skip removing a view that is already detached.
      owner.toastView = null;
    }
  }
}
