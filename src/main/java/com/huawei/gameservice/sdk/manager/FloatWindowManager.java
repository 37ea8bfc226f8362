package com.huawei.gameservice.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import com.huawei.gameservice.sdk.service.BuoyPositionStore;
import com.huawei.gameservice.sdk.util.DisplayUtil;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkConfig;
import com.huawei.gameservice.sdk.util.WindowMode;
import com.huawei.gameservice.sdk.view.floatwindow.FloatWindowBigView;
import com.huawei.gameservice.sdk.view.floatwindow.FloatWindowSVidView;
import com.huawei.gameservice.sdk.view.floatwindow.FloatWindowSmallView;
import com.huawei.gameservice.sdk.view.floatwindow.SVidDefinitionDialog;

/**
 * Singleton that owns every floating window the SDK adds: the small buoy, the full-screen big
 * window, the screen-video window and the definition dialog. Each show method removes the others,
 * so normally only one is visible at a time.
 */
public class FloatWindowManager
{
  private static FloatWindowManager instance;
  private static final String TAG = FloatWindowManager.class.getSimpleName();
  private FloatWindowSmallView smallWindow;
  private LayoutParams smallParams;
  private FloatWindowBigView bigWindow;
  private LayoutParams bigParams;
  private FloatWindowSVidView svidWindow;
  private SVidDefinitionDialog definitionDialog;
  private LayoutParams svidParams;
  private LayoutParams definitionParams;
  private boolean requestShow = false;
  View toastView;
  
  public static synchronized FloatWindowManager getInstance()
  {
    if (instance == null) {
      instance = new FloatWindowManager();
    }
    return instance;
  }
  
  private static WindowManager getWindowManager(Context paramContext)
  {
    return (WindowManager)paramContext.getSystemService("window");
  }
  
  /**
   * In system mode windows are added through the application context so they do not depend on any
   * single activity; activity mode uses the caller's context.
   */
  private static Context getWindowContext(Context paramContext)
  {
    if (SdkConfig.windowMode == WindowMode.SYSTEM_MODE) {
      return paramContext.getApplicationContext();
    }
    return paramContext;
  }
  
  // Activity mode uses an application window, otherwise a system overlay window.
  private static LayoutParams createLayoutParams()
  {
    // Width and height -2 mean wrap content. 2002 is the phone overlay window type, 40 sets the
    // not-focusable and not-touch-modal flags, and -2 is a translucent pixel format.
    LayoutParams localLayoutParams = new LayoutParams(-2, -2, 2002, 40, -2);
    if (SdkConfig.windowMode == WindowMode.ACTIVITY_MODE) {
      // Type 2 is an application window, flag 8 is not-focusable and -3 is a translucent format.
      return new LayoutParams(-2, -2, 2, 8, -3);
    }
    return localLayoutParams;
  }
  
  /**
   * Does nothing if the context is null, the buoy already exists, a screen recording is running or
   * the splash is showing. On success it also closes the big window and the definition dialog.
   */
  public final void showSmallWindow(Context paramContext)
  {
    if (paramContext == null)
    {
      LogUtil.e(TAG, "context is null");
      return;
    }
    if (smallWindow != null)
    {
      LogUtil.d(TAG, "smallWindow has exits");
      return;
    }
    if (ScreenRecordManager.getInstance().isRecording())
    {
      LogUtil.d(TAG, "is recording");
      return;
    }
    if (SplashManager.getInstance().isShowSplash())
    {
      LogUtil.d(TAG, "is show splash");
      return;
    }
    LogUtil.d(TAG, "createSmallWindow");
    if ((paramContext instanceof Activity))
    {
      Activity localActivity = (Activity)paramContext;
      DisplayUtil.init(localActivity);
    }
    if (DisplayUtil.isLandscape(paramContext)) {
      SessionStateManager.getInstance();
    } else {
      SessionStateManager.getInstance();
    }
    // Params survive until removeSmallWindow clears them, so a saved or dragged position is only
    // reloaded after a removal.
    if (smallParams == null)
    {
      smallParams = createLayoutParams();
      // 51 is top-left gravity, so x and y are offsets from the top-left corner.
      smallParams.gravity = 51;
      smallParams.x = DisplayUtil.getDefaultX(paramContext);
      smallParams.y = DisplayUtil.getDefaultY(paramContext);
      BuoyPositionStore localPositionStore = BuoyPositionStore.getInstance(paramContext);
      float f = localPositionStore.getXRatio();
      // A stored x ratio of 0 is ignored and the default x is kept, but a y ratio of 0 is used.
      // For example, a ratio of 0.5 on a 1080-pixel-wide screen gives x = 540.
      if (f > 0.0F)
      {
        int i = (int)(f * DisplayUtil.getScreenWidth(paramContext));
        smallParams.x = i;
      }
      f = localPositionStore.getYRatio();
      if (f >= 0.0F)
      {
        int j = (int)(f * DisplayUtil.getScreenHeight(paramContext));
        smallParams.y = j;
      }
    }
    WindowManager localWindowManager = getWindowManager(getWindowContext(paramContext));
    smallWindow = new FloatWindowSmallView(paramContext);
    smallWindow.setWindowParams(smallParams);
    LogUtil.d(TAG, "add small window:" + smallParams.x + "," + smallParams.y);
    // A failed addView is logged and smallWindow is cleared, so a later show call tries again.
    try
    {
      localWindowManager.addView(smallWindow, smallParams);
    }
    catch (Exception localException)
    {
      LogUtil.e(TAG, "add small window exception", localException);
      smallWindow = null;
    }
    removeBigWindow(paramContext);
    removeDefinitionDialog(paramContext);
  }
  
