/*
 * Wraps an insertion-ordered LinkedHashMap under several method names, so get and getValue reach
 * the same lookup, and containsKey, contains and has make the same check. The map field is public,
 * so callers may also work on it directly.
 */
package game.graphics;

import java.util.LinkedHashMap;

/** Hash map with the engine's names; keys() and values() hand out snapshots as arrays. */
public class StringMap<K, V> {

    public final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>();

    public V get(Object key) {
        return map.get(key);
    }

    public V get(Object key, V defaultValue) {
        V value = map.get(key);
        // A key mapped to null also yields the default, not only a missing key.
        return value != null ? value : defaultValue;
    }

    public V getOrDefault(Object key, V defaultValue) {
        return get(key, defaultValue);
    }

    public V getValue(Object key) {
        return map.get(key);
    }

    public boolean getBoolean(Object key) {
        V value = map.get(key);
        // A missing key gives false; otherwise the stored value's text, trimmed, must read "true"
        // ignoring case, so " TRUE " gives true and "1" gives false.
        return value != null && Boolean.parseBoolean(value.toString().trim());
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public boolean contains(Object key) {
        return map.containsKey(key);
    }

    public boolean has(Object key) {
        return map.containsKey(key);
    }

    public V remove(Object key) {
        return map.remove(key);
    }

    public void clear() {
        map.clear();
    }

    public int size() {
        return map.size();
    }


    /**
     * Both arrays come out in insertion order.
     */
    public Object[] keys() {
        return map.keySet().toArray();
    }

    public Object[] values() {
        return map.values().toArray();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
