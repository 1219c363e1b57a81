/*
 * LruCache subclass that weighs each CacheEntry by its string length times two.
 */
package com.brivovia.apmsdk.common.cache;

import android.util.LruCache;

class DataCacheManager$1 extends LruCache<Object, CacheEntry> {
    @Override
    protected int sizeOf(Object key, CacheEntry cacheEntry) {
        // Two bytes per char, so cache sizes are counted in approximate bytes.
        return cacheEntry.value.length() * 2;
    }

    protected DataCacheManager$1() {
        super(0);
    }
}
