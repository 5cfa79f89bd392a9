package com.ixraren.youcai;

/**
 * The styleable arrays the youcai views read. The views take the values by index, in the order the
 * attributes are declared in res/values/attrs.xml.
 */
public final class AppStyleables {

	public static final class Styleables {
		/** 0 fromDegrees, 1 toDegrees, 2 childSize */
		public static final int[] ArcLayout = R.styleable.ArcLayout;
		/** 0 dotsMargin, 1 showDots */
		public static final int[] appGuide = R.styleable.appGuide;
		/** 0 bitmap, 1 speed */
		public static final int[] autoScrollView = R.styleable.autoScrollView;
		/** 0 dotSize, 1 normalColor, 2 selectedColor, 3 dotPadding */
		public static final int[] dotGroup = R.styleable.dotGroup;
	}
}