  /**
   * Removal goes through the same context choice as adding, so the same window manager is used.
   * The reference and params are cleared even if removeView throws.
   */
  private void removeSmallWindow(Context paramContext)
  {
    if (smallWindow != null)
    {
      Context localContext = getWindowContext(paramContext);
      WindowManager localWindowManager = getWindowManager(localContext);
      try
      {
        View localView = smallWindow;
        localWindowManager.removeView(localView);
      }
      catch (Exception localException)
      {
        LogUtil.e(TAG, "removeSmallWindow exception:", localException);
      }
      smallWindow = null;
      smallParams = null;
    }
  }
  
  public final void removeAllWindows(Context paramContext)
  {
    removeSmallWindow(paramContext);
    removeBigWindow(paramContext);
    removeDefinitionDialog(paramContext);
    removeSVidWindow(paramContext);
  }
  
  /**
   * Width and height -1 make the big window fill the screen. It is only created when none exists,
   * and the small buoy and definition dialog are then removed.
   */
  public final void showBigWindow(Context paramContext)
  {
    WindowManager localWindowManager = getWindowManager(getWindowContext(paramContext));
    if (bigWindow == null)
    {
      bigWindow = new FloatWindowBigView(paramContext);
      if (bigParams == null)
      {
        bigParams = createLayoutParams();
        bigParams.gravity = 51;
      }
      bigParams.width = -1;
      bigParams.height = -1;
      try
      {
        LayoutParams localLayoutParams = bigParams;
        localWindowManager.addView(bigWindow, localLayoutParams);
      }
      catch (Exception localException)
      {
        LogUtil.e(TAG, "add the big float window exception", localException);
      }
      removeSmallWindow(paramContext);
      removeDefinitionDialog(paramContext);
    }
  }
  
  public final void removeBigWindow(Context paramContext)
  {
    if (bigWindow != null)
    {
      Context localContext = getWindowContext(paramContext);
      WindowManager localWindowManager = getWindowManager(localContext);
      try
      {
        View localView = bigWindow;
        localWindowManager.removeView(localView);
      }
      catch (Exception localException)
      {
        LogUtil.e(TAG, "removeBigWindow exception:", localException);
      }
      bigWindow = null;
      bigParams = null;
    }
  }
  
