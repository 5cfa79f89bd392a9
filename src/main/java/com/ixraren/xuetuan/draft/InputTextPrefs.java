/*
 * Lazily creates one SuffixedPreferences instance over the file input_text, so each key read or
 * written through it is stored separately for each signed-in user.
 */
package com.ixraren.xuetuan.draft;

/**
 * 跟某一用户相关的SharedPreferences
 */
public class InputTextPrefs extends SuffixedPreferences {

    private static InputTextPrefs instance;

    protected InputTextPrefs(String fileName) {
        super(fileName);
    }

    public static InputTextPrefs getInstance() {
        if (instance == null) {
            synchronized (InputTextPrefs.class) {
                if (instance == null) {
                    instance = new InputTextPrefs("input_text");
                }
            }
        }
        return instance;
    }

}
