/*
 * Keeps at most one of each floating view the SDK attaches through WindowManager (the small buoy,
 * the big panel, the screen-video window and the definition dialog), plus one toast window, in a
 * single shared instance. Each show method builds its view and layout params lazily, adds the
 * view, then removes the views it replaces. The small buoy drops the panel and dialog, the panel
 * drops the buoy and dialog, the screen-video window drops those three, and the dialog clears
 * everything else first. Both add and remove look up WindowManager through getWindowContext, which
 * follows SdkConfig.windowMode at call time.
 */
package com.huawei.gameservice.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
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

public class FloatWindowManager
{
  private static FloatWindowManager instance;
  private static final String TAG = FloatWindowManager.class.getSimpleName();
  /**
   * Each view field is null until its show method creates it and again after its remove method;
   * that null check is what stops a second copy being added.
   */
  private FloatWindowSmallView smallWindow;
  /**
   * Kept when adding the small view fails, so a retry reuses the computed position, but cleared on
   * removal so the next show reads the stored ratios again.
   */
  private LayoutParams smallParams;
  private FloatWindowBigView bigWindow;
  private LayoutParams bigParams;
  private FloatWindowSVidView svidWindow;
  private SVidDefinitionDialog definitionDialog;
  private LayoutParams svidParams;
  private LayoutParams definitionParams;
  /**
   * NoticeHandler shows the small view for message 1 only while this is true.
   */
  private boolean requestShow = false;
  /**
   * The toast view currently attached, if any; ToastRemoveTask reads and clears it on the main
   * thread.
   */
  View toastView;
  
  public static synchronized FloatWindowManager getInstance()
  {
    if (instance == null) {
      instance = new FloatWindowManager();
    }
    return instance;
  }
  
  private static WindowManager getWindowManager(Context context)
  {
    return (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
  }
  
  /**
   * In system mode the window goes through the application context; any other mode uses the
   * context passed in, so an activity-mode window belongs to that activity.
   */
  private static Context getWindowContext(Context context)
  {
    if (SdkConfig.windowMode == WindowMode.SYSTEM_MODE) {
      return context.getApplicationContext();
    }
    return context;
  }
  
  // Activity mode uses an application window, otherwise a system overlay window.
  private static LayoutParams createLayoutParams()
  {
    // FLAG_NOT_FOCUSABLE leaves key input with the window underneath, and FLAG_NOT_TOUCH_MODAL
    // lets touches outside the view reach the windows behind it.
    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_PHONE,
        LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSPARENT);
    if (SdkConfig.windowMode == WindowMode.ACTIVITY_MODE) {
      return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
          LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    }
    return params;
  }
  
  public final void showSmallWindow(Context context)
  {
    if (context == null)
    {
      LogUtil.e(TAG, "context is null");
      return;
    }
    if (smallWindow != null)
    {
      LogUtil.d(TAG, "smallWindow has exits");
      return;
    }
    // The buoy is not shown while recording or while the splash is up; this method does not retry,
    // so a caller must call it again later.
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
    // Only an Activity context initialises DisplayUtil before its default position and screen
    // sizes are read below.
    if (context instanceof Activity)
    {
      DisplayUtil.init((Activity)context);
    }
    if (smallParams == null)
    {
      smallParams = createLayoutParams();
      // Top-left gravity, so x and y are offsets from the top-left corner.
      smallParams.gravity = Gravity.TOP | Gravity.LEFT;
      smallParams.x = DisplayUtil.getDefaultX(context);
      smallParams.y = DisplayUtil.getDefaultY(context);
      BuoyPositionStore positionStore = BuoyPositionStore.getInstance(context);
      // Stored ratios are fractions of the screen: an x ratio of 0.5 on a 1080 px wide screen
      // gives x = 540. An x ratio of 0 keeps the default x, whereas a y ratio of 0 puts the view
      // at y = 0.
      float ratio = positionStore.getXRatio();
      if (ratio > 0.0F)
      {
        smallParams.x = (int)(ratio * DisplayUtil.getScreenWidth(context));
      }
      ratio = positionStore.getYRatio();
      if (ratio >= 0.0F)
      {
        smallParams.y = (int)(ratio * DisplayUtil.getScreenHeight(context));
      }
    }
    WindowManager windowManager = getWindowManager(getWindowContext(context));
    smallWindow = new FloatWindowSmallView(context);
    smallWindow.setWindowParams(smallParams);
    LogUtil.d(TAG, "add small window:" + smallParams.x + "," + smallParams.y);
    // A failed addView is logged and smallWindow is cleared, so a later show call tries again.
    try
    {
      windowManager.addView(smallWindow, smallParams);
    }
    catch (Exception e)
    {
      LogUtil.e(TAG, "add small window exception", e);
      smallWindow = null;
    }
    // The panel and dialog are removed after the add attempt whether or not it succeeded.
    removeBigWindow(context);
    removeDefinitionDialog(context);
  }
  
