package com.ixraren.xuetuan.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixraren.microclass.bean.AnimWhiteboard;

import java.io.Serializable;

/**
 * One chat message. Courses store their records as JSON through fastjson (public fields, named as
 * the keys), and MicroClass carries them in Intents, so the class is Serializable.
 */
public class ChatRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * msg_type values that ChatMessageAdapter.setRecords leaves out of the list. None is left out
	 * yet.
	 */
	public static final int[] ARR_NOT_SHOW_MSG_TYPES = {};

	public String uuid;
	/** 1 text, 2 image, 3 audio, 5 file, 6 sticker, 112/113 class start/end, 132 animated whiteboard; see getExtraObject for the payload types */
	public int msg_type;
	/** row layout in the chat lists; 8 is a time row */
	public int item_type;
	public String text;
	public int send_id;
	public int uid;
	public String sender_name;
	public int sender_user_type;
	public String photo;
	/** "me", "others" or "system" */
	public String from;
	/** 1 received, 2 made on this device */
	public int source;
	/** 1 uploading, 2 upload failed, 3 uploaded */
	public int local_status;
	public String local_info;
	/** JSON payload of the types getExtraObject lists */
	public String extra_info;
	/** microseconds */
	public long timestamp;
	public long local_timestamp;
	public int not_show_timestamp;
	public int channel_role;
	public String blob_id;
	public String blob_url;
	public String blob_name;
	public long blob_size;
	public String blob_thumbnail_url;
	/** seconds */
	public int audio_length;
	/** 1 once listened to */
	public int audio_stutas;
	/** 1 playing, 2 paused, 3 stopped */
	public int audioPlayStatus;
	/** absoluteIndex of the whiteboard an audio record was spoken over, -1 for none */
	public int whiteboardIndex;
	/** local image of that whiteboard */
	public String whiteboardUrl;
	public AnimWhiteboard animWhiteboard;
	/** row in the chat list */
	public int listviewPosition;
	/** index in the adapter's image url list or audio list */
	public int arraylistPosition;

	/**
	 * The blob's url; course files are named after it (CourseStorage.getCourseFilePath).
	 */
	public String getBlodUrl() {
		return blob_url;
	}

	/**
	 * Parses extra_info into the payload class of msg_type, or returns null when the type has no
	 * payload or extra_info is empty. The payload class does not depend on chatType.
	 */
	public Object getExtraObject(int chatType) {
		Class<?> type;
		switch (msg_type) {
			case 101:
				type = NameCardInfo.class;
				break;
			case 102:
				type = GiftInfo.class;
				break;
			case 103:
				type = XuetuanCardInfo.class;
				break;
			case 104:
				type = PictureInfo.class;
				break;
			case 111:
				type = CourseShareInfo.class;
				break;
			case 121:
				type = TribeShareInfo.class;
				break;
			case 122:
			case 123:
				type = WenbaShareInfo.class;
				break;
			case 131:
				type = BanSpeakInfo.class;
				break;
			case 133:
				type = NewsInfo.class;
				break;
			default:
				return null;
		}
		return TextUtils.isEmpty(extra_info) ? null : JSON.parseObject(extra_info, type);
	}

	/** 101 名片 */
	public static class NameCardInfo {
		/** 0 male */
		public int gender;
		public String photo;
		public String text1;
		public String text2;
		public String text3;
	}

	/** 102 红包 */
	public static class GiftInfo {
		public String title;
		public String content;
	}

	/** 103 学团名片 */
	public static class XuetuanCardInfo {
		public String id;
		public String name;
		public String dsc;
		public String leaderName;
		public String leaderInfo;
		public String leaderPhoto;
	}

	/** 104 图片／电子白板 */
	public static class PictureInfo {
		public String url;
		public String thumbUrl;
	}

	/** 111 团课分享 */
	public static class CourseShareInfo {
		public int id;
		public String courseName;
		public String studentName;
		public String school;
		public String grade;
	}

	/** 121 部落帖子分享 */
	public static class TribeShareInfo {
		public String id;
		public String title;
		public String summary;
		public String imageUrl;
		public String tribeName;
	}

	/** 122 问吧话题, 123 问吧回答 */
	public static class WenbaShareInfo {
		public String title;
		public String summary;
		public String forumName;
		public String imageUrl;
	}

	/** 131 提示 */
	public static class BanSpeakInfo {
		/** 1 禁言 */
		public int type;
		public String message;
	}

	/** 133 文章推送 */
	public static class NewsInfo {
		public String title;
		public String summary;
		public String photoUrl;
	}
}
