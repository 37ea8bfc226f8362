/*
 * A blank, untitled activity that is started with one of two actions. It opens another screen for
 * a result, passes that outcome to a manager singleton, and then closes itself. onCreate picks the
 * screen by action and tags it with request code 1000 for the user agreement or 1001 for the
 * overlay permission. onActivityResult then maps the code back to the matching callback. Any
 * unknown or missing action just finishes the activity.
 */
package com.huawei.gameservice.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;

import com.huawei.gameservice.sdk.manager.SdkStateHelper;
import com.huawei.gameservice.sdk.manager.UserAgreementManager;
import com.huawei.gameservice.sdk.util.DeviceInfoUtil;
import com.huawei.gameservice.sdk.util.LogUtil;

/**
 * <p>
 * This is a blank Activity without UI.We start this activity by startActivityForResult,when the Activity result is returned,
 * we'll know what we was doing.
 */
public class DummyActivity extends Activity {
    private static final String TAG = DummyActivity.class.getSimpleName();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The agreement manager receives the result code unchanged, for example RESULT_OK or
        // RESULT_CANCELED, and the activity closes only after that.
        if (requestCode == 1000) {
            LogUtil.d(TAG, "onActivityResult:" + resultCode);
            UserAgreementManager.getInstance().onAgreementResult(resultCode);
            finish();
        } else if (requestCode == 1001) {
            // The overlay settings screen returns no useful result code, so the check is reported
            // as done whether or not the user granted the permission.
            SdkStateHelper.getInstance();
            SdkStateHelper.onOverlayPermissionChecked();
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        // With no intent or action there is nothing to dispatch, so the activity closes without
        // calling either manager callback.
        if (intent == null || intent.getAction() == null) {
            LogUtil.e(TAG, "intent or action is null");
            finish();
        } else {
            String action = intent.getAction();
            LogUtil.d(TAG, "action:" + action);
            switch (action) {
                case "com.huawei.gamebox.ACTION_CHECK_USER_AGREEMENT":
                    try {
                        Intent dataIntent = new Intent("com.huawei.gamebox.transferactivity");
                        dataIntent.setPackage("com.huawei.gamebox");
                        dataIntent.setAction("com.huawei.gamebox.ACTION_INIT_GAME_SERVICE");
                        dataIntent.putExtra("isFirst", "0");
                        // The activity stays open until the result for request 1000 arrives; if
                        // the start throws, the agreement is answered as a cancelled screen
                        // would answer it.
                        startActivityForResult(dataIntent, 1000);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "start transfer activity exception", e);
                        onActivityResult(1000, RESULT_CANCELED, null);
                    }
                    break;
                case "com.huawei.gamebox.ACTION_CHECK_PERMISSION":
                    // Settings.canDrawOverlays exists only from API 23, and apps targeting a lower
                    // level keep the install-time grant, so both cases report the check as done at
                    // once.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || DeviceInfoUtil.getTargetSdkVersion() < Build.VERSION_CODES.M) {
                        SdkStateHelper.getInstance();
                        SdkStateHelper.onOverlayPermissionChecked();
                        finish();
                    } else if (!Settings.canDrawOverlays(this)) {
                        // This opens the system overlay settings page for this package, and the
                        // activity stays open until request 1001 returns.
                        intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.getPackageName()));
                        startActivityForResult(intent, 1001);
                    } else {
                        SdkStateHelper.getInstance();
                        SdkStateHelper.onOverlayPermissionChecked();
                        finish();
                    }
                    break;
                default:
                    finish();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The only handling here is to log the first grant result and close.
        LogUtil.d(TAG, "the result:" + grantResults[0]);
        finish();
    }
}