  /**
   * A failing removeView is only logged; the fields are cleared regardless, so the same view is
   * never removed twice.
   */
  private void removeSmallWindow(Context context)
  {
    if (smallWindow != null)
    {
      WindowManager windowManager = getWindowManager(getWindowContext(context));
      try
      {
        windowManager.removeView(smallWindow);
      }
      catch (Exception e)
      {
        LogUtil.e(TAG, "removeSmallWindow exception:", e);
      }
      smallWindow = null;
      smallParams = null;
    }
  }
  
  /**
   * The toast window is not included; ToastRemoveTask removes it on its own timer.
   */
  public final void removeAllWindows(Context context)
  {
    removeSmallWindow(context);
    removeBigWindow(context);
    removeDefinitionDialog(context);
    removeSVidWindow(context);
  }
  
  /**
   * bigWindow is assigned before addView and kept even if the add throws, so further calls do
   * nothing until removeBigWindow clears it. The panel fills the screen through MATCH_PARENT on
   * both axes.
   */
  public final void showBigWindow(Context context)
  {
    WindowManager windowManager = getWindowManager(getWindowContext(context));
    if (bigWindow == null)
    {
      bigWindow = new FloatWindowBigView(context);
      if (bigParams == null)
      {
        bigParams = createLayoutParams();
        bigParams.gravity = Gravity.TOP | Gravity.LEFT;
      }
      bigParams.width = LayoutParams.MATCH_PARENT;
      bigParams.height = LayoutParams.MATCH_PARENT;
      try
      {
        windowManager.addView(bigWindow, bigParams);
      }
      catch (Exception e)
      {
        LogUtil.e(TAG, "add the big float window exception", e);
      }
      removeSmallWindow(context);
      removeDefinitionDialog(context);
    }
  }
  
  public final void removeBigWindow(Context context)
  {
    if (bigWindow != null)
    {
      WindowManager windowManager = getWindowManager(getWindowContext(context));
      try
      {
        windowManager.removeView(bigWindow);
      }
      catch (Exception e)
      {
        LogUtil.e(TAG, "removeBigWindow exception:", e);
      }
      bigWindow = null;
      bigParams = null;
    }
  }
  
