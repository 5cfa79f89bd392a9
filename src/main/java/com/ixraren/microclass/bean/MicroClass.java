/*
 * Serializable model of one recorded micro class, holding identity, video, duration, rating,
 * whiteboards and chat records. It also carries catalogue fields such as title, sort order,
 * knowledge nodes, teacher and images.
 */
package com.ixraren.microclass.bean;

import android.text.TextUtils;

import com.ixraren.microclass.course.TimeFormatter;
import com.ixraren.microclass.knowlege.Node;
import com.ixraren.xuetuan.bean.ChatRecord;

import java.io.Serializable;
import java.util.ArrayList;

public class MicroClass implements Serializable {

	private static final long serialVersionUID = -143041606161461888L;

	public String id;
	public String name;
	public String videoUrl;
	public long duration;
	public float rating;

	public ArrayList<MCWhiteBoard> whiteboards;
	public ArrayList<ChatRecord> chatRecords;

	public MicroClass() {
	}

	public MicroClass(String id, String name) {
		this.id = id;
		this.name = name;
	}
	
	/**
	 * Both constructors leave the lists null, and this gives empty ones. Returning this lets it
	 * chain after new.
	 */
	public MicroClass initLists() {
		whiteboards = new ArrayList<MCWhiteBoard>();
		chatRecords = new ArrayList<ChatRecord>();
		return this;
	}

	public String title;
	public int sortOrder;
	public String description;
	public ArrayList<Node> knowledgeNodes;
	public int pageCount;
	public long createdTime;
	public String teacherName;
	public String thumbnailUrl;
	public String coverUrl;

	/**
	 * When title is null or empty, the created time is formatted by TimeFormatter instead.
	 */
	public String getDisplayTitle() {
		return !TextUtils.isEmpty(title) ? title : TimeFormatter.formatTime(createdTime);
	}

}
