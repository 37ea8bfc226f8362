/*
 * Drives screen recording as one shared state machine. beginRecord (dialog path) or
 * beginRecordWithDefinition (game path) stores the context and source and builds a main-looper
 * RecordHandler. Both end in showInitDialog, which posts RecordInitTask 300 ms later. The video
 * service then calls onInitResult and onMediaProjection on this listener; success sends message 2
 * to start capture, and failure goes through showError as message 1. The fields are
 * package-visible because the handler, callbacks and tasks read and write them directly.
 */
package com.huawei.gameservice.sdk.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.gameservice.sdk.service.ScreenRecordSettings;
import com.huawei.gameservice.sdk.service.screenvideo.ScreenVideoListener;
import com.huawei.gameservice.sdk.service.screenvideo.ScreenVideoService;
import com.huawei.gameservice.sdk.service.screenvideo.ServiceState;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;
import com.huawei.gameservice.sdk.view.dialog.ProgressDialog;

public class ScreenRecordManager
  implements ScreenVideoListener
{
  static final String LOG_TAG = ScreenRecordManager.class.getSimpleName();
  /**
   * Package-visible so RecordInitTask can register it as the service listener.
   */
  static ScreenRecordManager instance = null;

  Handler handler = null;
  ScreenRecordConfig definition = null;
  Context context = null;
  /**
   * Set true at once on the game path and on message 4 on the dialog path; cleared by showError,
   * onInitResult failure, getRecordStatus and stopRecord.
   */
  boolean recording = false;
  boolean fromGame = false;
  private ProgressDialog progressDialog = null;

  public static synchronized ScreenRecordManager getInstance() {
    if (instance == null) {
      instance = new ScreenRecordManager();
    }
    return instance;
  }

  /**
   * Needs handler to exist, so it only works after a begin method has run initHandler.
   */
  void showError(String errMsg)
  {
    this.recording = false;

    Message message = new Message();
    message.what = 1;
    Bundle data = new Bundle();
    data.putString("errorMsg", errMsg);
    message.setData(data);
    this.handler.sendMessage(message);
  }

  public static ScreenRecordConfig getDefinition(Context context)
  {
    ScreenRecordSettings settings = ScreenRecordSettings.getInstance(context);
    // Any stored value other than Standard's maps to High; with nothing stored, the Standard
    // default is returned and gives Standard.
    int val = settings.getDefinition(ScreenRecordConfig.Standard.getValue());
    return ScreenRecordConfig.Standard.getValue() == val ? ScreenRecordConfig.Standard : ScreenRecordConfig.High;
  }

  public static void setDefinition(Context context, ScreenRecordConfig definition)
  {
    ScreenRecordSettings settings = ScreenRecordSettings.getInstance(context);
    settings.setDefinition(definition.getValue());
  }

  public static ServiceState getMediaProjectionInfo()
  {
    return ScreenVideoService.getInstance().getState();
  }

  private void initHandler()
  {
    // Uses the context's main looper, so RecordHandler steps run on the UI thread; each begin call
    // replaces the previous handler.
    this.handler = new RecordHandler(this, this.context.getMainLooper());
  }

  void showInitDialog()
  {
    // The transfer activity is launched before the progress dialog is shown; a launch failure is
    // only logged.
    startTransferActivity();

    this.progressDialog = new ProgressDialog(this.context, SdkCommonUtil.getStyleId(this.context, "buoy_progressDialog"));
    this.progressDialog.setCancelable(false);
    String message = this.context.getString(SdkCommonUtil.getStringId(this.context, "buoy_init_record_service"));
    this.progressDialog.setMessage(message);
    this.progressDialog.show();

    RecordInitTask task = new RecordInitTask(this);

    Handler postIt = new Handler();
    // new Handler() binds to the calling thread's looper, and service init starts 300 ms after
    // this call.
    postIt.postDelayed(task, 300L);
  }

  void startTransferActivity()
  {
    try
    {
      // Targets one fixed external package; if no activity matches, startActivity throws and the
      // exception is logged.
      Intent intent = new Intent("com.huawei.gamebox.transferactivity");
      intent.setPackage("com.huawei.gamebox");

      this.context.startActivity(intent);
    } catch (Exception e) {
      LogUtil.e(LOG_TAG, "start transfer activity exception", e);
    }
  }

  @Override
  public final void onInitResult(int status, String errMsg) {
    // The dialog is dismissed whatever the status, so a failed init does not leave it on screen.
    if (this.progressDialog != null)
    {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }

    if (status != 0) {
      this.recording = false;
      showError(errMsg);
    } else {
      Message message = new Message();
      message.what = 2;
      this.handler.sendMessage(message);
    }
  }

  /**
   * Dialog path: fromGame is false, so onMediaProjection sends definition 0.
   */
  public final void beginRecord(Context context)
  {
    if (context == null) {
      LogUtil.e(LOG_TAG, "the context is null, can not begin record");
      return;
    }

    this.context = context;
    this.fromGame = false;

    initHandler();
    RemoteApiManager.getInstance().showRecordDialog(new RecordCallback(this));
  }

  public final void beginRecordWithDefinition(Context context, ScreenRecordConfig definition)
  {
    if (context == null) {
      LogUtil.e(LOG_TAG, "the context is null, can not begin record");
      return;
    }

    // A null definition falls back to the saved setting from getDefinition.
    if (definition == null) {
      definition = getDefinition(context);
    }
    this.fromGame = true;
    this.context = context;
    this.definition = definition;

    initHandler();
    FloatWindowManager.getInstance().removeAllWindows(context);
    showInitDialog();
    this.recording = true;
  }

  public final boolean isFromGame() {
    return this.fromGame;
  }

  /**
   * Clears the flag before stopping and returns whatever stopVideo returns.
   */
  public final int getRecordStatus()
  {
    this.recording = false;
    return ScreenVideoService.getInstance().stopVideo();
  }

  @Override
  public final void onMediaProjection()
  {
    try {
      Intent intent = new Intent("com.huawei.gamebox.ACTION_MEDIA_PROJECTION");
      // On the game path definition is non-null, because beginRecordWithDefinition fills it in
      // before this callback can run.
      if (this.fromGame)
        intent.putExtra("definition", this.definition.getValue());
      else {
        intent.putExtra("definition", 0);
      }
      intent.putExtra("packageName", this.context.getPackageName());
      intent.setPackage("com.huawei.gamebox");

      this.context.startActivity(intent);
    } catch (Exception e) {
      LogUtil.e(LOG_TAG, "start transfer activity exception", e);
    }
  }

  public final boolean isRecording() {
    return this.recording;
  }

  public final void stopRecord() {
    // Only dismisses a pending init dialog and clears the flag; unlike getRecordStatus, it does
    // not call stopVideo.
    if (this.progressDialog != null)
    {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
    this.recording = false;
  }
}
