package com.rennolia.single.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public class ActivityUtil {
    /**
     * 创建并显示加载框，由调用者关闭
     */
    public static Dialog createLoadingDialog(Activity activity, String msg) {
        // Indeterminate and not cancelable, so the back key does not close it; like any dialog, it
        // must be shown from the UI thread.
        return ProgressDialog.show(activity, null, msg, true, false);
    }
}
