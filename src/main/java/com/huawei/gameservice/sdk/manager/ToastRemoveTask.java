package com.huawei.gameservice.sdk.manager;

import android.view.View;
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
  
  ToastRemoveTask(FloatWindowManager paramFloatWindowManager, WindowManager paramWindowManager)
  {
    owner = paramFloatWindowManager;
    windowManager = paramWindowManager;
  }
  
  @Override
  public final void run()
  {
    if (owner.toastView != null)
    {
      WindowManager localWindowManager = windowManager;
      View localView = owner.toastView;
      localWindowManager.removeView(localView);
      // Clearing the field lets the next showToast skip removing a view that is already detached.
      owner.toastView = null;
    }
  }
}
