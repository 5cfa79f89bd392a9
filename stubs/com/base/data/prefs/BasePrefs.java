// Stands in for the base library com.base (no registry serves it): its SharedPreferences wrapper.
package com.base.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.app.BaseApplication;

/**
 * One SharedPreferences file, named by the subclass, opened on the Context BaseApplication gives.
 */
public class BasePrefs {

    private final String fileName;

    protected BasePrefs(String fileName) {
        this.fileName = fileName;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
