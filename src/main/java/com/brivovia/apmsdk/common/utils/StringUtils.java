/*
 * Replaces each newline with <br> and drops tabs; null or empty input returns an empty string.
 */
package com.brivovia.apmsdk.common.utils;

import android.text.TextUtils;

/**
 * 字符串工具类
 *
 */
public class StringUtils {


    public static String formatForHtml(String value) {
        if (!TextUtils.isEmpty(value)) {
            return value.replace("\n", "<br>").replace("\t", "");
        }

        return "";
    }
}
