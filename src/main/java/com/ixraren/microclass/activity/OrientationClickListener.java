/*
 * Rotate button of the gallery. Each click reads the current orientation from the resources and
 * requests the other one.
 */
package com.ixraren.microclass.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

class OrientationClickListener implements View.OnClickListener {
    final MCGalleryActivity activity;

    OrientationClickListener(MCGalleryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Configuration configuration = activity.getResources()
                .getConfiguration();
        // Landscape becomes portrait, and any other orientation, portrait included, becomes
        // landscape.
        activity.setRequestedOrientation(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

}
