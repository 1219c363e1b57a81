/*
 * Wraps one string value; the LRU cache weighs entries by its length.
 */
package com.brivovia.apmsdk.common.cache;

public class CacheEntry {
    public String value;

    public CacheEntry() {
    }
}
