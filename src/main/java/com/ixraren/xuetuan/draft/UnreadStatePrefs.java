/*
 * Provides the per-user file xuetuan_unread_state as a lazily created singleton; RefreshUnreadTask
 * fills it with counts under the database's unread-map keys, each suffixed with the user id.
 */
package com.ixraren.xuetuan.draft;

/**
 * 跟某一用户相关的SharedPreferences
 */
public class UnreadStatePrefs extends SuffixedPreferences {

    private static UnreadStatePrefs instance;

    protected UnreadStatePrefs(String fileName) {
        super(fileName);
    }

    public static UnreadStatePrefs getInstance() {
        if (instance == null) {
            synchronized (UnreadStatePrefs.class) {
                if (instance == null) {
                    instance = new UnreadStatePrefs("xuetuan_unread_state");
                }
            }
        }
        return instance;
    }

}
