/*
 * Turns a string key into an AES key and decrypts a Base64 payload with it, passing every failure
 * to the caller.
 */
package com.we.sdk.core.internal.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The config payload's cipher: "data" is Base64 of AES/ECB/PKCS5Padding, keyed with the 16-byte
 * MD5 of the app id.
 */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    public static String decrypt(String data, String key) throws Exception {
        // An MD5 digest is always 16 bytes, so the key spec is AES-128 whatever the length of the
        // key string.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        // A wrong key, bad padding or malformed Base64 throws out of decrypt; nothing here catches
        // it.
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }
}
