/*
 * Holds the current user id and drives the sub-account switch. showAccountLoading shows a
 * non-cancelable progress dialog and closes the big float window. It then asks RemoteApiManager to
 * switch, passing a callback that holds this manager and the dialog.
 */
package com.huawei.gameservice.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.gameservice.sdk.util.SdkCommonUtil;
import com.huawei.gameservice.sdk.view.dialog.ProgressDialog;

public class AccountManager
{
  static final String LOG_TAG = AccountManager.class.getSimpleName();
  private static AccountManager instance = null;

  private String userId = null;
  /**
   * Bound to the main looper, so messages sent to it run on the UI thread whichever thread sends
   * them.
   */
  Handler handler = new AccountHandler(this, Looper.getMainLooper());

  Context context = null;

  public static synchronized AccountManager getInstance() {
    if (instance == null) {
      instance = new AccountManager();
    }
    return instance;
  }

  public final void setUserId(String uid)
  {
    this.userId = uid;
  }

  public final String getUserId()
  {
    return this.userId;
  }

  public final void showAccountLoading(Context context)
  {
    ProgressDialog progressDialog = new ProgressDialog(context, SdkCommonUtil.getStyleId(context, "buoy_progressDialog"));
    progressDialog.setCancelable(false);
    String message = context.getString(SdkCommonUtil.getStringId(context, "buoy_get_account_loading_msg"));
    progressDialog.setMessage(message);
    progressDialog.show();

    FloatWindowManager.getInstance().removeBigWindow(context);

    // Stored for use after the switch request; each call replaces the previous context.
    this.context = context;

    AccountSwitchCallback callback = new AccountSwitchCallback(this, progressDialog);
    RemoteApiManager.getInstance().switchGameSubAcct(callback);
  }
}
