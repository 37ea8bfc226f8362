/*
 * Reads package version data and screen size from Android and keeps some of it in static fields.
 * initDeviceInfo fills a map with this app's version code, package name and target SDK. The cached
 * getters read that map, so initDeviceInfo must run before any of them. getMinScreenSide fetches
 * the display metrics on its first call and reuses them after that.
 */
package com.huawei.gameservice.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.HashMap;

/**
 * device information
 * 
 * 
 */
public class DeviceInfoUtil {
    private static final String tag = DeviceInfoUtil.class.getSimpleName();

    /**
     * Stays null until initDeviceInfo runs; each call replaces it with a new map.
     */
    private static HashMap<String, String> deviceInfo = null;

    /**
     * Filled on the first getMinScreenSide call and never refreshed afterwards.
     */
    private static DisplayMetrics screenMetrics = null;

    /**
     * get version code
     * 
     * @param context
     *            Context
     * @param packageName
     *            package name
     * @return version code
     */
    public static int getVersionCode(Context context, String packageName) {
        // Returns -1 when the package is not installed or the lookup fails.
        int versionCode = -1;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            } else {
                versionCode = -1;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.w(tag, packageName + " not found:" + e.toString());
        } catch (Exception e) {
            LogUtil.e(tag, "unkonwn exception", e);
        }
        return versionCode;
    }

    /**
     * get model
     * 
     * @return model
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /***
     * get version of system
     * 
     * @return version of system
     */
    public static String getDisplayVersion() {
        String version = String.valueOf(Build.DISPLAY);
        return version;
    }

    /**
     * init deviece info
     * 
     * @param context
     *            Context
     */
    public static void initDeviceInfo(Context context) {
        deviceInfo = new HashMap<String, String>();
        try {
            // If the lookup throws, the map keeps whatever entries were already put, possibly
            // none.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_INSTRUMENTATION);
            deviceInfo.put("versionCode", packageInfo.versionCode + "");
            deviceInfo.put("packageName", context.getPackageName());
            deviceInfo.put("targetSdkVersion", packageInfo.applicationInfo.targetSdkVersion + "");
        } catch (Exception e) {
            LogUtil.e(tag, "initDevieInfo exception", e);
        }
    }

    public static String getCachedVersionCode() {
        return deviceInfo.get("versionCode");
    }

    public static String getCachedPackageName() {
        return deviceInfo.get("packageName");
    }

    public static int getTargetSdkVersion() {
        String version = deviceInfo.get("targetSdkVersion");
        int sdkVersion = 0;
        try {
            // A missing entry (null) or a non-numeric value throws here, and the method then
            // returns 0.
            sdkVersion = Integer.valueOf(version);
        } catch (Exception e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    @SuppressWarnings("deprecation")
    public static int getMinScreenSide(Context ctx) {
        // If ctx is null on the first call, the metrics stay at zero and are cached that way, so
        // later calls return 0.
        if (screenMetrics == null) {
            screenMetrics = new DisplayMetrics();
            if (ctx != null) {
                WindowManager wh = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
                Display display = wh.getDefaultDisplay();
                display.getMetrics(screenMetrics);
            }
        }
        // Returns the shorter side in pixels; for example 1080 x 1920 gives 1080.
        int minScreenSide = screenMetrics.widthPixels < screenMetrics.heightPixels ? screenMetrics.widthPixels
                : screenMetrics.heightPixels;
        return minScreenSide;

    }

}
