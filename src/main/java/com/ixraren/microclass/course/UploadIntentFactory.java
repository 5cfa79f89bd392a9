/*
 * Builds an explicit Intent for the upload service, carrying the course under the "microclass"
 * extra; the caller starts it.
 */
package com.ixraren.microclass.course;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.service.UploadClassService;

public class UploadIntentFactory {
	public static Intent buildUploadIntent(Context context, MicroClass course) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context, UploadClassService.class));
		intent.putExtra("microclass", course);
		return intent;
	}
}
