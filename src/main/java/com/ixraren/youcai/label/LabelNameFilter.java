/*
 * Blocks label characters other than letters, digits, underscore and hyphen.
 */
package com.ixraren.youcai.label;

import android.text.InputFilter;
import android.text.Spanned;

class LabelNameFilter implements InputFilter {
	final LabelDialog dialog;

	LabelNameFilter(LabelDialog dialog) {
		this.dialog = dialog;
	}

	// rejects input containing anything but letters, digits, '_' and '-'
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
			if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_")
					&& !Character.toString(source.charAt(i)).equals("-")) {
				// An empty result drops the whole insertion, so pasting "ab c" adds nothing.
				// Returning null keeps the input as typed.
				return "";
			}
		}
		return null;
	}
}
