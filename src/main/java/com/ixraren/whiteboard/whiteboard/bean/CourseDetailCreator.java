/*
 * Rebuilds a CourseDetail from a parcel in writeToParcel's order: two ints, a long, a string, then
 * a stroke count followed by that many float arrays.
 */
package com.ixraren.whiteboard.whiteboard.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a CourseDetail back in the order writeToParcel wrote it.
 */
class CourseDetailCreator implements Parcelable.Creator<CourseDetail> {
	@Override
	public CourseDetail createFromParcel(Parcel source) {
		CourseDetail detail = new CourseDetail();
		detail.screenWidth = source.readInt();
		detail.screenHeight = source.readInt();
		detail.duration = source.readLong();
		detail.audio = source.readString();
		// The count is read once, first; a count of 0 leaves strokes empty.
		for (int i = source.readInt(); i > 0; i--) {
			detail.strokes.add(source.createFloatArray());
		}
		return detail;
	}

	@Override
	public CourseDetail[] newArray(int size) {
		return new CourseDetail[size];
	}
}
