/*
 * Holds fixed resource id constants grouped by kind; Styles repeats the same two values as
 * WhiteboardResources.Styles.
 */
package com.ixraren.soundtouch;

public final class SoundTouchResources {
	
	public static final class Drawables {
		public static final int ic_launcher = 0x7f0200d6;
	}
	
	public static final class Dimens {		
		public static final int activity_horizontal_margin = 0x7f060000;
	}
	
	public static final class Styles {
		public static final int AppBaseTheme = 0x7f070000;
		
	     public static final int AppTheme = 0x7f070001;
		
	}
}
