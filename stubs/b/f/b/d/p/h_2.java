// Stand-in for Play services' Task (obfuscated b.f.b.d.p.h): a task that is already complete, successful or failed; listeners hear of it on the main thread.
package b.f.b.d.p;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class h_2<TResult> {
    private final TResult result;
    private final Exception failure;

    public h_2(TResult result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    /** isSuccessful() */
    public boolean e() {
        return failure == null;
    }

    /** getResult(): throws on a failed task, as the real one does. */
    public TResult b() {
        if (failure != null)
            throw new RuntimeException(failure);
        return result;
    }

    /** addOnCompleteListener(Activity, OnCompleteListener) */
    public h_2<TResult> a(Activity activity, c_2<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }
}
