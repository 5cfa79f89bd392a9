package com.ixraren.xuetuan.bean;

import java.util.List;

public class LessonBean {
	public List<LessonItem> lessons;
}
