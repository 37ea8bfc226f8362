/*
 * Static helpers that return fixed SDK version and platform strings, the ad channel from
 * BIChannelUtil, a value from the app's manifest meta-data, and the current local time as a
 * formatted string.
 */
package com.rennolia.bisdk.kaiserbilib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * 通用工具类
 */
public class CommonUtil {

    public static String getSdkVersion(){
        return "1.0.2";
    }

    public static String getPlatform(){
        return "1";
    }

    public static String getAdChannel(Context context){
        return BIChannelUtil.getChannel(context);
    }

    /**
     * Reads the app's own meta-data Bundle. A missing Bundle, a missing key or a failed package
     * lookup all give the string "0", so callers cannot tell "0" apart from a value that is
     * absent.
     */
    public static String getValueByNameInManifest(Context ctx,final String key) {

        String msg;
        try {
            ApplicationInfo appInfo = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);
            Object value = appInfo.metaData == null ? null : appInfo.metaData.get(key);

            msg = value == null ? "0" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            msg = "0";
        }
        return msg;
    }

    /**
     * 获取时间
     */
    public static String getTime() {
        Date date = new Date();
        // Each call builds its own formatter, so concurrent calls share no SimpleDateFormat state.
        // The output uses the default time zone and has second precision.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }
}
