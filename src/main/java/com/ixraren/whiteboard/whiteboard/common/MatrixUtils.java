package com.ixraren.whiteboard.whiteboard.common;

import android.graphics.Matrix;

public class MatrixUtils {

	public static Matrix translate(float dx, float dy) {
		Matrix m = new Matrix();
		m.setTranslate(dx, dy);
		return m;
	}

	/**
	 * Scales by (sx, sy) about the point (px, py).
	 */
	public static Matrix scale(float sx, float sy, float px, float py) {
		Matrix m = new Matrix();
		m.setScale(sx, sy, px, py);
		return m;
	}
}
