// Stands in for the base library com.base (no registry serves it): its Application class.
package com.base.app;

import android.app.Application;
import android.content.Context;

import com.base.util.FileUtil;

/**
 * Gives the base library the application Context (prefs, cache store, folders) once onCreate has run.
 */
public class BaseApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        FileUtil.init(this);
    }
}
