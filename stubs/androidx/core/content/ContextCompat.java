// Stand-in for AndroidX Core's ContextCompat (androidx.core.content): checks a permission for this process, as the library does.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
