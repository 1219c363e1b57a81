// Stand-in for Flurry Config's FlurryConfig (com.flurry.android): no server, so a fetch reports an error (no retry) to the listeners on the main thread and every value is its default.
package com.flurry.android;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FlurryConfig {
    private static FlurryConfig instance;
    private final List<FlurryConfigListener> listeners = new CopyOnWriteArrayList<>();

    private FlurryConfig() {
    }

    public static synchronized FlurryConfig getInstance() {
        if (instance == null)
            instance = new FlurryConfig();
        return instance;
    }

    /** Forgets fetched values: there never are any. */
    public void resetState() {
    }

    public void registerListener(FlurryConfigListener listener) {
        listeners.add(listener);
    }

    public void fetchConfig() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (FlurryConfigListener listener : listeners)
                listener.onFetchError(false);
        });
    }

    /** Nothing was fetched, so nothing is activated. */
    public boolean activateConfig() {
        return false;
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
