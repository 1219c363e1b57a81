package ads.manager;

import app.tools.Log2;
import app.util.Utility;

/**
 * Downloads an ad for a spot (AdManager.load): down the spot's waterfall counting cache counts, then once
 * more without them, and keeps the ad in AdManager.cachedAds. While it runs the spot holds "" (downloading).
 * The listener hears whether the spot got an ad.
 */
public class ShowAdThread extends Thread {
    public String spot;

    public ShowAdThread(String spot) {
        this.spot = spot;
    }

    @Override
    public void run() {
        if (!AdManager.cacheEnabled)
            Log2.log("Admanager:" + spot + ": (waiting for init to finish)");
        while (!AdManager.cacheEnabled)
            Utility.sleep(1000);

        if (AdManager.hasCachedAd(spot) || AdManager.hasCachedError(spot))
            return;

        // one video at a time
        if (spot.startsWith("video")) {
            while (AdManager.hasCachedError("video1") || AdManager.hasCachedAd("video1")
                    || AdManager.hasCachedError("video2") || AdManager.hasCachedAd("video2"))
                Utility.sleep(1000);
        }

        try {
            cache(spot, "");
            Log2.log("Admanager:" + spot + ": (starting download)");

            AdSlot[] slots;
            if (spot.startsWith("video"))
                slots = AdManager.videoSlots;
            else if (spot.startsWith("nativeAd"))
                slots = AdManager.nativeSlots;
            else if (spot.contains("banner"))
                slots = AdManager.bannerSlots;
            else
                slots = (AdSlot[]) AdManager.waterfalls.get(spot);

            Ad ad = AdManager.loadAds(spot, slots, true);
            if (ad == null)
                ad = AdManager.loadAds(spot, slots, false);

            AdListener2 listener = AdManager.listener;
            if (ad != null) {
                cache(spot, ad);
                if (listener != null)
                    listener.onAdLoaded(spot);
            } else {
                cache(spot, null);
                if (listener != null)
                    listener.onAdFailed(spot);
                Log2.log("Admanager:" + spot + ": (download failed!!!)");
            }
        } catch (Exception e) {
            cache(spot, null);
            Log2.log("AdManager->downloadAd->thread:" + spot, e);
            Utility.logError("AdManager->downloadAd->thread:" + spot, e);
        }
    }

    /** Downloads of several spots run at once: their changes to the cache must not overlap. */
    public static void cache(String spot, Object value) {
        synchronized (AdManager.cachedAds) {
            if (value != null)
                AdManager.cachedAds.put(spot, value);
            else
                AdManager.cachedAds.remove(spot);
        }
    }
}
