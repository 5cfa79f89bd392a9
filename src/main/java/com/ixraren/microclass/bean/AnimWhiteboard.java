/*
 * Serializable holder for an animated whiteboard's content string with an optional id, also typed
 * as the whiteboard library's Unmixable.
 */
package com.ixraren.microclass.bean;

import com.ixraren.whiteboard.whiteboard.bean.Unmixable;

import java.io.Serializable;

/**
 * 动画白板
 * 
 */
public class AnimWhiteboard implements Unmixable, Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after field changes.
	 */
	private static final long serialVersionUID = -8770481918437805950L;
	public String id;
	/** 白板内容 */

	public String data;

	public AnimWhiteboard(String data) {
		this.data = data;
	}

	public AnimWhiteboard(String id, String data) {
		this.id = id;
		this.data = data;
	}

	public AnimWhiteboard() {
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
