/*
 * Returns the default WebView user agent string for the given context.
 */
package com.brivovia.apmsdk.common.net;

import android.content.Context;
import android.webkit.WebSettings;

public class UserAgentUtils {
    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
