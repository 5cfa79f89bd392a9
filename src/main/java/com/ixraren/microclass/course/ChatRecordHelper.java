/*
 * Builds outgoing ChatRecord objects for the current user and converts chat and whiteboard data to
 * and from JSON strings. The three create methods form a chain: each narrower one fills defaults
 * and delegates to createChatRecordFull, which stamps sender details from the global
 * TupoApplication state. loadCourseRecords reads a saved course file through CourseStorage. In
 * preview mode it also marks which whiteboards need a pause because no audio record points at
 * them.
 */
package com.ixraren.microclass.course;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixraren.microclass.MicroClassApp;
import com.ixraren.microclass.bean.AnimWhiteboard;
import com.ixraren.microclass.bean.MCWhiteBoard;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.bean.ChatRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class ChatRecordHelper {

	public static ChatRecord createChatRecord(int msgType, int itemType, String text,
	                                          String blobName, int audioLength, long localTimestamp,
	                                          String localInfo, int channelRole) {
		// No whiteboard is attached.
		return createChatRecordWithBoard(msgType, itemType, text, blobName, audioLength, localTimestamp, localInfo, channelRole, null);
	}

	public static ChatRecord createChatRecordWithBoard(int msgType, int itemType, String text,
	                                                   String blobName, int audioLength, long localTimestamp,
	                                                   String localInfo, int channelRole, AnimWhiteboard board) {
		// Blob id and url default to empty strings.
		return createChatRecordFull(msgType, itemType, text, blobName, audioLength, localTimestamp, localInfo, channelRole, "", "", board);
	}

	public static ChatRecord createChatRecordFull(int msgType, int itemType, String text,
	                                              String blobName, int audioLength, long localTimestamp,
	                                              String localInfo, int channelRole,
	                                              String blobId, String blobUrl,
	                                              AnimWhiteboard board) {
		ChatRecord record = new ChatRecord();
		record.text = text;
		record.msg_type = msgType;
		record.item_type = itemType;
		record.blob_name = blobName;
		record.audio_length = audioLength;
		record.local_timestamp = localTimestamp;
		// The local timestamp doubles as uuid and timestamp; 1500 gives uuid "1500".
		record.uuid = String.valueOf(localTimestamp);
		record.timestamp = localTimestamp;
		record.not_show_timestamp = 1;
		record.local_info = localInfo;
		record.channel_role = channelRole;
		record.blob_id = blobId;
		record.blob_url = blobUrl;
		record.blob_size = 0;
		record.blob_thumbnail_url = "";
		record.from = "me";
		// User type 1 takes sender identity from userInfo and type 2 from partnerInfo. Any other
		// type leaves uid, photo and sender_name unset. send_id copies uid below, so it must stay
		// after this block.
		if (TupoApplication.userType == 1) {
			record.uid = TupoApplication.selfInfo.userInfo.uid;
			record.photo = TupoApplication.selfInfo.userInfo.photo;
			record.sender_name = TupoApplication.selfInfo.userInfo.name;
		} else if (TupoApplication.userType == 2) {
			record.uid = TupoApplication.selfInfo.partnerInfo.uid;
			record.photo = TupoApplication.selfInfo.partnerInfo.photo;
			record.sender_name = TupoApplication.selfInfo.partnerInfo.name;
		}

		record.audio_stutas = 0;
		record.source = 2;
		record.local_status = 1;
		record.sender_user_type = TupoApplication.userType;
		record.extra_info = "";
		record.send_id = record.uid;
		record.animWhiteboard = board;

		return record;
	}

	public static String toJsonArray(Collection<ChatRecord> chatRecords) {
		// Each record is serialized whole through fastjson's bean conversion, unlike
		// recordsToJson, which picks fields per type.
		ArrayList<Object> records = new ArrayList<Object>(chatRecords);

		JSONArray json = new JSONArray(records);
		return json.toJSONString();
	}


	public static String recordsToJson(Collection<ChatRecord> chatRecords) {
		// Empty input gives "" rather than "[]", so callers must handle both forms.
		if (chatRecords == null || chatRecords.size() == 0)
			return "";

		JSONArray array = new JSONArray();
		for (ChatRecord chatRecord : chatRecords) {
			JSONObject record = new JSONObject();
			// Every entry carries these four fields. The switch adds type-specific ones, and types
			// not listed get nothing more.
			record.put("local_time", chatRecord.timestamp);
			record.put("origin_time", chatRecord.local_timestamp);
			record.put("type", chatRecord.msg_type);
			record.put("board_index", chatRecord.whiteboardIndex);
			switch (chatRecord.msg_type) {
				case 1:
					record.put("text", chatRecord.text);
					break;
				case 3:
					record.put("audio_length", chatRecord.audio_length);
					// audio records also carry their blob url
				case 2:
					record.put("blob_url", chatRecord.blob_url);
					break;
				case 6:
					record.put("text", chatRecord.text);
					record.put("blob_id", chatRecord.blob_id);
					break;
				// Type 132 reads animWhiteboard.data, so such records need a board attached, as
				// createChatRecordWithBoard allows.
				case 132:
					JSONObject weike = new JSONObject();
					weike.put("data", chatRecord.animWhiteboard.data);
					record.put("weike", weike);
					break;
			}
			array.add(record);
		}

		return array.toJSONString();
	}

	public static String listToJson(List list) {
		// Unlike recordsToJson, null here yields "[]".
		JSONArray json = list == null ? new JSONArray() : new JSONArray(list);
		return json.toJSONString();
	}

	public static String whiteBoardsToJson(List<MCWhiteBoard> boards) {
		// Boards without an image name are skipped. A non-empty list made only of such boards
		// yields "[]", while a null or empty list yields "".
		if (boards != null && boards.size() != 0) {
			JSONArray boardsJson = new JSONArray();
			for (int i = 0; i < boards.size(); ++i) {
				MCWhiteBoard board = boards.get(i);
				if (TextUtils.isEmpty(board.img_name)) // 获取的不是图片
				{
					continue;
				}
				JSONObject json = new JSONObject();
				json.put("img", board.bg_img);
				json.put("created_at", board.created_at);
				json.put("index", board.absoluteIndex);
				boardsJson.add(json);
			}

			return boardsJson.toJSONString();
		} else {
			return "";
		}
	}

	public static MicroClass loadCourseRecords(String courseId, String recordName) {
		String chatRecordsJsonStr = CourseStorage.readTextFile(courseId, recordName);
		// A missing or empty file yields a MicroClass holding only its initialized lists.
		MicroClass microClass = new MicroClass().initLists();
		if (!TextUtils.isEmpty(chatRecordsJsonStr)) {
			JSONObject recordsJson = JSONObject.parseObject(chatRecordsJsonStr);
			microClass.chatRecords = (ArrayList<ChatRecord>) JSONArray.parseArray(recordsJson.getString("chats"), ChatRecord.class);
			microClass.whiteboards = (ArrayList<MCWhiteBoard>) JSONArray.parseArray(recordsJson.getString("whiteboard"), MCWhiteBoard.class);
			for (MCWhiteBoard whiteBoard : microClass.whiteboards) {
				whiteBoard.courseid = courseId;
			}
			if (MicroClassApp.isPreview) {
				// A copy of the boards serves as a queue of boards not yet matched. Whatever
				// remains after the scan gets needPause true.
				LinkedList<MCWhiteBoard> whiteBoardQueue = new LinkedList<>(microClass.whiteboards);
				ArrayList<Integer> playedBoardList = new ArrayList<>();

				for (ChatRecord chatRecord : microClass.chatRecords) {
					// Only audio records with a non-negative board index that has not already been
					// matched take part, so repeated audio on the same board is skipped.
					if (!(chatRecord.msg_type == 3 && chatRecord.whiteboardIndex >= 0 && !playedBoardList.contains(chatRecord.whiteboardIndex))) {
						continue;
					}
					for (int i = 0; i < whiteBoardQueue.size(); ++i) {
						MCWhiteBoard whiteboard = whiteBoardQueue.get(i);
						// Image-less boards passed while searching are dropped with needPause
						// false. Decrementing i keeps the element shifted into slot i from being
						// skipped.
						if (TextUtils.isEmpty(whiteboard.img_name)) {
							whiteboard.needPause = false;
							whiteBoardQueue.remove(i);
							--i;
						} else if (chatRecord.whiteboardIndex == whiteboard.absoluteIndex) {
							whiteboard.needPause = false;
							whiteBoardQueue.remove(i);
							playedBoardList.add(whiteboard.absoluteIndex);
							break;
						}
					}

				}

				for (MCWhiteBoard board : whiteBoardQueue) {
					board.needPause = true;
				}
			}
		}
		return microClass;
	}
}
