package remoteconfig;

import com.flurry.android.FlurryConfigListener;

import java.util.Iterator;

public final class FlurryListener implements FlurryConfigListener {

    @Override
    public void onFetchSuccess() {
        FlurryConfigHelper.getConfig().activateConfig();
    }

    @Override
    public void onFetchError(boolean isRetrying) {
    }

    @Override
    public void onFetchNoChange() {
    }

    @Override
    public void onActivateComplete(boolean isCache) {
        System.out.println("<<FireBaseRemoteConfig>> Flurry fetch complete " + (System.currentTimeMillis() - FlurryConfigHelper.getFetchTime()));
        FlurryConfigHelper.setFetchComplete(true);
        // Overwrite each stored value with Flurry's, keeping the stored one as default.
        Iterator x = RemoteConfigFacade.store.keys().iterator();
        while (x.hasNext()) {
            String key = x.next().toString();
            String defaultVal = RemoteConfigFacade.store.get(key).toString();
            String val = FlurryConfigHelper.getConfig().getString(key, defaultVal);
            RemoteConfigFacade.store.put(key, val);
        }
    }
}
