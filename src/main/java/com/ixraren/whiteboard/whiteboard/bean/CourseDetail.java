package com.ixraren.whiteboard.whiteboard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One recorded board, stored as JSON in FILE_NAME inside its record folder. Each stroke holds
 * (time, x, y) triples: time in ms from the start of the recording, x and y in pixels of a
 * screenWidth x screenHeight board.
 */
public class CourseDetail implements Parcelable {
	public static final String FILE_NAME = "course.json";

	public int screenWidth;
	public int screenHeight;
	/** Length of the recording in ms. */
	public long duration;
	/** Audio file name inside the record folder. */
	public String audio;
	public ArrayList<float[]> strokes = new ArrayList<float[]>();

	public CourseDetail() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(screenWidth);
		dest.writeInt(screenHeight);
		dest.writeLong(duration);
		dest.writeString(audio);
		dest.writeInt(strokes.size());
		for (float[] stroke : strokes) {
			dest.writeFloatArray(stroke);
		}
	}

	public static final Creator<CourseDetail> CREATOR = new CourseDetailCreator();
}
