/*
 * Starts a background version check on the given context, passing along whether to toast when no
 * update exists.
 */
package com.ixraren.microclass.course;

import android.content.Context;

public class UpdateCheckLauncher {

    public static void startVersionCheck(Context context, boolean showToast) {
        new VersionCheckTask(showToast).execute(context);
    }
}
