/*
 * Click listener that RecommendXuetuanAdapter attaches to every item container, keeping a
 * reference to that adapter.
 */
package com.ixraren.xuetuan.adapter;

import android.view.View;

class RecommendXuetuanClickListener implements View.OnClickListener {
	
	final RecommendXuetuanAdapter adapter;
	
	RecommendXuetuanClickListener(RecommendXuetuanAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}

}
