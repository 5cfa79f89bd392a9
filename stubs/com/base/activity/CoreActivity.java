// Stands in for the base library com.base (no registry serves it): its base Activity.
package com.base.activity;

import android.app.Activity;

public class CoreActivity extends Activity {

    /**
     * Ends the splash screen.
     */
    public void finishSplash() {
        finish();
    }
}
