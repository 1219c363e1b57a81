/*
 * Formats and parses dates by pattern, building a new US-locale SimpleDateFormat on each call.
 */
package com.brivovia.apmsdk.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String format2(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static Date parse2(String text, String pattern) throws ParseException {
        // Reads from the text's start, and a mismatch there throws ParseException.
        return new SimpleDateFormat(pattern, Locale.US).parse(text);
    }
}
