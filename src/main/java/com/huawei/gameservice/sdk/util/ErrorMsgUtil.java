/*
 * Shows the message for an SDK error code in one of three ways. Each of three static maps links
 * codes to a string resource name. A code in the toast map gets a toast on the UI thread. A code
 * in the retry or dialog map starts BaseDialogActivity with title, text and button labels. The
 * toast map is checked first, then retry, then dialog, and a code in none of them is only logged.
 */
package com.huawei.gameservice.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.huawei.gameservice.sdk.api.SdkContext;
import com.huawei.gameservice.sdk.view.dialog.BaseDialogActivity;
import com.huawei.gameservice.sdk.view.dialog.DialogButtonListener;

import java.util.Map;

/**
 * A util class for message-display mechanism of error codes
 * 
 */
public class ErrorMsgUtil {

    private static final String tag = ErrorMsgUtil.class.getSimpleName();

    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, String> toastErrors = new ToastErrorMap();

    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, String> retryErrors = new RetryErrorMap();

    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, String> dialogErrors = new DialogErrorMap();

    /**
     * Returns "" when the activity is null or the code is in no map; otherwise the resource text
     * is formatted with the code as a string.
     */
    private static String getErrorMessage(Activity currentActivity, int errorCode) {
        String errMsg = "";

        if (currentActivity != null) {
            if (toastErrors.containsKey(errorCode)) {
                errMsg = String.format(SdkCommonUtil.getStringResource(currentActivity,
                        toastErrors.get(errorCode)), String.valueOf(errorCode));
            } else if (retryErrors.containsKey(errorCode)) {
                errMsg = String.format(SdkCommonUtil.getStringResource(currentActivity,
                        retryErrors.get(errorCode)), String.valueOf(errorCode));
            } else if (dialogErrors.containsKey(errorCode)) {
                errMsg = String.format(SdkCommonUtil.getStringResource(currentActivity,
                        dialogErrors.get(errorCode)), String.valueOf(errorCode));
            }
        }

        return errMsg;
    }

    /**
     * Handle a given error code, by showing a corresponding error message.
     * 
     * @param errorCode
     */
    public static void showError(int errorCode) {
        showErrorById(SdkContext.getInstance().getCurrentActivity(), errorCode, null);
    }

    /**
     * Handle a given error code, by showing a corresponding error message.
     * 
     * @param currentActivity
     * @param errorCode
     * @param callback
     */
    public static void showErrorById(Activity currentActivity, final int errorCode, DialogButtonListener callback) {
        if (currentActivity == null) {
            // A null activity is replaced by the SDK's current activity; if that is also null, the
            // toast branch shows nothing and the dialog branches log and return.
            currentActivity = SdkContext.getInstance().getCurrentActivity();
        }
        if (toastErrors.containsKey(errorCode)) {
            LogUtil.d(tag, "[ErrorMsg]show toast");
            if (currentActivity != null) {
                String errMsg = getErrorMessage(currentActivity, errorCode);
                if (!StringUtil.isNull(errMsg)) {
                    // runOnUiThread lets this method be called from any thread.
                    currentActivity.runOnUiThread(new ShowToastRunnable(currentActivity, errMsg));
                }
            }
        } else if (retryErrors.containsKey(errorCode)) {
            LogUtil.d(tag, "[ErrorMsg]show retry dialog");
            showErrorDialog(currentActivity, errorCode, true, callback);
        } else if (dialogErrors.containsKey(errorCode)) {
            LogUtil.d(tag, "[ErrorMsg]show error dialog");
            showErrorDialog(currentActivity, errorCode, false, callback);
        } else {
            LogUtil.e(tag, "[ErrorMsg]not found the error ID");
        }
    }

    private static void showErrorDialog(Activity currentActivity, int errorCode, boolean retry,
            DialogButtonListener callback) {
        if (currentActivity == null) {
            LogUtil.e(tag, "[showDialog]the activity is null");
            return;
        }
        String errMsg = getErrorMessage(currentActivity, errorCode);
        if (StringUtil.isNull(errMsg)) {
            LogUtil.e(tag, "[showDialog]the msg is null");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(currentActivity, BaseDialogActivity.class);
        intent.putExtra("title",
                currentActivity.getString(SdkCommonUtil.getStringId(currentActivity,
                        "buoy_dialog_download_gamebox_title")));
        intent.putExtra("content", errMsg);
        // The OK button is always labelled retry. Retry errors get a cancel button, and other
        // errors get showOK plus a confirm label on the cancel button.
        intent.putExtra("ok", currentActivity.getString(SdkCommonUtil.getStringId(currentActivity, "buoy_retry")));
        if (!retry) {
            intent.putExtra("showOK", true);
            intent.putExtra("cancel",
                    currentActivity.getString(SdkCommonUtil.getStringId(currentActivity, "buoy_confirm")));
        } else {
            intent.putExtra("cancel",
                    currentActivity.getString(SdkCommonUtil.getStringId(currentActivity, "buoy_cancel")));
        }
        // clearCallback has an empty body, so the callback set here reaches the dialog's buttons.
        BaseDialogActivity.setCallback(callback);
        BaseDialogActivity.clearCallback();
        // The dialog activity reads the extras set above.
        currentActivity.startActivity(intent);
        return;
    }

}
