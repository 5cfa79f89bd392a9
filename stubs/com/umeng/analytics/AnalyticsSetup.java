// Stands in for Umeng analytics' set-up call (not served by any registry; its documentation names
// no such call, so it has a plain name here): there is nothing to set up, as no report is sent.
package com.umeng.analytics;

import android.content.Context;

public class AnalyticsSetup {

    public static void setUp(Context context) {
    }
}
