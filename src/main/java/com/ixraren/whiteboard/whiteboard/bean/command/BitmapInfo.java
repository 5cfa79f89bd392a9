package com.ixraren.whiteboard.whiteboard.bean.command;

/**
 * Placement of an image on the board: top-left (x, y), size in board pixels and its source uri.
 */
public class BitmapInfo {
	public int width;
	public int height;
	public float scale;
	public String source;
	public float x;
	public float y;
}
