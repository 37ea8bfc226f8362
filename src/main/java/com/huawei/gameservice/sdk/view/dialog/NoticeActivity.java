/*
 * Shows a NoticeDialog in an otherwise empty Activity. The dialog is built with a
 * NoticeDialogCallback bound to this Activity and is made non-cancelable, so neither a back press
 * nor an outside touch closes it. On a configuration change the current dialog is dismissed and a
 * fresh one is built, and on each pause GameServiceSDK.hideFloatWindow is called.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

/**
 * activity to show notice dialog
 */
public class NoticeActivity extends Activity {
    private static final String TAG = NoticeActivity.class.getSimpleName();

    /**
     * Shared by all instances and assigned only through the synchronized setCallback.
     */
    static NoticeListener callback;

    private NoticeDialog dialog;

    /**
     * set NoticeListener callback
     *
     * @param listener NoticeListener.
     */
    public synchronized static void setCallback(NoticeListener listener) {
        callback = listener;
    }

    private void showDialog() {
        dialog = new NoticeDialog(this, new NoticeDialogCallback(this), SdkCommonUtil.getStyleId(this, "buoy_baseDialog"));
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG, "NoticeActivity onConfigurationChanged:" + newConfig.orientation);
        // The old dialog is dismissed before a new one is built, so only one is on screen, and the
        // new one inflates with the new configuration.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        showDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        showDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d(TAG, "NoticeActivity onPause, remove all float windows");
        GameServiceSDK.hideFloatWindow(this);
    }
}
