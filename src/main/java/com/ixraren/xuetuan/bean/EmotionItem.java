package com.ixraren.xuetuan.bean;

/**
 * One sticker of an installed package.
 */
public class EmotionItem {
	public String id;
	public String emotionId;
	public String caption;
	public String imagePath;
}
