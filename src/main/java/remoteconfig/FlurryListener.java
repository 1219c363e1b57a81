package remoteconfig;

import com.flurry.android.FlurryConfigListener;
import game.graphics.RemoteConfig;

import java.util.Iterator;

/**
 * Receives Flurry remote-config callbacks and copies activated values into the game's shared
 * RemoteConfig store.
 */
public final class FlurryListener implements FlurryConfigListener {

    @Override
    public void onFetchSuccess() {
        // A successful fetch only starts activation; the fetch is marked complete later, in
        // onActivateComplete.
        FlurryConfigHelper.getConfig().activateConfig();
    }

    @Override
    public void onFetchError(boolean isRetrying) {
        // Marked complete even when Flurry is retrying, so the stored defaults stay in use.
        FlurryConfigHelper.setFetchComplete(true);
    }

    @Override
    public void onFetchNoChange() {
        FlurryConfigHelper.setFetchComplete(true);
    }

    @Override
    public void onActivateComplete(boolean isCache) {
        // Logs milliseconds elapsed since the recorded fetch start.
        System.out.println("<<FireBaseRemoteConfig>> Flurry fetch complete " + (System.currentTimeMillis() - FlurryConfigHelper.getFetchTime()));
        FlurryConfigHelper.setFetchComplete(true);
        // Overwrite each stored value with Flurry's, keeping the stored one as default.
        Iterator x = RemoteConfig.store.map.keySet().iterator();
        while (x.hasNext()) {
            String key = x.next().toString();
            String defaultVal = RemoteConfig.store.get(key).toString();
            // Keys Flurry lacks return the stored value, so they stay unchanged.
            String val = FlurryConfigHelper.getConfig().getString(key, defaultVal);
            RemoteConfig.store.put(key, val);
        }
    }
}
