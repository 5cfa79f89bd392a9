/*
 * Album screen that sets its image adapter to mode 1 right after super.onCreate, which must
 * already have created imageAdapter.
 */
package com.ixraren.microclass.activity;

import android.os.Bundle;

import com.ixraren.xuetuan.activity.AlbumActivity;

public class MicroClassActivity extends AlbumActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imageAdapter.setMode(1);
	}
}
