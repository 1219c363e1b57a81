/*
 * Describes the active network for log reports. Each method fetches fresh NetworkInfo through
 * getActiveNetworkInfo, which returns null both when there is no ConnectivityManager and when
 * there is no active network. The type name and signal strength branch on Wi-Fi versus anything
 * else, and the APN name is handed on to APNUtil.
 */
package com.brivovia.apmsdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * 当前网络的类型、连接状态、信号强度
 */
public class NetWorkInfoUtil {
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * @return "WIFI"，移动网络的子类型名（如 "LTE"），无网络时 "none"
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Every non-Wi-Fi network type lands here and reports its subtype name, for example "LTE"
        // on a mobile network.
        return info.getSubtypeName();
    }

    /**
     * @return wifi 时为 rssi (dBm)，否则为手机信号等级 (0-4)
     */
    public static int getSignalStrength(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The Wi-Fi result is RSSI in dBm, such as -55, so a caller must know the network type
            // to tell it apart from a cell level of 0 to 4.
            return wm.getConnectionInfo().getRssi();
        }
        // Having no active network also lands here, so a cell level is returned even when nothing
        // is connected.
        return TeleSignalStrengthUtils.getSignalLevel();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is active but still connecting counts as not connected.
        return info != null && info.isConnected();
    }

    public static String getApnName(Context context) {
        return APNUtil.getApnName(context);
    }
}
