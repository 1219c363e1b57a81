// Stand-in for the payment SDK's native library (JNI bridge): its version and the m9 log decoding, in plain Java.
package com.brivovia.payment.sdk;

import android.util.Base64;

import com.brivovia.apmsdk.common.security.SecurityUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class NativeApi {
    public static String getVersion() {
        return "java";
    }

    /**
     * Decodes a log record written by M9LogEncoder.encode (Base64 of AES with SecurityUtil.secretKeyB);
     * null when the input is not such a record.
     */
    public static byte[] m9decode(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SecurityUtil.secretKeyB.getBytes("UTF-8"), "AES"));
            return cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        } catch (Exception e) {
            return null;
        }
    }
}
