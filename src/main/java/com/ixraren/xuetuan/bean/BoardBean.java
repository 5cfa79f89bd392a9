package com.ixraren.xuetuan.bean;

import java.io.Serializable;

public class BoardBean {

	/**
	 * One whiteboard page: bg_img is its background image, board_index its place among the boards.
	 */
	public static class BoardItem implements Serializable {
		public String bg_img;
		public int board_index;
	}
}
