/*
 * Button handler for the dialog VersionChecker shows when the required app package fails its
 * install check. Confirm reports an event, then copies and verifies a bundled APK and installs it.
 * If that gives no path, it resets AppUpdateManager and starts an update check through the game
 * server with VersionChecker's listener. Cancel re-runs the install check and passes 0 to the
 * listener if it now passes, or 3 otherwise, and only logs when there is no listener.
 */
package com.huawei.gameservice.sdk.gamebox;

import android.view.View;

import com.huawei.gameservice.sdk.manager.ota.AppInfo;
import com.huawei.gameservice.sdk.manager.ota.AppUpdateManager;
import com.huawei.gameservice.sdk.service.EventReporter;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;
import com.huawei.gameservice.sdk.view.dialog.DialogButtonListener;

/**
 * 游戏中心未安装或版本过低，使用OTA安装游戏中心
 *
 */
final class GameBoxDialogListener implements DialogButtonListener {

    private VersionChecker installer;

    GameBoxDialogListener(VersionChecker installer) {
        this.installer = installer;
    }

    @Override
    public final void onConfirm(View v) {
        // 安装游戏中心
        LogUtil.i(VersionChecker.TAG, "call the method [installGameBox]");
        EventReporter.getInstance().reportEvent(installer.context, "15090106",
                "01",
                EventReporter.getInstance().getCommonInfo(false));
        SdkCommonUtil util = new SdkCommonUtil(installer.context);
        String filePath = util.copyAndVerifyApk("HiGame.apk",
                "com.huawei.gamebox");
        // A null path means the copy or the check failed, so confirm switches to the update check
        // below.
        if (filePath != null) {
            SdkCommonUtil.installApk(installer.context, filePath);
        } else {
            String name = installer.context.getString(
                    SdkCommonUtil.getStringId(installer.context, "buoy_gamebox_appname"));
            AppInfo appInfo = new AppInfo("com.huawei.gamebox",
                    name);
            AppUpdateManager.getInstance();
            // The static reset is called before the singleton's server check runs.
            AppUpdateManager.reset();
            AppUpdateManager.getInstance().checkUpdateByGameServer(installer.context, appInfo, installer.listener);
        }
    }

    /**
     * The same check with 70101200 that VersionChecker.check uses decides between result 0 and
     * result 3.
     */
    @Override
    public final void onCancel(View v) {
        // 取消安装游戏中心
        if (SdkCommonUtil.isInstalled(installer.context,
                "com.huawei.gamebox",
                70101200)) {
            LogUtil.i(VersionChecker.TAG, "call the method [notifyResult]");
            if (installer.listener == null) {
                LogUtil.e(VersionChecker.TAG, "the param [mListener] is null");
                return;
            }
            installer.listener.onVersionResult(0);
        } else {
            LogUtil.i(VersionChecker.TAG, "call the method [notifyResult]");
            if (installer.listener == null) {
                LogUtil.e(VersionChecker.TAG, "the param [mListener] is null");
                return;
            }
            installer.listener.onVersionResult(3);
        }
    }

}
