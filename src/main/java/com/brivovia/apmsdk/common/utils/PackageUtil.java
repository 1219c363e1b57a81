/*
 * Reads the host app's package name, a package's versionName and the top running activity. Each
 * method returns a fixed fallback string instead of throwing.
 */
package com.brivovia.apmsdk.common.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.List;

public class PackageUtil {

    /**
     * 获取当前运行的应用地址(得到包名)
     */
    public static String getAppPackageName(Context context) {
        String packageName = "unKnown";
        try {
            packageName = context.getPackageName();
        } catch (Exception e) {
        }
        return packageName;
    }

    /**
     * 根据包名获取版本号
     */
    public static String getVersionName(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            // A null context or a null or empty package name returns "-1" without calling the
            // PackageManager; a failed lookup, such as for a package that is not installed, also
            // ends in "-1".
            return "-1";
        }
        String versionName = "-1";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (Exception ex) {
        }
        return versionName;
    }

    /**
     * 获取当前最上层的活动
     */
    public static String getTopActivityName(Context context) {
        String topActivityClassName = "unKnown";
        try {
            ActivityManager activityManager = (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
            // Asks for at most one task, the most recent one; a null or empty list leaves the
            // result as unKnown.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                ComponentName topActivity = runningTaskInfos.get(0).topActivity;
                // toShortString gives a braced form such as {com.example.app/.MainActivity}; any
                // exception, including a null context, falls back to unKnown.
                topActivityClassName = topActivity.toShortString();
            }
        } catch (Exception e) {
        }
        return topActivityClassName;
    }

}
