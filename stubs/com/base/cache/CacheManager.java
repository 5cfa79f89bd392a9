// Stands in for the base library com.base (no registry serves it): its in-memory cache.
package com.base.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Lives as long as the process; clear() empties it.
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    private final Map<String, Object> values = new HashMap<String, Object>();

    public static CacheManager getInstance() {
        return instance;
    }

    public static void clear() {
        synchronized (instance) {
            instance.values.clear();
        }
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        return (String) get(key);
    }

    public synchronized void putString(String key, String value) {
        values.put(key, value);
    }
}
