/*
 * Ties focus on the custom price input to the price choice.
 */
package com.ixraren.youcai.activity;

import android.view.View;

class CourseFocusListener implements View.OnFocusChangeListener {
	CourseFocusListener(CourseInfoActivity courseInfoActivity) {
		activity = courseInfoActivity;
	}

	final CourseInfoActivity activity;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus selects the last price option, index 3 when there are four boxes, and
		// keeps focus on the input; the cursor shows only while focused.
		if (hasFocus) {
			activity.selectPriceOption(activity.priceBoxes.size() - 1, true);
			activity.customPriceInput.requestFocus();
		}
		activity.customPriceInput.setCursorVisible(hasFocus);
	}
}
