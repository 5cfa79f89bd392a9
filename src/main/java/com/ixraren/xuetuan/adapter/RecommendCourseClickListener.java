/*
 * Click listener that RecommendCourseAdapter attaches to every item container, holding that
 * adapter.
 */
package com.ixraren.xuetuan.adapter;

import android.view.View;

class RecommendCourseClickListener implements View.OnClickListener {
	
	final RecommendCourseAdapter adapter;
	
	RecommendCourseClickListener(RecommendCourseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}

}
