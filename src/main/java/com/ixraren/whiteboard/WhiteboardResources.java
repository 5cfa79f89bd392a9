/*
 * Groups fixed integer resource ids for the whiteboard audio screen under nested classes named by
 * resource kind, so code can pass them to resource lookups; each value only works while it matches
 * the id in the packaged resources.
 */
package com.ixraren.whiteboard;

public final class WhiteboardResources {

	public static final class Dimens {
		public static final int cursor_size = 0x7f060001;
	}
	
	public static final class Drawables {		
		public static final int audio_ic_launcher = 0x7f02001b;
		public static final int cursor = 0x7f020096;
	}
	
	/**
	 * View ids for the record and playback buttons; findViewById returns null for any value not
	 * present in the inflated layout.
	 */
	public static final class Ids {		
		public static final int bt_record_start = 0x7f0c00c5;
		public static final int bt_record_stop = 0x7f0c00c6;
		public static final int bt_record_play = 0x7f0c00c7;
		public static final int bt_start_next = 0x7f0c00c9;
		public static final int bt_start_back = 0x7f0c00ca;
		public static final int bt_start_pause = 0x7f0c00cb;
		public static final int bt_start_play = 0x7f0c00c8;
		public static final int bt_start_continue = 0x7f0c00cc;
		public static final int bt_start_stop = 0x7f0c00cd;
	}
	
	public static final class Layouts {
		public static final int audio_activity_main = 0x7f030025;
	}
	
	public static final class Strings {
		public static final int app_name = 0x7f09001e;
		public static final int hello_world = 0x7f09001f;
	}
	
	public static final class Styles {
		public static final int AppBaseTheme = 0x7f070000;
		
	     public static final int AppTheme = 0x7f070001;
		
	}
	

}
