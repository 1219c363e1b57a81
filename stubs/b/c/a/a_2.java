// Stand-in for a Crashlytics-style crash reporter (obfuscated b.c.a.a): reports go to the Android log instead of a server.
package b.c.a;

import android.util.Log;

public final class a_2 {
    private static final String TAG = "CrashReport";

    private a_2() {
    }

    /** log(String) */
    public static void a(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** logException(Throwable) */
    public static void a(Throwable throwable) {
        Log.e(TAG, "non-fatal", throwable);
    }
}
