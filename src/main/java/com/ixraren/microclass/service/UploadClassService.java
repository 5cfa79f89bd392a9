/*
 * Uploads a recorded micro class on an IntentService worker thread, then registers it with the
 * server to get a share link. onHandleIntent walks the chat records and uploads each pending file
 * or animated-whiteboard file, then rewrites the record with the returned id, name and URL. It
 * saves the records and broadcasts progress after every record, so a rerun skips what already
 * finished. Afterwards requestShareLink posts the serialized records and boards.
 * handleShareLinkResponse then renames the course directory to the server's id, rewrites local
 * paths, saves again and broadcasts completion. Any failure shows a toast on the main thread and
 * broadcasts a failure for the course.
 */
package com.ixraren.microclass.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.net.NetClient;
import com.base.net.NetResponse;
import com.base.net.RequestBuilder;
import com.ixraren.microclass.Edition;
import com.ixraren.microclass.MicroClassConstants;
import com.ixraren.microclass.bean.MCWhiteBoard;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.bean.TextPair;
import com.ixraren.microclass.course.ChatRecordHelper;
import com.ixraren.microclass.course.CourseJsonParser;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.microclass.knowlege.Node;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.bean.OssTokenInfo;
import com.base.cache.CacheManager;
import com.ixraren.xuetuan.net.JsonParser;
import com.ixraren.xuetuan.net.ServerApi;
import com.ixraren.xuetuan.im.OssUploader;
import com.ixraren.xuetuan.im.OssUploader.OssUploadResult;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UploadClassService extends IntentService {

	private Handler mainHandler;
	/**
	 * Set from each intent and read by every helper; intents are handled one at a time, so it
	 * always belongs to the current one.
	 */
	private MicroClass classInfo;

	/**
	 * Android creates services through this no-argument constructor; the name labels the worker
	 * thread.
	 */
	public UploadClassService() {
		super("UploadClassService");
	}

	public UploadClassService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The intent must carry the MicroClass under "microclass".
		classInfo = (MicroClass) intent.getSerializableExtra("microclass");
		List<ChatRecord> records = classInfo.chatRecords;

		String courseId = classInfo.name;
		for (int i = 0; i < records.size(); i++) {
			ChatRecord record = records.get(i);

			// Types 2 and 3 carry a file; local_status 3 marks one already uploaded, so records
			// saved by an earlier partial run are skipped.
			if ((record.msg_type == 3 || record.msg_type == 2) && record.local_status != 3) {
				//单个文件上传
				String localPath = CourseStorage.getCourseFilePath(courseId, record.blob_url, record.blob_name);
				OssUploadResult result = uploadToOss(localPath);
				if (result.status != 1) {
					showToast(getApplicationContext(), "文件" + record.blob_name + "上传失败!", Toast.LENGTH_SHORT);
					broadcastUploadFailed();
					return;
				}

				//更新背景图
				updateBoardImages(record.blob_url, result);

				// Overwritten only after updateBoardImages has matched the board by the old
				// blob_url.
				record.blob_id = result.fileId;
				record.blob_name = result.fileName;
				record.blob_url = result.url;
				record.local_status = 3;

				//重命名本地文件
				String newPath = CourseStorage.getCourseFilePath(courseId, result.url, result.fileName);
				// Moves the local file to the name derived from the new URL, so later lookups
				// built from the updated record find it.
				renameFile(localPath, newPath);

			} else if (record.msg_type == 132) {
				JSONObject data = JSON.parseObject(record.animWhiteboard.data);
				if (data == null) {
					showToast(getApplicationContext(), "课程数据错误：" + record.animWhiteboard.id, Toast.LENGTH_SHORT);
					broadcastUploadFailed();
					return;
				}
				JSONObject imgMap = data.getJSONObject("snapshot");
				JSONObject pathMap = data.getJSONObject("files");
				// Only entries whose URL is still empty are uploaded, so files finished in an
				// earlier run are skipped; a file that is also listed in snapshot gets the same
				// URL there.
				for (Map.Entry<String, Object> entry : pathMap.entrySet()) {
					CharSequence fileUrl = (CharSequence) entry.getValue();
					if (TextUtils.isEmpty(fileUrl)) {
						String fileName = entry.getKey();
						String dir = CourseStorage.getDataDirPath(courseId, record.animWhiteboard.id);
						String path = CourseStorage.joinPath(dir, fileName);
						OssUploadResult result = uploadToOss(path);
						if (result.status == 1) {
							// Writing through the entry changes data itself, which is serialized
							// back into the record after the loop.
							entry.setValue(result.url);
							if (imgMap != null && imgMap.containsKey(fileName)) {
								//更新缩略图
								imgMap.put(fileName, result.url);
							}
						} else {
							showToast(getApplicationContext(), "文件" + fileName + "上传失败!", Toast.LENGTH_SHORT);
							broadcastUploadFailed();
							return;
						}
					}
				}

				// Reached only when every empty entry was uploaded, because any failure returns
				// first.
				record.animWhiteboard.data = data.toJSONString();
			}

			//一旦有数据更新，就进行一次备份
			CourseStorage.saveCourseRecords(courseId, classInfo.id, records, classInfo.whiteboards);

			//发送未完成的上传广播
			broadcastUploadResult(false);
		}

		//获取分享地址
		requestShareLink(classInfo.id, records, classInfo.whiteboards);
	}

	/**
	 * onHandleIntent runs on a worker thread, so the toast is posted to a main-looper handler that
	 * is created on first use.
	 */
	private void showToast(Context context, CharSequence text, int duration) {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(new ToastRunnable(this, context, text, duration));
	}

	private boolean renameFile(String fromPath, String toPath) {
		File from = new File(fromPath);
		File to = new File(toPath);
		return from.renameTo(to);
	}

	/**
	 * Gives only the first board that matches the old URL the uploaded name and URL; does nothing
	 * when the class has no boards.
	 */
	private void updateBoardImages(String oldUrl, OssUploadResult result) {
		ArrayList<MCWhiteBoard> whiteBoards = classInfo.whiteboards;
		if (whiteBoards == null) {
			return;
		}
		for (int i = 0; i < whiteBoards.size(); i++) {
			MCWhiteBoard board = whiteBoards.get(i);
			if (board.isWhiteBoard(oldUrl)) {
				board.img_name = result.fileName;
				board.bg_img = result.url;
				return;
			}
		}
	}

	private void broadcastUploadResult(boolean complete) {
		broadcastUploadResultWithCourse(complete, null);
	}

	private void broadcastUploadResultWithCourse(boolean complete, String newCourseId) {
		broadcastUploadSucceed(complete, newCourseId, null);
	}

	/**
	 * Progress broadcasts send complete false and no share URL; the final one carries the server's
	 * course id and share URL. course_id is always the local name the upload started with, and
	 * first_image is the first board's current background.
	 */
	private void broadcastUploadSucceed(boolean complete, String newCourseId, String shareContentUrl) {
		Intent intent = new Intent("action_upload_file_succeed");
		intent.putExtra("course_id", classInfo.name);
		if (!TextUtils.isEmpty(newCourseId)) {
			intent.putExtra("new_course_id", newCourseId);
		}
		intent.putExtra("complete", complete);
		if (complete) {
			intent.putExtra("share_content_url", shareContentUrl);
		}
		if (classInfo.whiteboards != null && classInfo.whiteboards.size() > 0) {
			intent.putExtra("first_image", classInfo.whiteboards.get(0).bg_img);
		}
		TupoApplication.broadcastManager.sendBroadcast(intent);
	}

	private void broadcastUploadFailed() {
		Intent intent = new Intent("action_upload_file_failed");
		intent.putExtra("course_id", classInfo.name);
		TupoApplication.broadcastManager.sendBroadcast(intent);
	}

	//上传成功后，从服务器获取分享链接
	private void requestShareLink(String title, List<ChatRecord> records, List<MCWhiteBoard> whiteBoards) {
		// title is sent as given; the caller passes classInfo.id, while course_id below uses
		// classInfo.name.
		ArrayList<Node> tags = classInfo.knowledgeNodes;
		// The standard edition needs at least one tag, which the knowledge_nodes join below relies
		// on.
		if (Edition.isStandard() && (tags == null || tags.size() == 0)) {
			showToast(getApplicationContext(), "课程没有标签，生成分享链接失败!", Toast.LENGTH_SHORT);
			broadcastUploadFailed();
			return;
		}

		String boards = ChatRecordHelper.whiteBoardsToJson(whiteBoards);
		if (TextUtils.isEmpty(boards)) {
			boards = "[]";
		}

		String recordText = ChatRecordHelper.recordsToJson(records);
		if (TextUtils.isEmpty(recordText)) {
			recordText = "[]";
		}
		
		List<Pair> params = new ArrayList<Pair>();
		params.add(new Pair<String, String>("title", title));
		params.add(new Pair<String, String>("boards", boards));
		params.add(new Pair<String, String>("messages", recordText));
		if (Edition.isPremium()) {
			// A course uploaded before is edited under its local name instead of being recorded
			// again.
			if (CourseStorage.isCourseUploaded(classInfo.name)) {
				params.add(new Pair<String, String>("action", "edit_record"));
				params.add(new Pair<String, String>("course_id", classInfo.name));
			} else {
				params.add(new Pair<String, String>("action", "record"));
			}
			
			// Rating is sent as an integer price in cents; the cast truncates, so 2.567 gives 256.
			int priceInCents = (int) (classInfo.rating * 100);
			params.add(new Pair<String, String>("price", String.valueOf(priceInCents)));

			if (tags != null && tags.size() > 0) {
				JSONArray labels = new JSONArray();
				for (int i = 0; i < tags.size(); i++) {
					labels.add(tags.get(i).name);
				}
				//标签List<String>，值为"标签名称"
				String strTags = JSON.toJSONString(labels);
				params.add(new Pair<String, String>("tags", strTags));
			}
		} else {
			params.add(new Pair<String, String>("action", "record"));
		}

		if (Edition.isStandard()) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < tags.size(); i++) {
				sb.append(tags.get(i).id).append(",");
			}
			// Joins the ids with commas and drops the trailing one: ids 4 and 9 give "4,9," and
			// then "4,9".
			params.add(new Pair<String, String>("knowledge_nodes", sb.substring(0, sb.length() - 1)));
		}
		
		if (Edition.isPro()) {
			String desc = CourseStorage.getCourseProperty(classInfo.name, "description");
			if (desc == null) {
				desc = "";
			}
			params.add(new Pair<String, String>("desc", desc));
		}

		// The returned response is handled right away on this worker thread.
		NetResponse netResponse = NetClient.getInstance().execute(RequestBuilder.create(0, 2, MicroClassConstants.ApiUrls.CHCOURSE_URL).params(params));
		handleShareLinkResponse(netResponse, records);
	}

	/**
	 * Status 0 means success; the body yields the new course id (first) and the share URL
	 * (second). Any exception, such as a body that is not a string, is reported as a failed
	 * upload.
	 */
	private void handleShareLinkResponse(NetResponse netResponse, List<ChatRecord> records) {
		try {
			String respondedString = (String) netResponse.body;
			ServerApi.ServerResponse serverResponse = JsonParser.parse(respondedString);
			if (serverResponse.status == 0) {
				TextPair textPair = CourseJsonParser.parseCourseInfo(serverResponse.body);
				String oldCourseId = classInfo.name;
				//标记为已上传
				CourseStorage.setCourseUploaded(oldCourseId, true);
				//重命名目录
				String courseId = textPair.first;
				// With no id from the server, the course keeps its local name and nothing is
				// renamed.
				if (!TextUtils.isEmpty(courseId)) {
					renameFile(CourseStorage.getCourseDir(oldCourseId),
							CourseStorage.getCourseDir(courseId));
				} else {
					courseId = oldCourseId;
				}

				// Must follow the directory rename so paths point into the renamed directory, and
				// precede saving the records under the new id.
				replaceCoursePaths(courseId, records, classInfo.whiteboards);

				assignWhiteboardUrls(courseId, records);

				CourseStorage.saveCourseRecords(courseId, classInfo.id, records, classInfo.whiteboards);

				String shareContentUrl = textPair.second;
				if (shareContentUrl != null) {
					CourseStorage.setCourseProperty(courseId, "share_content_url", shareContentUrl);
				}

				broadcastUploadSucceed(true, courseId, shareContentUrl);
			} else {
				broadcastUploadFailed();
			}
		} catch (Exception e) {
			if (TupoApplication.DEBUG) {
				e.printStackTrace();
			}
			broadcastUploadFailed();
		}
	}

	/**
	 * Matches each board to type-3 records by whiteboard index and points those records at the
	 * board's local image under the new course id. It trims a working copy as it goes: non-type-3
	 * records and matched ones are removed, and j steps back so the next element is not skipped.
	 * As a result, each record is assigned at most once.
	 */
	private void assignWhiteboardUrls(String courseId, List<ChatRecord> records) {
		LinkedList<ChatRecord> list = new LinkedList<ChatRecord>(records);
		ArrayList<MCWhiteBoard> whiteBoards = classInfo.whiteboards;
		if (whiteBoards == null) {
			return;
		}
		for (int i = 0; i < whiteBoards.size();i++) {
			MCWhiteBoard mcWhiteBoard = whiteBoards.get(i);
			for (int j = 0; j < list.size();j++) {
				ChatRecord record = list.get(j);
				if (record.msg_type != 3) {
					list.remove(record);
					j--;
					continue;
				}
				if (mcWhiteBoard.absoluteIndex == record.whiteboardIndex) {
					record.whiteboardUrl = CourseStorage.getCourseFilePath(courseId, mcWhiteBoard.bg_img, mcWhiteBoard.img_name);
					list.remove(record);
					j--;
					continue;
				}
			}
		}
	}

	//替换课程资源的路径
	private void replaceCoursePaths(String courseId, List<ChatRecord> records, List<MCWhiteBoard> whiteBoards) {
		// In each type-132 record's blob_url and each animated board's bg_img, replaces the old
		// name as a whole path segment: with name c1 and id 42, /x/c1/f becomes /x/42/f. Other
		// records and boards keep their paths.
		StringBuilder sb = new StringBuilder();
		final char separator = File.separatorChar;
		for (int i = 0; i < records.size(); i++) {
			ChatRecord record = records.get(i);
			if (record.msg_type == 132) {
				String path = record.blob_url;
				sb.setLength(0);
				sb.append(separator).append(classInfo.name).append(separator);
				String search = sb.toString();
				sb.setLength(0);
				sb.append(separator).append(courseId).append(separator);
				String replace = sb.toString();
				record.blob_url = path.replace(search, replace);
			}
		}

		if (whiteBoards == null) {
			return;
		}
		for (int i = 0; i < whiteBoards.size(); i++) {
			MCWhiteBoard board = whiteBoards.get(i);
			if (board.isAnimWhiteboard()) {
				String search = separator + classInfo.name + separator;
				String replace = separator + courseId + separator;
				board.bg_img = board.bg_img.replace(search, replace);
			}
		}
	}

	/**
	 * Uses the SDK when it is initialized and the cached "oss_token" entry is either missing or
	 * enabled; otherwise uploads over HTTP.
	 */
	private OssUploadResult uploadToOss(String filePath) {
		boolean useSdk;

		OssTokenInfo ossTokenInfo = (OssTokenInfo) CacheManager.getInstance().get("oss_token");
		if (ossTokenInfo == null) {
			useSdk = true;
		} else {
			useSdk = ossTokenInfo.enabled;
		}

		OssUploadResult result;
		if (OssUploader.isInitialized() && useSdk) {
			result = OssUploader.uploadViaSdk(filePath);
		} else {
			result = OssUploader.uploadViaHttp(filePath);
		}
		return result;
	}
}
