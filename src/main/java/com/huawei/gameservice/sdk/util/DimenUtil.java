package com.huawei.gameservice.sdk.util;

import android.content.Context;

/**
 * Dimension helpers for the dialog layouts.
 */
public final class DimenUtil {
    /**
     * @return the status bar height in px, or 0 when the platform does not give one
     */
    public static int getTitleBarHeight(Context ctx) {
        // getIdentifier returns 0 when no such resource exists, hence the 0 fallback.
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? ctx.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Callers get px as a float, unrounded.
     */
    public static float dpToPx(Context ctx, float dp) {
        return DisplayUtil.dipToPx(ctx, dp);
    }
}
