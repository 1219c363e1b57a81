package ads.manager;

import app.tools.Log2;

/**
 * One ad of one network. AdManager creates it from the class registered under the waterfall entry's name,
 * loads it on a CacheThread, keeps it in its cache and shows it later.
 * The networks whose SDK is not part of this build (Facebook, Chartboost, the server-side ads, AdMob video and
 * native, Unity interstitial) keep the defaults: they have no ad to give, so every load answers no fill.
 */
public abstract class Ad {

    /** Loads an ad for the spot with the network's ad unit id; blocks until the network answers. */
    public boolean loadAd(String spot, String adUnitId) {
        return loadAd2(spot, adUnitId);
    }

    /** The network's own loading: true when an ad is ready to be shown. */
    public boolean loadAd2(String spot, String adUnitId) {
        Log2.log(getClass().getSimpleName() + ": no fill for spot " + spot);
        return false;
    }

    public void showAd(String spot) {
        Log2.log(getClass().getSimpleName() + ": nothing loaded to show for spot " + spot);
    }

    /** True once the ad has been shown; asked by AdImpressionTracker after showAd. */
    public boolean isReady() {
        return false;
    }

    /** Cancels a load that timed out or an ad that did not show; nothing is loading by default. */
    public void dispose() {
    }
}
