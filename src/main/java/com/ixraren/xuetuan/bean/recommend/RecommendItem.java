package com.ixraren.xuetuan.bean.recommend;

public class RecommendItem {
	public String name;
	public String imageUrl;
	/** "#rrggbb" */
	public String bgColor;
}
