/*
 * Keeps remote config values in a static ParamMap and reads them back by key with a default.
 * setCallback replaces the store with an empty one, so params set before it are dropped.
 * initFlurry tells the callback it is ready before starting Flurry, and fetch asks Flurry for new
 * values.
 */
package game.graphics;

import app.util.ParamMap;
import app.util.Utility;
import remoteconfig.FlurryConfigHelper;

public class RemoteConfig {
    public static ConfigCallback callback;
    public static ParamMap store;

    public interface ConfigCallback {
        void onFailed();
        void onReady();
    }

    public static void setCallback(ConfigCallback configCallback) {
        callback = configCallback;
        store = new ParamMap();
    }

    public static void fetch() {
        FlurryConfigHelper.fetchConfig();
    }

    public static void initFlurry() {
        if (callback != null) {
            callback.onReady();
        }
        FlurryConfigHelper.init();
    }

    /** Adds the params to the store, where a Flurry fetch refreshes them. */
    public static void setParams(ParamMap params) {
        // The store is created here too, so params can be set before any setCallback.
        if (store == null) {
            store = new ParamMap();
        }
        // Keys already in the store take the new values.
        store.map.putAll(params.map);
    }

    /** Stores the params as one query string under name. */
    public static void setParams(String name, ParamMap params) {
        if (store == null) {
            store = new ParamMap();
        }
        store.put(name, Utility.toQueryString(params));
    }

    public static String getString(String key, String defaultValue) {
        // A missing store, a missing key or an empty value all give the default.
        if (store == null || !store.containsKey(key) || store.get(key).toString().equalsIgnoreCase("")) {
            return defaultValue;
        }
        return store.get(key).toString();
    }
}