  // Shows the toast as its own window and removes it again after three seconds.
  public final void showToast(Context context, CharSequence text)
  {
    try
    {
      Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
      WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
      // Only one toast window exists at a time: a toast still shown from an earlier call is
      // removed before the new one is attached.
      if (toastView != null)
      {
        windowManager.removeView(toastView);
        toastView = null;
      }
      toastView = toast.getView();
      // The params take the toast's own gravity and y offset and use the TYPE_TOAST window type,
      // while the view is attached here directly instead of through Toast.show.
      LayoutParams params = new LayoutParams();
      Configuration configuration = context.getResources().getConfiguration();
      int gravity = Gravity.getAbsoluteGravity(toast.getGravity(), configuration.getLayoutDirection());
      params.gravity = gravity;
      // A toast that fills an axis gets weight 1 on that axis.
      if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
        params.horizontalWeight = 1.0F;
      }
      if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
        params.verticalWeight = 1.0F;
      }
      params.height = LayoutParams.WRAP_CONTENT;
      params.width = LayoutParams.WRAP_CONTENT;
      params.y = toast.getYOffset();
      params.format = PixelFormat.TRANSLUCENT;
      params.type = LayoutParams.TYPE_TOAST;
      params.setTitle("Toast");
      // The toast never takes focus or touches and keeps the screen on while it is shown.
      params.flags = LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE;
      windowManager.addView(toastView, params);
      // Each call posts its own removal to the main thread, which added the view. An older removal
      // can run early and remove a newer toast, because the task removes whatever toastView
      // currently is.
      ToastRemoveTask removeTask = new ToastRemoveTask(this, windowManager);
      new Handler(Looper.getMainLooper()).postDelayed(removeTask, 3000L);
    }
    catch (Exception e)
    {
      LogUtil.e(TAG, "show toast exception:", e);
    }
  }
  
  public final void setRequestShow(boolean requestShow)
  {
    // The log shows the value before this update.
    LogUtil.d(TAG, "setRequestShow:" + this.requestShow);
    this.requestShow = requestShow;
  }
  
  public final boolean isRequestShow()
  {
    LogUtil.d(TAG, "isRequestShow:" + requestShow);
    return requestShow;
  }
  
  /**
   * Refreshes only the small view and the big panel; the screen-video window and dialog are left
   * as they are.
   */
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
   * Pinned to the top-left corner at wrap-content size; as with the big panel, svidWindow stays
   * set if addView throws.
   */
  public final void showSVidWindow(Context context)
  {
    WindowManager windowManager = getWindowManager(getWindowContext(context));
    if (svidWindow == null)
    {
      svidWindow = new FloatWindowSVidView(context);
      if (svidParams == null)
      {
        svidParams = createLayoutParams();
        svidParams.gravity = Gravity.TOP | Gravity.LEFT;
      }
      svidParams.x = 0;
      svidParams.y = 0;
      try
      {
        windowManager.addView(svidWindow, svidParams);
      }
      catch (Exception e)
      {
        LogUtil.e(TAG, "create the screen video window exception", e);
      }
      removeSmallWindow(context);
      removeBigWindow(context);
      removeDefinitionDialog(context);
    }
  }
  
  public final void removeSVidWindow(Context context)
  {
    if (svidWindow != null)
    {
      WindowManager windowManager = getWindowManager(getWindowContext(context));
      try
      {
        windowManager.removeView(svidWindow);
      }
      catch (Exception e)
      {
        LogUtil.e(TAG, "removeSVidWindow exception:", e);
      }
      svidWindow = null;
      svidParams = null;
    }
  }
  
  /**
   * Unlike the other show methods, this clears every other window first, including the
   * screen-video window; removeAllWindows cannot touch the dialog here because definitionDialog is
   * still null.
   */
  public final void showDefinitionDialog(Context context)
  {
    WindowManager windowManager = getWindowManager(getWindowContext(context));
    if (definitionDialog == null)
    {
      removeAllWindows(context);
      definitionDialog = new SVidDefinitionDialog(context);
      if (definitionParams == null)
      {
        definitionParams = createLayoutParams();
        definitionParams.gravity = Gravity.TOP | Gravity.LEFT;
      }
      definitionParams.x = 0;
      definitionParams.y = 0;
      definitionParams.width = LayoutParams.MATCH_PARENT;
      definitionParams.height = LayoutParams.MATCH_PARENT;
      try
      {
        windowManager.addView(definitionDialog, definitionParams);
      }
      catch (Exception e)
      {
        LogUtil.e(TAG, "add the definition dialog exception", e);
      }
    }
  }
  
  public final void removeDefinitionDialog(Context context)
  {
    if (definitionDialog != null)
    {
      WindowManager windowManager = getWindowManager(getWindowContext(context));
      try
      {
        windowManager.removeView(definitionDialog);
      }
      catch (Exception e)
      {
        LogUtil.e(TAG, "removeSVidDefinitionDialog exception:", e);
      }
      definitionDialog = null;
      definitionParams = null;
    }
  }
}
