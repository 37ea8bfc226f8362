/*
 * Hosts a BaseDialog inside an otherwise empty Activity, configured entirely from Intent extras:
 * title, content, button texts, visibility flags, scrolling, autoFinish and a countdown in
 * seconds. The button callback is a static field set before the Activity starts.
 * BaseDialogCallbackAdapter, BaseDialogDismissListener and BaseDialogHandler reach back into the
 * package-private fields here to forward clicks, finish the Activity and drive the countdown.
 * finishedByButton lets the dismiss listener tell a button press apart from any other dismissal.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import com.huawei.gameservice.sdk.util.DisplayUtil;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

/**
 * unified dialog activity
 */
public class BaseDialogActivity extends Activity implements DialogCloseListener {
    /**
     * callback of dialog button click event
     */
    static DialogButtonListener callback;

    /**
     * Plain cancel label; the countdown appends "(n)" to it on every tick.
     */
    String cancelText;

    /**
     * Seconds left on the countdown, where 0 means no countdown; the dismiss listener sets it to
     * -1.
     */
    protected long timeOut = 0;

    /**
     * When this is false, confirm leaves the Activity running and onResume decides whether to
     * finish or re-show the dialog.
     */
    boolean autoFinish = true;

    /**
     * Set by BaseDialogCallbackAdapter after a button press and cleared again by
     * BaseDialogDismissListener.
     */
    boolean finishedByButton = false;

    /**
     * Created when the Activity is constructed, so it posts countdown ticks to the main thread's
     * looper.
     */
    protected Handler handler = new BaseDialogHandler(this);

    protected BaseDialog dialog = null;

    public static void clearCallback() {
    }

    /**
     * set callback of dialog event
     *
     * @param callback DialogButtonListener.
     */
    public static void setCallback(DialogButtonListener callback) {
        BaseDialogActivity.callback = callback;
    }

    private String title;

    private CharSequence content;

    private boolean hideCancel = false;

    private boolean hideOK = false;

    private boolean scrollFlag = false;

    private String okText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            content = intent.getCharSequenceExtra("content");
            okText = intent.getStringExtra("ok");
            cancelText = intent.getStringExtra("cancel");
            // The extra named showCancel fills hideCancel, and true hides the cancel button;
            // showOK works the same way for confirm.
            hideCancel = intent.getBooleanExtra("showCancel", false);
            hideOK = intent.getBooleanExtra("showOK", false);
            scrollFlag = intent.getBooleanExtra("scrollFlag", false);
            autoFinish = intent.getBooleanExtra("autoFinish", true);
            timeOut = intent.getLongExtra("timeOut", 0);
        }

        // The dialog is shown before any button changes, because its views exist only after its
        // onCreate has run.
        dialog = BaseDialog.create(this, title, content);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        if (TextUtils.isEmpty(content)) {
            dialog.adjustCenterLayout();
        }

        if (hideCancel)
            dialog.setButtonGone(ButtonType.CANCEL);
        else if (!StringUtil.isNull(cancelText))
            dialog.setButtonText(ButtonType.CANCEL, cancelText);

        if (hideOK)
            dialog.setButtonGone(ButtonType.CONFIRM);
        else if (!StringUtil.isNull(okText))
            dialog.setButtonText(ButtonType.CONFIRM, okText);
        if (timeOut > 0) {
            // With timeOut 5 and cancel text "Cancel", the label reads "Cancel(5)", and message
            // 111 is posted one second later to start the countdown.
            dialog.setButtonText(ButtonType.CANCEL, cancelText + "(" + timeOut + ")");
            handler.sendEmptyMessageDelayed(111, 1000);
        }
        dialog.setCallback(new BaseDialogCallbackAdapter(this));
        dialog.setCancelListener(this);
        dialog.setOnDismissListener(new BaseDialogDismissListener(this));
        // Large screens always get the non-scrolling layout; other screens follow the scrollFlag
        // extra.
        if (DisplayUtil.isLargeScreen(getApplicationContext()))
            dialog.adjustLayout(false);
        else
            dialog.adjustLayout(scrollFlag);
    }

    @Override
    protected void onResume() {
        LogUtil.d("BaseDialogActivity", "BaseDialogActivity onResume");
        super.onResume();
        // This path applies only when autoFinish is false: if SdkCommonUtil.isInstalled returns
        // true for the given package and number, a cancel is reported with a null view and the
        // Activity finishes; otherwise the dialog is shown again, and BaseDialog.show skips it if
        // it is already visible.
        if (!autoFinish) {
            if (SdkCommonUtil.isInstalled(this, "com.huawei.gamebox", 70101200)) {
                if (callback != null) {
                    callback.onCancel(null);
                }
                finish();
            } else if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    public final void onCancel() {
    }
}
