package com.ixraren.whiteboard.whiteboard;

/**
 * Size of the board that shapes are placed on.
 */
public class WhiteboardConfig {
	public static final int WIDTH = 1280;
	public static final int HEIGHT = 720;
}
