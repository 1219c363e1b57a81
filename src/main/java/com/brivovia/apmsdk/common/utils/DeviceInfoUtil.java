/*
 * Reads display and graphics facts about the device from the context: the screen size in pixels,
 * the density in dpi, and the supported OpenGL ES version as text.
 */
package com.brivovia.apmsdk.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceInfoUtil {
    /**
     * @return 屏幕分辨率，如 "1080x1920"
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, so a screen 1080 pixels wide and 1920 high gives "1080x1920".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getOpenGlVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The version comes back as text such as "3.0", not as a number.
        return am.getDeviceConfigurationInfo().getGlEsVersion();
    }
}
