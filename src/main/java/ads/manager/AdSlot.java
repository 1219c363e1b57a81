package ads.manager;

import game.graphics.Prefs;

/**
 * One entry of a waterfall: the network's name, how many seconds its load may take, its ad unit id, and how many
 * downloads it gets (cacheCount) before the waterfall skips it until every entry is used up.
 */
public class AdSlot {
    public String name;
    public int timeout;
    public int cacheCount;
    public int defaultCacheCount;
    public String adUnitId;
    public boolean unfilled;
    public boolean ignored;
    /** The maxCacheCount the entry was configured with (logged). */
    public int configuredCacheCount;
    public String spot = "";
    /** False: the count left at exit is restored at the next start. */
    public boolean resetCacheCountOnExit = true;

    public AdSlot(String name, int timeout, int maxCacheCount, String adUnitId) {
        this.name = name;
        this.timeout = timeout;
        this.adUnitId = adUnitId;
        configuredCacheCount = maxCacheCount;
        defaultCacheCount = maxCacheCount;
        cacheCount = maxCacheCount;
    }

    public void setSpot(String spot, boolean resetCacheCountOnExit) {
        this.spot = spot;
        this.resetCacheCountOnExit = resetCacheCountOnExit;
        // The key depends on spot, so spot is set first. Only a kept count is read back; with
        // nothing stored the configured count is used, and a stored value that is not a number
        // makes parseInt throw.
        if (!resetCacheCountOnExit)
            cacheCount = Integer.parseInt(Prefs.get(prefKey(), String.valueOf(defaultCacheCount)));
    }

    /** Back to the configured count (AdManager has set cacheCount already). */
    public void reset() {
        cacheCount = defaultCacheCount;
        saveCacheCount();
    }

    public void saveCacheCount() {
        // A count that resets at exit is never written to Prefs.
        if (!resetCacheCountOnExit)
            Prefs.put(prefKey(), String.valueOf(cacheCount));
    }

    private String prefKey() {
        // Spot and name both go into the key, so one network used in two spots keeps two counts.
        return "AdCacheCount_" + spot + "_" + name;
    }
}
