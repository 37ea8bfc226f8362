package com.huawei.gameservice.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen metrics for the float windows, notices and dialogs.
 */
public final class DisplayUtil2 {
    private static int screenHeight;

    /**
     * Caches the activity's screen height for the buoy's start position.
     */
    public static void init(Activity activity) {
        screenHeight = getScreenHeight(activity);
    }

    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @return the full display width, the navigation bar included
     */
    public static int getRealScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet(Context context) {
        return DisplayUtil.isLargeScreen(context);
    }

    /**
     * The buoy starts at the left edge, a quarter of the way down the screen.
     */
    public static int getDefaultX(Context context) {
        return 0;
    }

    public static int getDefaultY(Context context) {
        return (screenHeight > 0 ? screenHeight : getScreenHeight(context)) / 4;
    }
}
