/*
 * Opens the installed APK as a zip and scans its entries in zip order; the first entry whose name
 * runs past the prefix gives the channel.
 */
package com.rennolia.bisdk.kaiserbilib.util;

import android.content.Context;

import com.rennolia.bisdk.kaiserbilib.common.Constant;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Ad channel written into the APK by packaging, as an empty entry META-INF/channel_{adChannel}.
 * Without one the channel is Constant.AD_CHANNEL_DEFAULT.
 */
public class BIChannelUtil {

    private static final String CHANNEL_ENTRY = "META-INF/channel_";

    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // Example: META-INF/channel_abc yields abc, while a bare META-INF/channel_ fails
                // the length test and the scan goes on.
                if (name.startsWith(CHANNEL_ENTRY) && name.length() > CHANNEL_ENTRY.length()) {
                    return name.substring(CHANNEL_ENTRY.length());
                }
            }
        } catch (Exception e) {
            // Any failure to open or read the APK falls through to the default.
            KsBiLog.logD("no channel in apk: " + e);
        }
        return Constant.AD_CHANNEL_DEFAULT;
    }
}
