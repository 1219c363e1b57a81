// Stand-in for the GameAnalytics SDK (com.gameanalytics.sdk): nothing is sent; its start only goes to the Android log.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

public final class GameAnalytics {
    private static final String TAG = "GameAnalytics";
    private static String build;
    private static boolean eventSubmission = true;

    private GameAnalytics() {
    }

    public static void configureBuild(String buildName) {
        build = buildName;
    }

    public static void setEnabledEventSubmission(boolean enabled) {
        eventSubmission = enabled;
    }

    public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        Log.d(TAG, "initialized: game " + gameKey + ", build " + build + ", event submission " + eventSubmission);
    }
}
