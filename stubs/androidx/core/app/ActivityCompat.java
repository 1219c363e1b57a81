// Stand-in for AndroidX Core's ActivityCompat (androidx.core.app): asks the activity for the permissions, as the library does on API 23 and later.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // This always calls the activity, with no path for API levels below 23, unlike AndroidX.
        activity.requestPermissions(permissions, requestCode);
    }
}
