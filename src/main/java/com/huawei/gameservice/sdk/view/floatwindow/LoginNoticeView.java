/*
 * Inflates the buoy_top_async_login layout into itself and fills its text view with the
 * buoy_async_login_notice string formatted with userName. It keeps the notice's main layout and
 * background layout and hands them to the caller through getters; it does no showing or animating
 * itself.
 */
package com.huawei.gameservice.sdk.view.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.gameservice.sdk.util.SdkCommonUtil;

/**
 * Welcome notice shown at the top after a login.
 */
public final class LoginNoticeView extends FrameLayout {
    private View mainLayout;

    private View blurLayout;

    public LoginNoticeView(Context context, String userName) {
        super(context);
        View view = LayoutInflater.from(context).inflate(SdkCommonUtil.getLayoutId(context, "buoy_top_async_login"), this);
        mainLayout = view.findViewById(SdkCommonUtil.getViewId(context, "login_notice_view"));
        blurLayout = view.findViewById(SdkCommonUtil.getViewId(context, "top_notice_bg"));
        ((TextView) view.findViewById(SdkCommonUtil.getViewId(context, "top_notice_text")))
                .setText(context.getString(SdkCommonUtil.getStringId(context, "buoy_async_login_notice"), userName));
    }

    public View getBlurLayout() {
        return blurLayout;
    }

    public View getMainLayout() {
        return mainLayout;
    }
}
