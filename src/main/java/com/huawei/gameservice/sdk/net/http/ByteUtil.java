package com.huawei.gameservice.sdk.net.http;

/**
 * Byte helpers for the network layer.
 */
public final class ByteUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * @return the bytes as upper-case hex, two digits each
     */
    public static String byteArrayToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask after the shift drops the sign extension, so byte -1 gives "FF" and not a
            // negative index.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
