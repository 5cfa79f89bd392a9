/*
 * Base for per-user preference files: each int, String, boolean and long accessor appends the
 * current user's id to the key before delegating to BasePrefs. A value written while one user is
 * signed in is read back only under that same id, and switching user changes every key. The get
 * and the put for a type must both go through these overrides for the keys to match.
 */
package com.ixraren.xuetuan.draft;

import com.base.data.prefs.BasePrefs;
import com.ixraren.xuetuan.activity.TupoApplication;

public abstract class SuffixedPreferences extends BasePrefs {


    protected SuffixedPreferences(String fileName) {
        super(fileName);
    }

    @Override
    public int getInt(String key, int defValue) {
        // Example: the key draft with user id 7 becomes draft7.
        return super.getInt(key + TupoApplication.selfInfo.userId, defValue);
    }

    @Override
    public void putInt(String key, int value) {
        super.putInt(key + TupoApplication.selfInfo.userId, value);
    }

    @Override
    public String getString(String key, String defValue) {
        return super.getString(key + TupoApplication.selfInfo.userId, defValue);
    }

    @Override
    public void putString(String key, String value) {
        super.putString(key + TupoApplication.selfInfo.userId, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return super.getBoolean(key + TupoApplication.selfInfo.userId, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        super.putBoolean(key + TupoApplication.selfInfo.userId, value);
    }

    @Override
    public long getLong(String key, long defValue) {
        return super.getLong(key + TupoApplication.selfInfo.userId, defValue);
    }

    @Override
    public void putLong(String key, long value) {
        super.putLong(key + TupoApplication.selfInfo.userId, value);
    }

}
