package com.huawei.gameservice.sdk.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 in ECB mode with PKCS5 padding, for the values the SDK stores encrypted. The key bytes
 * from keyOffset on are cut or zero-padded to 16; the data is taken from dataOffset on.
 */
public final class AES128_ECB {
    public static byte[] encode(byte[] data, int dataOffset, byte[] key, int keyOffset) throws InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException, NoSuchPaddingException {
        return run(Cipher.ENCRYPT_MODE, data, dataOffset, key, keyOffset);
    }

    public static byte[] decode(byte[] data, int dataOffset, byte[] key, int keyOffset) throws InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException, NoSuchPaddingException {
        return run(Cipher.DECRYPT_MODE, data, dataOffset, key, keyOffset);
    }

    /**
     * A keyOffset beyond key.length throws ArrayIndexOutOfBoundsException. Encrypting 20 bytes
     * gives 32 and 16 gives 32, since padding always adds 1 to 16 bytes. Decoding needs a multiple
     * of 16 bytes, else IllegalBlockSizeException. A wrong key usually shows as
     * BadPaddingException.
     */
    private static byte[] run(int mode, byte[] data, int dataOffset, byte[] key, int keyOffset) throws InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException, NoSuchPaddingException {
        byte[] keyBytes = Arrays.copyOfRange(key, keyOffset, keyOffset + 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        // A dataOffset past data.length gives a negative length, which doFinal rejects.
        return cipher.doFinal(data, dataOffset, data.length - dataOffset);
    }
}
