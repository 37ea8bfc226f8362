/*
 * Converts bytes to Base64 text with '=' padding, and Base64 text back to bytes. A lookup table,
 * filled once when the class loads, maps each of the 256 char codes to its 6-bit value or to -1.
 * The decoder uses that table to skip every character outside the alphabet, padding included.
 */
package com.huawei.gameservice.sdk.util;

public final class Base64Util {

    /**
     * Indexes 0 to 63 are the Base64 digits; index 64 is the '=' used for padding.
     */
    private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
        .toCharArray();

    private static byte[] decodeTable = new byte[256];

    static {
        for (int i = 0; i < 256; i++) {
            // 0xff cast to byte is -1, which marks a char as not part of the alphabet; the loops
            // below overwrite only the 64 valid entries.
            decodeTable[i] = (byte) 0xff;
        }
        for (int i = 'A'; i <= 'Z'; ++i) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; ++i) {
            decodeTable[i] = (byte) (i + 26 - 'a');
        }
        for (int i = '0'; i <= '9'; ++i) {
            decodeTable[i] = (byte) (i + 52 - '0');
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    /**
     * base64 encode
     * 
     * @param in
     *            raw data
     * @return encoded data
     */
    public static String encode(byte in[]) {
        // Every started group of 3 input bytes yields 4 chars; for example 5 bytes give
        // ((5+2)/3)<<2 = 8 chars.
        int inLength = in.length, outLength = (((inLength + 2) / 3) << 2);
        char out[] = new char[outLength];
        int i = 0, index = 0;
        while (i < inLength) {
            boolean quad1 = true, quad2 = true;
            int t = (in[i++] & 0xff) << 8;
            if (i < inLength) {
                t |= (in[i++] & 0xff);
            } else {
                quad1 = false;
            }
            t <<= 8;
            if (i < inLength) {
                t |= (in[i++] & 0xff);
            } else {
                quad2 = false;
            }
            // A missing second or third input byte turns the matching output char into '=' via
            // index 64.
            out[index + 3] = alphabet[quad2 ? (t & 0x3f) : 64];
            t >>= 6;
            out[index + 2] = alphabet[quad1 ? (t & 0x3f) : 64];
            t >>= 6;
            out[index + 1] = alphabet[t & 0x3f];
            t >>= 6;
            out[index] = alphabet[t & 0x3f];
            index += 4;
        }
        return new String(out);
    }

    /**
     * base64 decode
     * 
     * @param s
     *            encoded data
     * @return raw data
     */
    public static byte[] decode(String s) {
        // Counts only alphabet chars, so '=' and any other char are left out of the output length.
        int validLength = s.length();
        for (int i = 0; i < s.length(); ++i) {
            if (s.charAt(i) > 255 || decodeTable[s.charAt(i)] < 0) {
                validLength--;
            }
        }
        // Three bytes per 4 chars, plus 2 for 3 leftover chars or 1 for 2; for example "QUI=" has
        // 3 valid chars and gives 2 bytes.
        int dstLength = (validLength / 4) * 3;
        if ((validLength % 4) == 3) {
            dstLength += 2;
        }
        if ((validLength % 4) == 2) {
            dstLength += 1;
        }

        byte[] data = new byte[dstLength];

        int tBits = 0;
        int j = 0;
        int state = 0;

        for (int i = 0; i < s.length(); ++i) {
            int c = s.charAt(i) > 255 ? -1 : decodeTable[s.charAt(i)];
            if (c >= 0) {
                state += 6;
                // Bits gather 6 at a time, and one byte is emitted whenever at least 8 are
                // pending; the cast keeps just the low 8 bits of the shifted value.
                tBits = (tBits << 6) | c;
                if (state >= 8) {
                    state -= 8;
                    data[j++] = (byte) (tBits >> state);
                }
            }
        }
        // If the emitted count does not match the computed length, the result is an empty array,
        // not partial data.
        if (j != dstLength) {
            return new byte[0];
        }
        return data;
    }
}
