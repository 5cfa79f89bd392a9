package com.ixraren.xuetuan.bean;

/**
 * A sticker package of the store; installed ids are kept in Prefs "emotion_package_ids".
 */
public class EmojiPackage {
	public int id;
	public String name;
	public String brief;
	public String iconUrl;
	public String downloadUrl;
}
