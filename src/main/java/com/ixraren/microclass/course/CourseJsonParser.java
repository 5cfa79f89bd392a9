/*
 * Parses server JSON replies in which a code field of 0 means success and the payload sits under
 * detail. parseDetail does that check and the other parsers build on it or repeat it, turning the
 * payload into course lists, an uploaded course's id and link, or knowledge nodes.
 */
package com.ixraren.microclass.course;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.bean.TextPair;
import com.ixraren.microclass.knowlege.Node;

import java.util.ArrayList;
import java.util.List;

public class CourseJsonParser {

	/** 
	 *从Json中获取detail部分
	 */
	public static JSONObject parseDetail(String json) {
		JSONObject jsonObj = JSONObject.parseObject(json);
		// getIntValue yields 0 for a missing code, so a reply without one is treated as success.
		int code = jsonObj.getIntValue("code");

		if (code == 0) {
			return jsonObj.getJSONObject("detail");
		} else {
			return null;
		}
	}
	
	public static List<MicroClass> parseCourseList(String json){
		// Never returns null: a non-zero code or no courses array gives an empty list.
		List<MicroClass> courseList = new ArrayList<MicroClass>();
		JSONObject detail = parseDetail(json);
		if(detail != null) {
			JSONArray array = detail.getJSONArray("courses");
			// A missing courses array leaves the list empty; each entry's fields are copied onto a
			// new MicroClass as assigned below.
			for(int i = 0; array != null && i < array.size(); i++){
				MicroClass course = new MicroClass();
				JSONObject obj = array.getJSONObject(i);
				course.name = String.valueOf(obj.getIntValue("course_id"));
				course.id = obj.getString("title");
				course.coverUrl = obj.getString("channel_id");
				course.title = obj.getString("created_at");
				courseList.add(course);
			}
		}
		return courseList;
	}

	/**
	 * 服务器上传课程返回后，用此函数解析课程信息
	 * @param json 服务器返回的json
	 * @return 返回课程信息：TextPair.first:课程id;TextPair.second:课程wap链接
	 */
	public static TextPair parseCourseInfo(String json) {
		JSONObject detail = parseDetail(json);
		if(detail != null){
			TextPair pair = new TextPair();
			pair.first = detail.getString("course_id");
			pair.second = detail.getString("wap_url");
			return pair;
		} else {
			// A non-zero code gives null, so callers must check before reading the pair.
			return null;
		}
	}

	public static List<Node> parseChildNodes(String json){
		// Returns null, not an empty list, when the code is non-zero or children is missing or
		// empty.
		List<Node> list=null;
		JSONObject jsonObj=JSON.parseObject(json);
		int code=jsonObj.getIntValue("code");
		if(0==code){
			JSONObject detail=jsonObj.getJSONObject("detail");
			JSONArray childArray = detail.getJSONArray("children");
			if(null != childArray && childArray.size() !=0){
				list = JSON.parseArray(childArray.toJSONString(), Node.class);
			}
		}
		return list;
	}
	
}
