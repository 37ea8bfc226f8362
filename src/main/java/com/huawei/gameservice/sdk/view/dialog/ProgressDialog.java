/*
 * Shows an indefinite spinner: a continuously rotating image plus an optional message, laid out
 * from resources found by name. show and dismiss catch any exception and log it instead of
 * throwing. setMessage must be called before the first show, because the text is applied only in
 * onCreate.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

/**
 * 转圈菊花dialog
 */
public final class ProgressDialog extends Dialog {
    private Context context;

    private ImageView progressImage;

    private TextView messageView;

    private String message = null;

    /**
     * @param context context
     * @param theme   theme
     */
    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    @Override
    public final void dismiss() {
        // Failures from the framework dismiss, such as a window that is no longer attached, are
        // logged by message only.
        try {
            super.dismiss();
        } catch (Exception ex) {
            LogUtil.e("ProgressDialog", ex.getMessage());
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Views are resolved before the framework onCreate runs; the message is written only if
        // the progress image was also found.
        setContentView(SdkCommonUtil.getLayoutId(context, "buoy_progress_dialog"));
        progressImage = findViewById(SdkCommonUtil.getViewId(context, "progress"));
        messageView = findViewById(SdkCommonUtil.getViewId(context, "message"));
        if (progressImage != null) {
            if (message != null) {
                messageView.setText(message);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void show() {
        try {
            // The framework show runs onCreate on the first call, so progressImage is already set
            // when it is checked below; it then turns from 0 to 359 degrees about its centre,
            // taking 750 ms per turn at constant speed and repeating forever.
            super.show();
            if (progressImage != null) {
                RotateAnimation rotateAni = new RotateAnimation(0f, 359f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotateAni.setDuration(750);
                rotateAni.setRepeatCount(Animation.INFINITE);
                rotateAni.setInterpolator(new LinearInterpolator());
                progressImage.startAnimation(rotateAni);
            }
        } catch (Exception ex) {
            LogUtil.e("ProgressDialog", ex.getMessage());
        }
    }
}
