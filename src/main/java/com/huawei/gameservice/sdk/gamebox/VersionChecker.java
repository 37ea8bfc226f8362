/*
 * check returns true only when a context is present and SdkCommonUtil.isInstalled passes for the
 * required package with 70101200. With a null context it logs and returns false. When the check
 * fails it shows a DialogLauncher with a GameBoxDialogListener and returns false, and the
 * listener's onVersionResult then carries the outcome of the dialog buttons.
 */
package com.huawei.gameservice.sdk.gamebox;

import android.content.Context;

import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;
import com.huawei.gameservice.sdk.version.MarqueeCallback;
import com.huawei.gameservice.sdk.view.dialog.DialogLauncher;

public class VersionChecker {

    /**
     * Shared with GameBoxDialogListener for its log lines.
     */
    static final String TAG = VersionChecker.class.getSimpleName();

    /**
     * Package-visible so that GameBoxDialogListener can read it.
     */
    Context context;

    /**
     * May be null; GameBoxDialogListener checks for that before reporting.
     */
    MarqueeCallback listener;

    public VersionChecker(Context context, MarqueeCallback callback) {
        super();
        this.context = context;
        this.listener = callback;
    }

    public final boolean check() {
        LogUtil.d(TAG, "call the method [check]");
        if (null == context) {
            LogUtil.e(TAG, "the param [mContext] is null");
            return false;
        }

        if (!SdkCommonUtil.isInstalled(context, "com.huawei.gamebox", 70101200)) {
            requireInstallGamebox();
            return false;
        }

        return true;
    }

    /**
     * 游戏中心未安装或版本过低，使用OTA安装游戏中心
     */
    private void requireInstallGamebox() {
        LogUtil.i(TAG, "call the method [requireInstallGamebox]");
        // The same check with 0 in place of 70101200 gives the isUpdate flag that is passed to the
        // dialog launcher.
        boolean isUpdate = SdkCommonUtil.isInstalled(context, "com.huawei.gamebox", 0);
        DialogLauncher dialogLauncher = new DialogLauncher(context, isUpdate);
        dialogLauncher.launch(new GameBoxDialogListener(this));
    }

}
