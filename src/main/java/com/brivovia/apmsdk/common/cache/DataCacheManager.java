/*
 * Declares an empty public class with no members.
 */
package com.brivovia.apmsdk.common.cache;

public class DataCacheManager {
}
