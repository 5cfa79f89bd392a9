// Stands in for the base library com.base (no registry serves it): its logger over android.util.Log.
package com.base.util;

public class Log {

    private static final String TAG = "base";

    public static void debug(String message) {
        android.util.Log.d(TAG, message);
    }

    public static void error(String message) {
        android.util.Log.e(TAG, message);
    }
}
