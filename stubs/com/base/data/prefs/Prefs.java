// Stands in for the base library com.base (no registry serves it): the app-wide preferences.
package com.base.data.prefs;

public class Prefs extends BasePrefs {

    private static final Prefs instance = new Prefs("prefs");

    private Prefs(String fileName) {
        super(fileName);
    }

    public static Prefs getInstance() {
        return instance;
    }
}
