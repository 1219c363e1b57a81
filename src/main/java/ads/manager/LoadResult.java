package ads.manager;

/** What a CacheThread hands back to AdManager.downloadAdForSlot, which polls it until the slot's timeout. */
public class LoadResult {
    public volatile Ad ad;
    public volatile boolean loaded;
}
