/*
 * Starts BaseDialogActivity with an install or update prompt. It picks string resource names by
 * the isUpdate flag and resolves them with the caller's context into Intent extras. autoFinish is
 * set to false, so confirm leaves the Activity running and its onResume decides whether to finish.
 * The button callback travels through a static field rather than through the Intent.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.gameservice.sdk.util.SdkCommonUtil;

/**
 * launch dialog activity
 */
public final class DialogLauncher {
    private Context context;

    /**
     * true selects the update wording for the title, message and confirm text, and false selects
     * the install wording; the cancel text is the same either way.
     */
    private boolean isUpdate;

    /**
     * @param context  context
     * @param isUpdate update flag
     */
    public DialogLauncher(Context context, boolean isUpdate) {
        this.context = context;
        this.isUpdate = isUpdate;
    }

    /**
     * launch to show dialog
     *
     * @param callback
     */
    public final void launch(DialogButtonListener callback) {
        // With a null context nothing is launched and the callback is not stored.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, BaseDialogActivity.class);

        // 根据isUpdate为true或false,获取不同标题、文字提示和按钮的字符串
        String titleKey = "buoy_dialog_install_gamebox_title";
        if (isUpdate) {
            titleKey = "buoy_dialog_update_gamebox_title";
        }
        intent.putExtra("title", context.getString(SdkCommonUtil.getStringId(context, titleKey)));
        String contentKey = "buoy_dialog_install_gamebox_msg";
        if (isUpdate) {
            contentKey = "buoy_dialog_update_gamebox_msg";
        }
        intent.putExtra("content", context.getString(SdkCommonUtil.getStringId(context, contentKey)));
        String okKey = "buoy_install";
        if (isUpdate) {
            okKey = "buoy_update";
        }
        intent.putExtra("ok", context.getString(SdkCommonUtil.getStringId(context, okKey)));
        intent.putExtra("cancel", context.getString(SdkCommonUtil.getStringId(context, "buoy_cancel")));
        intent.putExtra("autoFinish", false);
        // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The static callback is stored before startActivity, so it is in place by the time the
        // dialog's buttons can fire.
        BaseDialogActivity.setCallback(callback);
        BaseDialogActivity.clearCallback();
        context.startActivity(intent);
    }
}
