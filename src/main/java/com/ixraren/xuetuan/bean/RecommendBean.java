package com.ixraren.xuetuan.bean;

import com.ixraren.xuetuan.bean.recommend.RecommendItem;

import java.util.ArrayList;

public class RecommendBean {

	/**
	 * A titled group of recommendations, shown on the whiteboard's last page.
	 */
	public static class CourseGroup {
		public String title;
		public ArrayList<RecommendItem> items;
	}
}
