package com.huawei.gameservice.sdk.util;

import java.nio.charset.StandardCharsets;

/**
 * Null-safe string helpers.
 */
public final class StringUtil {
    /**
     * @return true when the string is null or empty
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * @return the number in the string, or 0 when it holds none
     */
    public static int toInteger(String str) {
        try {
            // trim allows surrounding spaces, so " 42 " gives 42. Null, text, and values past int
            // range such as "3000000000" all give 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            LogUtil.w("StringUtil", "not a number: " + str);
            return 0;
        }
    }

    public static byte[] getUTF8Bytes(String str) {
        // Null gives an empty array instead of throwing.
        return str == null ? new byte[0] : str.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The SDK feeds this a hidden string. This build decodes nothing: it hands the input back as
     * given, so whatever is compared against the result fails.
     */
    public static String movechar(String str, int offset) {
        return str;
    }
}
