// Stands in for the base library com.base (no registry serves it): its cache kept across runs.
package com.base.cache;

import com.base.data.prefs.BasePrefs;

public class CacheStore extends BasePrefs {

    private static final CacheStore instance = new CacheStore("cache_store");

    private CacheStore(String fileName) {
        super(fileName);
    }

    public static CacheStore getInstance() {
        return instance;
    }

    /** Returns null when nothing is stored under the key. */
    public String get(String key) {
        return getString(key, null);
    }

    public void put(String key, String value) {
        putString(key, value);
    }
}
