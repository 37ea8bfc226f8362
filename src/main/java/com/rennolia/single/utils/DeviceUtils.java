/*
 * Reads SIM and network facts through Android system services. Each method catches every exception
 * and returns a neutral value instead.
 */
package com.rennolia.single.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 设备信息；没有权限（SecurityException）或取不到时返回空串
 */
public class DeviceUtils {

    /**
     * sim卡序列号（ICCID）
     */
    public static String getSimSerianum(Context context) {
        try {
            String s = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
            // A null from the platform, such as when there is no SIM, also becomes an empty
            // string, so callers can test it with StringUtils.isEmpty.
            return s == null ? "" : s;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneNum(Context context) {
        try {
            String s = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            return s == null ? "" : s;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Both checks are needed: getActiveNetworkInfo returns null when no network is active,
            // and an active network may still be connecting.
            return info != null && info.isConnected();
        } catch (Exception e) {
            // Any failure reads as offline, for example when ACCESS_NETWORK_STATE is not granted.
            return false;
        }
    }
}
