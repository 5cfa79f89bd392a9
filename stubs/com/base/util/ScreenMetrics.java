// Stands in for the base library com.base (no registry serves it): its screen metrics.
package com.base.util;

import android.content.res.Resources;

public class ScreenMetrics {

    /** Screen width in pixels. */
    public static int width = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
