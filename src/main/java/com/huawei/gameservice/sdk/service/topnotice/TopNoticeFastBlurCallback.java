package com.huawei.gameservice.sdk.service.topnotice;

import android.app.Activity;
import android.view.View;

/**
 * Called once the notice background has been blurred.
 */
public interface TopNoticeFastBlurCallback {
    /**
     * Runs on the thread that called applyBlur, after the background is set.
     */
    void afterBlur(Activity activity, View mainLayout);
}
