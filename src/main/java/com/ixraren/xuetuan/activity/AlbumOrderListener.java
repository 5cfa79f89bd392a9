/*
 * Switches the album's sort order from a radio group: the choice is stored on the activity, saved
 * to preferences under album_orderby, and the activity then re-sorts its images.
 */
package com.ixraren.xuetuan.activity;

import android.widget.RadioGroup;

import com.base.data.prefs.Prefs;
import com.ixraren.microclass.R;

/**
 * 切换图片排序方式
 */
class AlbumOrderListener implements RadioGroup.OnCheckedChangeListener {
	final AlbumActivity activity;

	AlbumOrderListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The time button gives order 0, and any other checked id gives 1.
		if (checkedId == R.id.id_time_rbt) {
			activity.orderBy = 0;
		} else {
			activity.orderBy = 1;
		}
		// 保存排序方式
		Prefs.getInstance().putInt("album_orderby", activity.orderBy);

		// 排序
		activity.sort();
	}
}
