/*
 * Keeps values by string key in a synchronized LinkedHashMap ordered by access, so each read moves
 * its entry to the end of the iteration order.
 */
package com.evberia.lite.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T> {

    private static final String tag = LruCache.class.getSimpleName();

    private Map<String, T> cache;

    public LruCache() {
        // Uses an initial capacity of 150 and a load factor of 1.5; the true flag selects access
        // order instead of insertion order.
        cache = Collections.synchronizedMap(new LinkedHashMap<String, T>(
                150, 1.5f, true));
    }

    public final T get(String key) {

        if (!cache.containsKey(key)) {
            return null;
        } else {
            return cache.get(key);
        }
    }

    public final void clear() {
        cache.clear();
    }

    public final void put(String key, T reqResponseWrapper) {
        cache.put(key, reqResponseWrapper);
    }

    public final boolean contains(String key) {
        return cache.containsKey(key);
    }

    public final void remove(String key) {
        cache.remove(key);
    }
}