  // Shows the toast as its own window and removes it again after three seconds.
  public final void showToast(Context paramContext, CharSequence paramCharSequence)
  {
    try
    {
      Toast localToast = Toast.makeText(paramContext, paramCharSequence, 0);
      WindowManager localWindowManager = (WindowManager)paramContext.getSystemService("window");
      // Any toast still on screen is removed first, so two toast views are never attached at once.
      if (toastView != null)
      {
        View localView1 = toastView;
        localWindowManager.removeView(localView1);
        toastView = null;
      }
      toastView = localToast.getView();
      LayoutParams localLayoutParams = new LayoutParams();
      Resources localResources = paramContext.getResources();
      Configuration localConfiguration = localResources.getConfiguration();
      int i = localToast.getGravity();
      int j = localConfiguration.getLayoutDirection();
      int k = Gravity.getAbsoluteGravity(i, j);
      localLayoutParams.gravity = k;
      // 7 is the fill-horizontal gravity bits and 112 the fill-vertical bits. A toast that fills
      // an axis gets weight 1 on that axis.
      if ((k & 0x7) == 7) {
        localLayoutParams.horizontalWeight = 1.0F;
      }
      if ((k & 0x70) == 112) {
        localLayoutParams.verticalWeight = 1.0F;
      }
      localLayoutParams.height = -2;
      localLayoutParams.width = -2;
      int m = localToast.getYOffset();
      localLayoutParams.y = m;
      localLayoutParams.format = -3;
      // 2005 is the toast window type. Flags 152 combine keep-screen-on, not-focusable and
      // not-touchable.
      localLayoutParams.type = 2005;
      localLayoutParams.setTitle("Toast");
      localLayoutParams.flags = 152;
      View localView2 = toastView;
      localWindowManager.addView(localView2, localLayoutParams);
      // Each call posts its own removal to the main thread, which added the view. An older removal
      // can run early and remove a newer toast, because the task removes whatever toastView
      // currently is.
      ToastRemoveTask localObject = new ToastRemoveTask(this, localWindowManager);
      new Handler(Looper.getMainLooper()).postDelayed(localObject, 3000L);
    }
    catch (Exception localException)
    {
      LogUtil.e(TAG, "show toast exception:", localException);
    }
  }
  
  public final void setRequestShow(boolean paramBoolean)
  {
    // This logs the previous value, before the assignment.
    LogUtil.d(TAG, "setRequestShow:" + this.requestShow);
    requestShow = paramBoolean;
  }
  
  public final boolean isRequestShow()
  {
    LogUtil.d(TAG, "isRequestShow:" + requestShow);
    return requestShow;
  }
  
  public final void updateWindows()
  {
    if (smallWindow != null) {
      smallWindow.updateView(true);
    }
    if (bigWindow != null) {
      bigWindow.refreshTabStates();
    }
  }
  
  /**
   * The screen-video window is pinned to the top-left at 0,0 with wrap-content size, and replaces
   * all the other floating windows.
   */
  public final void showSVidWindow(Context paramContext)
  {
    WindowManager localWindowManager = getWindowManager(getWindowContext(paramContext));
    if (svidWindow == null)
    {
      svidWindow = new FloatWindowSVidView(paramContext);
      if (svidParams == null)
      {
        svidParams = createLayoutParams();
        svidParams.gravity = 51;
      }
      svidParams.x = 0;
      svidParams.y = 0;
      try
      {
        LayoutParams localLayoutParams = svidParams;
        localWindowManager.addView(svidWindow, localLayoutParams);
      }
      catch (Exception localException)
      {
        LogUtil.e(TAG, "create the screen video window exception", localException);
      }
      removeSmallWindow(paramContext);
      removeBigWindow(paramContext);
      removeDefinitionDialog(paramContext);
    }
  }
  
  public final void removeSVidWindow(Context paramContext)
  {
    if (svidWindow != null)
    {
      WindowManager localWindowManager = getWindowManager(getWindowContext(paramContext));
      try
      {
        View localView = svidWindow;
        localWindowManager.removeView(localView);
      }
      catch (Exception localException)
      {
        LogUtil.e(TAG, "removeSVidWindow exception:", localException);
      }
      svidWindow = null;
      svidParams = null;
    }
  }
  
  public final void showDefinitionDialog(Context paramContext)
  {
    WindowManager localWindowManager = getWindowManager(getWindowContext(paramContext));
    if (definitionDialog == null)
    {
      // Every other floating window is removed before the full-screen definition dialog is added.
      removeAllWindows(paramContext);
      definitionDialog = new SVidDefinitionDialog(paramContext);
      if (definitionParams == null)
      {
        definitionParams = createLayoutParams();
        definitionParams.gravity = 51;
      }
      definitionParams.x = 0;
      definitionParams.y = 0;
      definitionParams.width = -1;
      definitionParams.height = -1;
      try
      {
        LayoutParams localLayoutParams = definitionParams;
        localWindowManager.addView(definitionDialog, localLayoutParams);
      }
      catch (Exception localException)
      {
        LogUtil.e(TAG, "add the definition dialog exception", localException);
      }
    }
  }
  
  public final void removeDefinitionDialog(Context paramContext)
  {
    if (definitionDialog != null)
    {
      Context localContext = getWindowContext(paramContext);
      WindowManager localWindowManager = getWindowManager(localContext);
      try
      {
        View localView = definitionDialog;
        localWindowManager.removeView(localView);
      }
      catch (Exception localException)
      {
        LogUtil.e(TAG, "removeSVidDefinitionDialog exception:", localException);
      }
      definitionDialog = null;
      definitionParams = null;
    }
  }
}
