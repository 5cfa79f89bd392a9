/*
 * Singleton over the preferences file splash. It extends BasePrefs directly, not
 * SuffixedPreferences, so its keys are shared by all users on the device.
 */
package com.ixraren.xuetuan.draft;

import com.base.data.prefs.BasePrefs;

/**
 * 非跟某一用户相关SharedPreferences
 */
public class SplashPrefs extends BasePrefs {

    private static SplashPrefs instance;

    protected SplashPrefs(String fileName) {
        super(fileName);
    }

    public static SplashPrefs getInstance() {
        if (instance == null) {
            synchronized (SplashPrefs.class) {
                if (instance == null) {
                    instance = new SplashPrefs("splash");
                }
            }
        }
        return instance;
    }

}
