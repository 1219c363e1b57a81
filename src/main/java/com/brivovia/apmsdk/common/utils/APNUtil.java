/*
 * Reads the active network from ConnectivityManager and turns it into a short text label for
 * reports. NetWorkInfoUtil.getApnName hands its calls on to this method.
 */
package com.brivovia.apmsdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class APNUtil {
    /**
     * @return wifi 时 "wifi"，移动网络时接入点名称（小写），无网络时空字符串
     */
    public static String getApnName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no network, so the caller gets the
        // empty string instead of an exception.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String apn = info.getExtraInfo();
        return apn == null ? "" : apn.toLowerCase();
    }
}
