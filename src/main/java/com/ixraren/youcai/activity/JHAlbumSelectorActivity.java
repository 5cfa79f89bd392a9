/*
 * Replaces the AlbumActivity title bar: the parent's rightButton becomes a visible send button, a
 * back icon is shown, and the title is set to the picture title. The activity's onClick handles
 * both buttons.
 */
package com.ixraren.youcai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.xuetuan.activity.AlbumActivity;
import com.ixraren.youcai.R;

public class JHAlbumSelectorActivity extends AlbumActivity {
	@Override
	protected void initTitleBar() {
		rightButton = (TextView) findViewById(R.id.bt_name_right);
		rightButton.setText(R.string.send);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		ImageView home = (ImageView) findViewById(R.id.home);
		home.setVisibility(View.VISIBLE);
		home.setImageResource(R.drawable.icon_back);
		home.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.title_activity_picture);
	}
}
