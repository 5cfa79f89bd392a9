/*
 * Per-user preferences kept in the file ChatStick, with each key suffixed by the current user id
 * through SuffixedPreferences; KEY_LAST_STICK_TIME names a value stored there.
 */
package com.ixraren.xuetuan.draft;

import com.base.data.prefs.Prefs;

public class ChatStickPrefs extends SuffixedPreferences {

    private static ChatStickPrefs instance;
	public static final String KEY_LAST_STICK_TIME="last_stick_time";

    protected ChatStickPrefs(String fileName) {
        super(fileName);
    }

    public static ChatStickPrefs getInstance() {
        if (instance == null) {
            synchronized (Prefs.class) {
                if (instance == null) {
                    instance = new ChatStickPrefs("ChatStick");
                }
            }
        }
        return instance;
    }

}
