/*
 * Encrypts log text with SecurityUtil under secretKeyB and decodes it through NativeApi.m9decode,
 * reading and producing UTF-8 text.
 */
package com.brivovia.apmsdk.log.impl;

import android.text.TextUtils;

import com.brivovia.apmsdk.common.security.SecurityUtil;
import com.brivovia.apmsdk.log.LogEncoder;
import com.brivovia.payment.sdk.NativeApi;

import java.io.UnsupportedEncodingException;

public class M9LogEncoder implements LogEncoder {

    @Override
    public final String encode(final String input) {
        // Null or empty input is returned unchanged.
        return TextUtils.isEmpty(input) ? input : SecurityUtil.encryptString(input, SecurityUtil.secretKeyB);
    }

    @Override
    public final String decode(final String input) {
        // Returns null for null or empty input, when the native decoder gives back null or no
        // bytes, or when UTF-8 is unsupported, so callers must handle a null result.
        if (!TextUtils.isEmpty(input)) {
            try {
                byte[] bytes = input.getBytes("UTF-8");

                if (bytes != null && bytes.length > 0) {
                    bytes = NativeApi.m9decode(bytes);
                    if (bytes != null && bytes.length > 0) {
                        return new String(bytes, "UTF-8");
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
