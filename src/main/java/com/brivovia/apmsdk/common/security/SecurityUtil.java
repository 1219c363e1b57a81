/*
 * Encrypts log text with AES (ECB, PKCS5 padding), keyed by the key's UTF-8 bytes, and returns it
 * as unwrapped Base64.
 */
package com.brivovia.apmsdk.common.security;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 日志加密：AES 加密后 Base64 编码（NativeApi.m9decode 解密）
 */
public class SecurityUtil {
    public static String secretKeyB = "m9PsfCdzLnaA9915";

    public static String encryptString(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // A key whose UTF-8 bytes are not 16, 24 or 32 long makes init throw, so null is
            // returned.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
