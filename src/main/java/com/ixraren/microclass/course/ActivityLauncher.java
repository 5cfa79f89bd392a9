/*
 * Opens the login screen without a transition animation; context must be an Activity, because it
 * is cast to one.
 */
package com.ixraren.microclass.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixraren.microclass.activity.MCLoginActivity;

public class ActivityLauncher {
	public static void launchLogin(Context context) {
		context.startActivity(new Intent(context.getApplicationContext(), MCLoginActivity.class));
        ((Activity) context).overridePendingTransition(0, 0);
	}
}
