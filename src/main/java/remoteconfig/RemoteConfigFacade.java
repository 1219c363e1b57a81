package remoteconfig;

import app.util.ParamMap;

public class RemoteConfigFacade {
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

    public static void fetchFlurry() {
        FlurryConfigHelper.fetchConfig();
    }

    public static void initFlurry() {
        if (callback != null) {
            callback.onReady();
        }
        FlurryConfigHelper.init();
    }

    public static String getString(String key, String defaultValue) {
        if (store == null || !store.containsKey(key) || store.get(key).toString().equalsIgnoreCase("")) {
            return defaultValue;
        }
        return store.get(key).toString();
    }
}
