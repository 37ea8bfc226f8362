/*
 * Static readers of device and network facts: Build fields, a device id, connectivity state and
 * type, a local IPv4 address and screen density. isConnect and getNetWorkType share
 * getActiveNetwork, which yields null when there is no ConnectivityManager or no active network.
 * getDeviceId and getIp fall back to an empty string.
 */
package com.rennolia.bisdk.kaiserbilib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dataeye.device.DeviceIdentifiers;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Device facts for the common BI fields. None returns null: Volley drops a request that holds a
 * null value.
 */
public class DeviceUtil {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The first IMEI/MEID found, else ANDROID_ID, else "".
     */
    public static String getDeviceId(Context context) {
        List ids = DeviceIdentifiers.getDeviceIds(context);
        // The list's first entry wins; it is cast to String, so the list must hold strings.
        if (!ids.isEmpty()) {
            return (String) ids.get(0);
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null for ANDROID_ID; the empty string keeps the result non-null.
        return androidId == null ? "" : androidId;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null from either the service lookup or getActiveNetworkInfo reaches both callers, which
        // treat it as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnect(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "2g", "3g", "4g", "5g", or "none" when not connected.
     */
    public static String getNetWorkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connection that is not Wi-Fi, not only a mobile one, is classified by its subtype
        // below.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            // Every other subtype, such as UMTS, HSPA, EVDO or an unknown 0, counts as 3g.
            default:
                return "3g";
        }
    }

    /**
     * The first local IPv4 address that is not loopback, or "".
     */
    public static String getIp(Context context) {
        try {
            // Interfaces and addresses come in system order. A null interface list throws inside
            // Collections.list and ends in the catch, giving an empty string.
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(intf.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            KsBiLog.logE("getIp: " + e);
        }
        return "";
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPPI(Context context) {
        // Example: a 480 dpi screen returns "480".
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }
}
