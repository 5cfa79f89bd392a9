/*
 * Holds a single lazily built SuffixedPreferences over the file xuetuan_mention, which appends the
 * current user id to keys before each read or write.
 */
package com.ixraren.xuetuan.draft;

/**
 * 跟某一用户相关的SharedPreferences
 */
public class MentionPrefs extends SuffixedPreferences {

    private static MentionPrefs instance;

    protected MentionPrefs(String fileName) {
        super(fileName);
    }

    public static MentionPrefs getInstance() {
        if (instance == null) {
            synchronized (MentionPrefs.class) {
                if (instance == null) {
                    instance = new MentionPrefs("xuetuan_mention");
                }
            }
        }
        return instance;
    }

}
