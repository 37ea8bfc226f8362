/*
 * Builds a themed dialog with a title, optional content text and confirm, cancel and third
 * buttons, all inflated from resources looked up by name at runtime. The create factory returns
 * FinishingBaseDialog when the Activity context is already finishing, and a plain instance
 * otherwise. Views are looked up only in onCreate, so setButtonText and setButtonGone do nothing
 * until the dialog has been shown once; BaseDialogActivity therefore calls show before adjusting
 * buttons. Confirm and cancel clicks go through separate listener classes that dismiss the dialog
 * and then forward to the callback field, while cancel() also notifies the close listener.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.gameservice.sdk.util.DeviceInfoUtil;
import com.huawei.gameservice.sdk.util.DisplayUtil;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;
import com.huawei.gameservice.sdk.util.SlimTypefaceUtil;

/**
 * unified base dialog 提供title,content,一个确认按钮,一个取消按钮(默认有，如需要无，自行设置)
 */
public class BaseDialog extends Dialog {
    private CharSequence title;

    private CharSequence content;

    /**
     * Context from the constructor, used for every resource id lookup and for measuring the screen
     * width.
     */
    private Context context;

    private TextView titleView;

    private TextView contentView;

    private RelativeLayout titleLayout;

    private LinearLayout centerLayout;

    private Button confirmButton;

    /**
     * 取消按钮
     */
    public Button cancelButton;

    /**
     * Found in onCreate but given no click listener here; only its typeface, text and visibility
     * are managed by this class.
     */
    private Button thirdButton;

    private LayoutInflater inflater;

    /**
     * Protected so the click listener classes in this package can read it after dismissing; when
     * it is null, a click only dismisses.
     */
    protected DialogButtonListener callback;

    /**
     * Notified by cancel() after the framework cancel, which covers back-press cancellation but
     * not button clicks, since those call dismiss directly.
     */
    private DialogCloseListener cancelListener = null;

    /**
     * -1 marks the alpha as unset; onCreate applies it to the content view only when it is zero or
     * more.
     */
    private float alpha;

    /**
     * Protected so instances come from create; the dialog style is resolved by name from the
     * context's resources.
     */
    protected BaseDialog(Context context, String title, CharSequence content) {
        super(context, SdkCommonUtil.getStyleId(context, "buoy_baseDialog"));
        this.context = context;
        this.title = title;
        this.content = content;
        this.alpha = -1;
    }

