/*
 * Stores the vibrate, sound and message-display switches in the file notify, per user. Only the
 * boolean accessors are overridden; they append the current user id to the key, so a flag set
 * under one account is not seen under another.
 */
package com.ixraren.xuetuan.draft;

import com.base.data.prefs.BasePrefs;
import com.ixraren.xuetuan.activity.TupoApplication;

public class NotifyPrefs extends BasePrefs {

	public static final String KEY_VIBRATE_FLAG = "vibrate_flag";
	public static final String KEY_SOUND_FLAG = "sound_flag";
	public static final String KEY_SHOW_MSG_FLAG = "show_msg_flag";

	private static NotifyPrefs instance;

	protected NotifyPrefs(String fileName) {
		super(fileName);
	}

	public static NotifyPrefs getInstance() {
		if (instance == null) {
			synchronized (NotifyPrefs.class) {
				if (instance == null) {
					instance = new NotifyPrefs("notify");
				}
			}
		}
		return instance;
	}
	
	@Override
	public synchronized boolean getBoolean(String key, boolean defValue) {
		// Example: KEY_SOUND_FLAG for user id 42 is stored as sound_flag42.
		return super.getBoolean(key + TupoApplication.selfInfo.userId, defValue);
	}

	@Override
	public synchronized void putBoolean(String key, boolean value) {
		super.putBoolean(key + TupoApplication.selfInfo.userId, value);
	}
}
