/*
 * Hashes UTF-8 text with MD5 into a 32-character lowercase hex string; empty or null text, or any
 * failure in encoding or hashing, gives null.
 */
package com.we.sdk.core.internal.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public final class Md5Util {

    private static String digest(byte[] data, String algorithm) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.reset();
            messageDigest.update(data);
            byte[] digest = messageDigest.digest();
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 255 makes the byte unsigned: byte 0xAB (-85) gives high nibble 10
                // and low nibble 11, so "ab"; without the mask -85 >> 4 is -6, printed as eight
                // hex digits.
                sb.append(Integer.toHexString((b & 255) >> 4));
                sb.append(Integer.toHexString(b & 15));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return digest(text.getBytes("UTF-8"), "MD5");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
