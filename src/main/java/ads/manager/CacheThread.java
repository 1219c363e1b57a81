package ads.manager;

/** Loads one waterfall entry's ad; AdManager.downloadAdForSlot waits for it at most the entry's timeout. */
public class CacheThread extends Thread {
    public LoadResult result;
    public String spot;
    public AdSlot slot;

    public CacheThread(LoadResult result, String spot, AdSlot slot) {
        this.result = result;
        this.spot = spot;
        this.slot = slot;
    }

    @Override
    public void run() {
        result.ad = AdManager.cacheAd(spot, slot, result);
        result.loaded = true;
    }
}
