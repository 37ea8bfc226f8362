/*
 * Shows an UpdateDialog in an otherwise empty Activity, passing it the content text and mode from
 * Intent extras, along with cancel and confirm listeners bound to this Activity. The two static
 * UpdateCallback fields are set together through a synchronized setter. On a configuration change
 * the dialog is dismissed and rebuilt from the saved content and type. On each pause
 * GameServiceSDK.hideFloatWindow is called.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

/**
 * activity to show update dialog
 */
public class UpdateActivity extends Activity {
    private static final String TAG = UpdateActivity.class.getSimpleName();

    /**
     * This field and cancelListener are shared by all instances and assigned together only through
     * setListeners.
     */
    static UpdateCallback confirmListener;

    static UpdateCallback cancelListener;

    private UpdateDialog dialog;

    private String content;

    /**
     * Mode passed to UpdateDialog.setMode; it is 0 when the extra is missing.
     */
    private int type;

    /**
     * set listeners call back methods
     *
     * @param confirmListener UpdateCallback.
     * @param cancelListener  UpdateCallback.
     */
    public synchronized static void setListeners(UpdateCallback confirmListener, UpdateCallback cancelListener) {
        UpdateActivity.confirmListener = confirmListener;
        UpdateActivity.cancelListener = cancelListener;
    }

    private void showDialog() {
        // The dialog is non-cancelable, so only its own buttons close it.
        dialog = new UpdateDialog(this, new UpdateCancelListener(this), new UpdateConfirmListener(this), SdkCommonUtil.getStyleId(this, "buoy_baseDialog"));
        dialog.setCancelable(false);
        dialog.setContent(content);
        dialog.setMode(type);
        dialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG, "UpdateActivity onConfigurationChanged:" + newConfig.orientation);
        // The old dialog is dismissed before a new one is built, and the rebuild reuses the
        // content and type kept in fields.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        showDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "UpdateActivity onCreate");
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra leaves content null; the Intent null check keeps the defaults.
            content = intent.getStringExtra("content");
            type = intent.getIntExtra("type", 0);
        }
        showDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d(TAG, "UpdateActivity onPause, remove all float windows");
        GameServiceSDK.hideFloatWindow(this);
    }
}
