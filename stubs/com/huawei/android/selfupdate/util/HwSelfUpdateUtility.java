/*
 * Stand-in for the Huawei self-update library (com.huawei.android.selfupdate.*), which is not
 * served here: the check address and the last version found. check() posts the check parameters
 * as JSON to the address and reads the answer's fields (VERSION_CODE, NAME, DOWNLOADURL, ...).
 */
package com.huawei.android.selfupdate.util;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;

import org.json.JSONObject;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HwSelfUpdateUtility {
    /**
     * The check address asked (system property "hwsdk.selfupdate.url"); unset, the one the caller set.
     */
    public static String checkUrlSetting = System.getProperty("hwsdk.selfupdate.url");

    private static String checkUrl;

    private static AppNewVersionInfo applicationInfo;

    public static void setCheckUrl(String url) {
        checkUrl = url;
    }

    public static AppNewVersionInfo getApplicationInfo() {
        return applicationInfo;
    }

    /**
     * Asks the check address; the answer becomes getApplicationInfo().
     *
     * @return 0, or the HTTP status of a refused check
     */
    public static int check(Map<String, String> params) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(checkUrlSetting != null ? checkUrlSetting : checkUrl).openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return conn.getResponseCode();
            }
            JSONObject json = new JSONObject(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            AppNewVersionInfo info = new AppNewVersionInfo();
            for (Field field : AppNewVersionInfo.class.getFields()) {
                field.set(info, json.has(field.getName()) ? json.getString(field.getName()) : null);
            }
            applicationInfo = info;
            return 0;
        } finally {
            conn.disconnect();
        }
    }
}
