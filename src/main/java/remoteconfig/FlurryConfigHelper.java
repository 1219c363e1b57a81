/*
 * Holds static state for a single FlurryConfig instance. init resets that instance, registers a
 * FlurryListener, starts a fetch and records the start time; the listener later sets
 * fetchComplete. Until the config exists and fetchComplete is true, getString shows a dialog and
 * returns null. waitForFetch blocks its caller, polling every 100 ms, until the flag is set.
 */
package remoteconfig;

import app.analytics2.ExperimentManager;
import app.util.Utility;

import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;

import java.util.Set;

public class FlurryConfigHelper {
    public static long fetchTime;
    public static FlurryConfig config;
    public static FlurryConfigListener listener;
    /**
     * Volatile so that a write from the listener is seen by the polling loop in waitForFetch.
     */
    public static volatile boolean fetchComplete;

    public static FlurryConfig getConfig() {
        return config;
    }

    public static long getFetchTime() {
        return fetchTime;
    }


    public static void fetchConfig() {
        try {
            config.fetchConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void init() {
        try {
            fetchComplete = false;
            config = FlurryConfig.getInstance();
            config.resetState();
            listener = new FlurryListener();
            config.registerListener(listener);
            config.fetchConfig();
            fetchTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean setFetchComplete(boolean fetchComplete) {
        FlurryConfigHelper.fetchComplete = fetchComplete;
        return fetchComplete;
    }

    public static String getString(String key) {
        if (config == null || !fetchComplete) {
            Utility.showDialog("Trying to get String before init " + config + " isFetchCompelte " + fetchComplete, 4000);
            return null;
        }
        // The null default means a key Flurry lacks yields null.
        return config.getString(key, null);
    }

    public static void waitForFetch(Set<String> keys) {
        while (!fetchComplete) {
            Utility.sleep(100);
        }
        ExperimentManager.processSourceExtras(keys, ExperimentManager.ExperimentSource.flurry);
    }
}
