/*
 * Sizes and positions the SDK's views from display metrics and the configuration. It turns dp
 * values into pixels, detects large screens and density compatibility mode, and applies margins to
 * layouts. init caches the activity's screen height, and getDefaultY uses that cached height when
 * it is set and the live height otherwise.
 */
package com.huawei.gameservice.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import java.lang.reflect.Field;

/**
 * Screen metrics for the float windows, notices and dialogs.
 */
public class DisplayUtil {

    private static final String tag = DisplayUtil.class.getSimpleName();

    /**
     * Zero until init runs; getDefaultY treats zero as not cached.
     */
    private static int screenHeight;

    /**
     * Reads the public noncompatDensity field by reflection; -1 means the field was missing or
     * could not be read.
     */
    private static float getNoncompatDensity(DisplayMetrics metrics) {
        float noncompatDensity = -1;
        try {
            Field field = metrics.getClass().getField("noncompatDensity");
            noncompatDensity = field.getFloat(metrics);
            LogUtil.i(tag, "noncompatDensity:" + noncompatDensity);
        } catch (NoSuchFieldException e) {
            LogUtil.e(tag, "getNoncompatDensity exception:" + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.e(tag, "getNoncompatDensity exception:" + e.getMessage());
        } catch (IllegalArgumentException e) {
            LogUtil.e(tag, "getNoncompatDensity exception:" + e.getMessage());
        }
        return noncompatDensity;
    }

    /**
     * 设置窗口的LayoutParams
     * 
     * @param ctx
     *            Activity上下文
     * @param container
     *            Layout容器
     * @return 最大高度
     */

    public static int applyLayoutParams(Context ctx, LinearLayout container, boolean isPortrait) {
        // Stays -1 in landscape, where the height remains WRAP_CONTENT.
        int res = -1;
        TableLayout.LayoutParams lparams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        int titleBarHeight = DimenUtil.getTitleBarHeight(ctx);
        if (isPortrait) {
            int minScreenSide = DeviceInfoUtil.getMinScreenSide(ctx);
            // For example, with min side 1080, a 60px title bar and density 3, 62dp = 186 and 80dp
            // = 240, so 1080-60-186-240 = 594, and 90% of that gives a height of 534.
            minScreenSide = minScreenSide - titleBarHeight - (int) DimenUtil.dpToPx(ctx, 62)
                    - (int) DimenUtil.dpToPx(ctx, 80);
            res = (int) (minScreenSide * 0.9);
            lparams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, res);
        }
        lparams.setMargins((int) DimenUtil.dpToPx(ctx, 20), (int) DimenUtil.dpToPx(ctx, 2),
                (int) DimenUtil.dpToPx(ctx, 20), 0);
        if (container != null) {
            container.setPadding(0, 0, 0, 0);
            container.setLayoutParams(lparams);
        }
        return res;
    }

    /**
     * set layout's margins
     * 
     * @param ctx
     *            Context
     * @param container
     *            container
     * @param webLayout
     *            layout
     */
    public static void setLayoutMargins(LinearLayout container, Context ctx, RelativeLayout webLayout) {
        if (container != null) {
            // The container is hidden, and the web layout gets wider top and bottom margins than
            // the ones applyLayoutParams uses.
            container.setVisibility(View.GONE);
        }
        TableLayout.LayoutParams lparams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lparams.setMargins((int) DimenUtil.dpToPx(ctx, 20), (int) DimenUtil.dpToPx(ctx, 36),
                (int) DimenUtil.dpToPx(ctx, 20), (int) DimenUtil.dpToPx(ctx, 18));
        if (webLayout != null) {
            webLayout.setLayoutParams(lparams);
        }
    }

    /**
     * check the screen size
     * 
     * @param ctx
     *            Context
     * @return true means large screen
     */
    public static boolean isLargeScreen(Context ctx) {
        Configuration conf = ctx.getResources().getConfiguration();
        // Both the LARGE and the XLARGE size classes count as large.
        if (((conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
                || ((conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
                        == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * check comatibility mode (is density changed)
     * 
     * @return true means compatibility mode
     */
    public static boolean isCompatibilityMode(Context ctx) {
        boolean res = false;
        Application app = (Application) ctx.getApplicationContext();
        if (app != null) {
            DisplayMetrics metrics = app.getResources().getDisplayMetrics();
            // Compatibility mode is reported when density differs from the field; a field read
            // failure gives -1, which reports false.
            float noncompatDensity = getNoncompatDensity(metrics);
            if (noncompatDensity != -1 && Float.compare(metrics.density, noncompatDensity) != 0) {
                res = true;
            }
        }
        LogUtil.i(tag, "isCompatibilityMode:" + res);
        return res;
    }

    /**
     * Caches the activity's screen height for the buoy's start position.
     */
    public static void init(Activity activity) {
        screenHeight = getScreenHeight(activity);
    }

    public static int dipToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example 3dp at density 1.5
        // is 4.5, which becomes 5.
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
        return isLargeScreen(context);
    }

    /**
     * The buoy starts at the left edge, a quarter of the way down the screen.
     */
    public static int getDefaultX(Context context) {
        return 0;
    }

    public static int getDefaultY(Context context) {
        // Falls back to the live height when init has not run; a height of 1920 gives y = 480.
        return (screenHeight > 0 ? screenHeight : getScreenHeight(context)) / 4;
    }
}
