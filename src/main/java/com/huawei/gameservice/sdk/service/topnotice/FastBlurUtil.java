/*
 * Blurs cheaply by shrinking the screenshot by SCALE and stretching it back with filtering, sets
 * that as the blur layout's background, then calls the callback.
 */
package com.huawei.gameservice.sdk.service.topnotice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Blurs a screenshot (scaled down, then back up with filtering) into a notice's background.
 */
public final class FastBlurUtil {
    private static final int SCALE = 8;

    public static void applyBlur(Bitmap shot, View blurLayout, Activity activity, View mainLayout,
            TopNoticeFastBlurCallback callback) {
        // E.g. 1080x1920 shrinks to 135x240; Math.max keeps each side at least 1 px for shots
        // under 8 px.
        Bitmap small = Bitmap.createScaledBitmap(shot, Math.max(1, shot.getWidth() / SCALE),
                Math.max(1, shot.getHeight() / SCALE), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, shot.getWidth(), shot.getHeight(), true);
        if (blurLayout != null) {
            blurLayout.setBackground(new BitmapDrawable(activity.getResources(), blurred));
        }
        // Called even without a blur layout, so the notice still goes on.
        callback.afterBlur(activity, mainLayout);
    }
}
