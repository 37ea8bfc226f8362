/*
 * sign and doCheck are the catching front ends: they turn the content into UTF-8 bytes and call
 * sha256WithRsa or verify, which throw on a bad key or algorithm. A null content, an undecodable
 * key or any other exception makes sign return null and doCheck return false, each logged through
 * KsLog.
 */
package com.rennolia.sdks.huawei;

import android.util.Base64;

import com.rennolia.single.utils.KsLog;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * SHA256withRSA 签名与验签：密钥为 base64（私钥 PKCS#8，公钥 X.509），签名为 base64
 * @Package com.rennolia.sdks.huawei
 */
public class RSAUtil {
    private static final String SIGN_ALGORITHM = "SHA256WithRSA";

    /**
     * 签名，失败返回 null
     */
    public static String sign(String content, String privateKey) {
        try {
            return sha256WithRsa(content.getBytes("UTF-8"), privateKey);
        } catch (Exception e) {
            KsLog.i("RSAUtil", "sign failed: " + e);
            return null;
        }
    }

    public static String sha256WithRsa(byte[] data, String privateKey) throws GeneralSecurityException {
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
        signature.update(data);
        // NO_WRAP keeps the encoded signature on one line with no line feeds.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /**
     * 验签，密钥或签名无效时返回 false
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        try {
            return verify(content.getBytes("UTF-8"), publicKey, sign);
        } catch (Exception e) {
            KsLog.i("RSAUtil", "check the sign failed: " + e);
            return false;
        }
    }

    public static boolean verify(byte[] data, String publicKey, String sign) throws GeneralSecurityException {
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
        signature.update(data);
        // A mismatch returns false, but a malformed signature can instead throw
        // SignatureException.
        return signature.verify(Base64.decode(sign, Base64.DEFAULT));
    }
}