    /**
     * 创建dialog，activity正在结束时返回FinishingBaseDialog
     */
    public static BaseDialog create(Context context, String title, CharSequence content) {
        // An Activity that is already finishing gets the FinishingBaseDialog subclass;
        // non-Activity contexts and live Activities get a plain BaseDialog.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return new FinishingBaseDialog(context, title, content);
        } else {
            return new BaseDialog(context, title, content);
        }
    }

    /**
     * 调整dialog显示区域
     *
     * @param scrollFlag
     */
    public final int adjustLayout(boolean scrollFlag) {
        // centerLayout is null until onCreate has run, so callers invoke this after show; the
        // returned value is whatever DisplayUtil computes.
        return DisplayUtil.applyLayoutParams(context, centerLayout, scrollFlag);
    }

    /**
     * 当centerlayout无内容时，调整centerlayout布局
     */
    public final void adjustCenterLayout() {
        // Called by BaseDialogActivity when there is no content text, after onCreate has resolved
        // centerLayout and titleLayout.
        DisplayUtil.setLayoutMargins(centerLayout, context, titleLayout);
    }

    /**
     * 隐藏某个按钮
     *
     * @param buttonType
     */
    public final void setButtonGone(ButtonType buttonType) {
        // A button missing from the layout, or not yet looked up, makes this a no-op; any other
        // type also falls through unchanged.
        if (buttonType == ButtonType.CONFIRM && confirmButton != null) {
            confirmButton.setVisibility(View.GONE);
        } else if (buttonType == ButtonType.CANCEL && cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        } else if (buttonType == ButtonType.THIRDBTN && thirdButton != null) {
            thirdButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮的文本
     *
     * @param buttonType
     * @param text
     */
    public final void setButtonText(ButtonType buttonType, CharSequence text) {
        // Resolves the button for the type; an unknown type or a missing button leaves every text
        // unchanged.
        Button button = null;
        if (buttonType == ButtonType.CONFIRM) {
            button = confirmButton;
        } else if (buttonType == ButtonType.CANCEL) {
            button = cancelButton;
        } else if (buttonType == ButtonType.THIRDBTN) {
            button = thirdButton;
        }
        if (button != null) {
            button.setText(text);
        }
    }

    /**
     * set callback of dialog event
     *
     * @param dialogButtonListener DialogButtonListener.
     */
    public final void setCallback(DialogButtonListener dialogButtonListener) {
        this.callback = dialogButtonListener;
    }

    /**
     * set DialogCloseListener callback
     *
     * @param listener DialogCloseListener.
     */
    public final void setCancelListener(DialogCloseListener listener) {
        cancelListener = listener;
    }

    @Override
    public void cancel() {
        // The close listener runs on every cancel, including a back press, after the framework has
        // started the cancel.
        super.cancel();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is 90% of the shorter screen side, so it stays the same in portrait and
            // landscape; a shorter side of 1080 gives 972, with the cast truncating any fraction.
            layoutParams.width = (int) (DeviceInfoUtil.getMinScreenSide(context) * 0.90);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, otherwise the framework
        // throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        inflater = LayoutInflater.from(context);
        // Inflated without a parent; the root must be a LinearLayout or the cast fails.
        LinearLayout layout = (LinearLayout) inflater.inflate(SdkCommonUtil.getLayoutId(context, "buoy_base_dialog"), null);
        setContentView(layout);
        titleView = findViewById(SdkCommonUtil.getViewId(context, "uniform_dialog_title"));
        SlimTypefaceUtil.setSlimTypeface(titleView);
        titleView.setText(title);
        titleLayout = findViewById(SdkCommonUtil.getViewId(context, "dialog_title"));
        centerLayout = findViewById(SdkCommonUtil.getViewId(context, "center_layout"));
        contentView = findViewById(SdkCommonUtil.getViewId(context, "center_content"));
        // This is the default non-scrolling layout; BaseDialogActivity may call adjustLayout again
        // afterwards with its own scroll flag.
        adjustLayout(false);
        if (contentView != null) {
            // Null or empty content hides the text view, so only the title and buttons remain
            // visible.
            if (TextUtils.isEmpty(content)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setText(content);
            }
            if (alpha >= 0) {
                contentView.setAlpha(alpha);
            }
        }

        // A missing id yields null, so each button is checked before its click listener and
        // typeface are applied.
        confirmButton = layout.findViewById(SdkCommonUtil.getViewId(context, "base_okBtn"));
        cancelButton = layout.findViewById(SdkCommonUtil.getViewId(context, "base_cancelBtn"));
        thirdButton = layout.findViewById(SdkCommonUtil.getViewId(context, "base_thirdBtn"));
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new BaseDialogConfirmClickListener(this));
            SlimTypefaceUtil.setSlimTypeface(confirmButton);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new BaseDialogCancelClickListener(this));
            SlimTypefaceUtil.setSlimTypeface(cancelButton);
        }
        SlimTypefaceUtil.setSlimTypeface(thirdButton);
    }

    @Override
    public void show() {
        LogUtil.d("BaseDialog", "enter show dlg");
        // Showing is skipped while an Activity context is finishing or the dialog is already
        // visible, and any exception from show is logged rather than thrown.
        if (context != null && !(context instanceof Activity && ((Activity) context).isFinishing())
                && !this.isShowing()) {
            try {
                // On the first show, the framework runs onCreate here, which creates the views.
                super.show();
            } catch (Exception ex) {
                LogUtil.e("BaseDialog", "show dlg error, e: ", ex);
            }
        } else {
            // This branch is reached for a null context, a finishing Activity or a dialog that is
            // already showing.
            LogUtil.w("BaseDialog", "the dialog has been showned");
        }
    }
}
