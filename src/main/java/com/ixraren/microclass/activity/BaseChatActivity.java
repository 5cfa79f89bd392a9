/*
 * Base screen for a course chat where the user posts text, images, voice recordings, shared files
 * and animated whiteboards, each kept as a ChatRecord. Subclasses supply handleIntent, which runs
 * before the views are built, so fields such as classId are set when the list adapter is made.
 * Every local send path builds a record stamped with the current time and funnels it through
 * appendRecord, which stores it in recordMap, adds it to the adapter and posts a message to the
 * handler. deleteRecord reverses this and also removes the matching whiteboard and its stored
 * files. Input, recording and long-press callbacks route back into these methods, and
 * onAudioRecordsChanged turns the record list into the audio player's play list.
 */
package com.ixraren.microclass.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.util.FileUtil;
import com.mobeta.android.dslv.DragSortListView;
import com.ixraren.microclass.MicroClassApp;
import com.ixraren.microclass.R;
import com.ixraren.microclass.adapter2.ChatAdapter;
import com.ixraren.microclass.adapter2.WhiteBoardAdapter;
import com.ixraren.microclass.bean.AnimWhiteboard;
import com.ixraren.microclass.bean.MCWhiteBoard;
import com.ixraren.microclass.course.ChatRecordHelper;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.xuetuan.activity.ChatActivity;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.bean.RecommendBean;
import com.ixraren.xuetuan.bean.CourseInfo;
import com.ixraren.xuetuan.bean.BoardBean;
import com.ixraren.xuetuan.im.ChatInputCallback;
import com.ixraren.xuetuan.im.ChatInputView;
import com.ixraren.xuetuan.im.CourseWhiteboardView;
import com.ixraren.xuetuan.im.OssUploader;
import com.ixraren.xuetuan.observer.ChatObserver;
import com.ixraren.xuetuan.ui.widget.WidgetChatControl;
import com.ixraren.xuetuan.share.BitmapUtils;
import com.ixraren.xuetuan.share.UploadConstants;
import com.ixraren.xuetuan.share.DialogUtils;
import com.ixraren.xuetuan.share.ImagePickIntents;
import com.ixraren.xuetuan.share.ToastUtil;
import com.ixraren.xuetuan.widget.self.WidgetRecordView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseChatActivity extends ChatActivity implements AbsListView.OnScrollListener, ChatInputCallback, WidgetRecordView.RecordListener {
	protected static final int PAGE_SIZE = 20;
	protected static final int MODE_TEXT = 1;
	protected static final int MODE_VOICE = 2;

	/**
	 * Values for sendStatus, which notifyObservers passes to each observer together with
	 * isTeacher.
	 */
	protected static final int STATE_NONE = 0;
	protected static final int STATE_RECORDING = 1;
	protected static final int STATE_SENT = 2;
	protected static final int STATE_FAILED = 3;

	/** 列表控件 */
	protected DragSortListView listView;
	protected ChatInputView inputView;
	protected WidgetRecordView recordView;
	protected CourseWhiteboardView whiteboardView;

	protected IntentFilter intentFilter;

	protected boolean hasMore = false;
	/**
	 * Keyed by record uuid. The LinkedHashMap keeps insertion order, so putting an existing uuid
	 * again replaces the record but keeps its first position. deleteRecord rebuilds the adapter
	 * from this map alone.
	 */
	protected Map<String, ChatRecord> recordMap;
	protected ArrayList<ChatObserver> observers;
	/**
	 * findWhiteboardByUrl casts every element to MCWhiteBoard, so only that type may be stored
	 * here.
	 */
	protected ArrayList<BoardBean.BoardItem> whiteboardList;

	protected String classId;
	protected String courseName;
	protected String title;
	protected int maxCount = 9;
	protected int unreadCount;
	protected int chatType = 2;
	protected boolean canPlay;

	protected CourseInfo courseInfo;
	protected int sendType;
	protected int selectedIndex = -1;
	/**
	 * Volatile, so reads and writes are visible across threads. It starts at STATE_FAILED until
	 * something sets it.
	 */
	protected volatile int sendStatus = STATE_FAILED;

	protected boolean pendingReload = false;
	protected boolean pendingScroll = false;

	/**
	 * Built during field initialisation, before onCreate, and bound to this activity. It gets drop
	 * events only after initChatList registers it on the list.
	 */
	protected DragSortListView.DropListener dropListener = new ReorderListener(this);

	/**
	 * Receives the what==2 messages queued by appendRecord, and is also passed to
	 * OssUploader.sendText.
	 */
	protected Handler handler = new MessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent must run before setupViews so that classId and chatType are already set
		// when initChatList builds the ChatAdapter. Swapping the two would build the adapter with
		// the field defaults.
		handleIntent(false, getIntent());
		setupViews();
	}

	protected abstract void handleIntent(boolean newIntent, Intent intent);

	@Override
	protected void onStop() {
		// audioController is assigned only in bindViews, so the null check covers a stop that
		// comes before it was assigned.
		if (audioController != null) {
			audioController.stop();
		}
		super.onStop();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Passing true lets the subclass tell a reused activity, whose views already exist, from a
		// fresh one.
		handleIntent(true, intent);
	}

	protected void setupViews() {
		bindViews();
	}

	private void bindViews() {
		// 课程白板区域.
		whiteboardView = (CourseWhiteboardView) findViewById(R.id.chat_course_whiteboard);
		whiteboardView.setWhiteboardAdapter(new WhiteBoardAdapter(this));

		// 录音区
		recordView = (WidgetRecordView) findViewById(R.id.chat_record);
		recordView.setOnRecordListener(this);
		recordView.setVisibility(View.GONE);

		initChatList();

		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

		inputView = (ChatInputView) findViewById(R.id.input_layout);
		inputView.setChatInputListener(this);

		audioController = (WidgetChatControl) findViewById(R.id.audio_controller);
		audioController.setup(3, audioPlayer, false);

		// Both views get role and send-status updates through notifyObservers. This first
		// addObserver call is also where the observers list is created.
		addObserver(inputView);
		addObserver(whiteboardView);
	}

	protected void initChatList() {
		listView = (DragSortListView) findViewById(R.id.chat_list);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Created here rather than at declaration, so recordMap exists only after setupViews and
		// starts empty together with the adapter.
		recordMap = Collections.synchronizedMap(new LinkedHashMap<String, ChatRecord>());
		// Uses classId and chatType, which handleIntent must have set beforehand.
		chatAdapter = new ChatAdapter(this, classId, chatType, this);
		listView.setAdapter(chatAdapter);
		listView.setDropListener(dropListener);
		// chatView and chatAdapter belong to ChatActivity. Setting them here makes the parent work
		// with the same list and adapter.
		chatView = listView;
		chatView.setSelected(true);
		listView.setOnScrollListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		inputView.hideExtraButtons();
	}

	@Override
	public void onBackPressed() {
		// dismissExtraPanels returns true when it closed a panel. Only a false return lets Back
		// reach super and leave the screen.
		if (!inputView.dismissExtraPanels()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes chain into each other. Codes 10, 52, 14 and 16, and code 18 with result 1,
		// start a crop with code 12. Only the result of 12 submits the image from
		// FileUtil.TEMP_IMAGE_PATH. Code 18 with result 2 submits each picked path directly,
		// without a crop.
		switch (requestCode) {
		case 10:
		case 52:
			// Any result other than RESULT_CANCELED counts, so RESULT_OK and custom result codes
			// both go on to the crop.
			if (resultCode != RESULT_CANCELED) {
				startActivityForResult(ImagePickIntents.cropCameraIntent(this), 12);
			}
			break;

		case 12:
			if (resultCode != RESULT_CANCELED) {
				onSubmit("temp.png", FileUtil.TEMP_IMAGE_PATH);
			}
			break;

		case 14:
			if (resultCode != RESULT_CANCELED) {
				startActivityForResult(ImagePickIntents.cropUriIntent(this, data.getData()), 12);
			}
			break;

		case 16:
			if (resultCode != RESULT_CANCELED) {
				startActivityForResult(ImagePickIntents.cropUriIntent(this, data.getData()), 12);
			}
			break;

		case 50:
			if (resultCode == 200) {
				refreshChat();
			}
			break;

		case 18:
			switch (resultCode) {
			case 2:
				// Each picked path becomes its own record through onSubmit, named after its own
				// file name.
				ArrayList<String> selected = data.getStringArrayListExtra("image_urls");
				int idx = 0;
				for (idx = 0; idx < selected.size(); idx++) {
					onSubmit(FileUtil.getFileName(selected.get(idx)), selected.get(idx));
				}
				break;
			case 1:
				String img = data.getStringExtra("image_url");
				// The picked file is copied to the shared temp path first, so the crop reads that
				// file and code 12 later submits the same path.
				FileUtil.copyFile(img, FileUtil.TEMP_IMAGE_PATH);
				startActivityForResult(ImagePickIntents.cropFileIntent(this, FileUtil.TEMP_IMAGE_PATH), 12);
				break;
			}
			break;

		case 53:
			// Unlike most codes, this one needs RESULT_OK. The extras "data" and "record_id"
			// become the whiteboard's path and id.
			if (resultCode == RESULT_OK) {
				String imagePath = data.getStringExtra("data");
				String imageId = data.getStringExtra("record_id");

				AnimWhiteboard whiteboard = new AnimWhiteboard(imageId, imagePath);

				sendWhiteboard(whiteboard);
			}

			break;

		case 51:
			switch (resultCode) {
			case 200: // 发送成功
				ToastUtil.showCenter(R.string.toast_center_tip_send_ok);
				break;
			case 201:
				ToastUtil.showCenterError(R.string.toast_center_tip_send_fail);
				break;
			}
			break;

		default:
			break;
		}
	}

	private void onSubmit(final String fileName, String path) {
		// Milliseconds times 1,000, so 1,500 ms becomes 1,500,000. This one value is the storage
		// key, the record time and both id fields, which ties the stored file to its record.
		final long curTime = System.currentTimeMillis() * 1000;
		boolean ret = CourseStorage.importCourseFile(classId, path, curTime, fileName, false);
		if (ret) {
			// 压缩图片
			BitmapUtils.compressImage(CourseStorage.getCourseFilePath(classId, String.valueOf(curTime), fileName), UploadConstants.MAX_WIDTH, UploadConstants.MAX_HEIGHT, UploadConstants.MAX_HEIGHT);
			ChatRecord record = ChatRecordHelper.createChatRecordFull(2, 5, "", FileUtil.getFileName(fileName), -1, curTime, "", maxCount,
					String.valueOf(curTime), String.valueOf(curTime), null);
			appendRecord(record);

			// onImageAdded gets the record's blob URL and name. deleteRecord later uses the same
			// pair to find the whiteboard and the stored file.
			onImageAdded(record.getBlodUrl(), record.blob_name);
		} else {
			ToastUtil.show("图片发送失败，请重新尝试～");
		}
	}

	private void sendVoice(String filePath, int duration) {
		// Zero or negative durations are refused before anything is stored, so no voice record is
		// made for them.
		if (duration <= 0) {
			ToastUtil.show("请重新录音，时长过短");
			return;
		}
		long curTime = System.currentTimeMillis() * 1000;
		// Each recording is imported under the fixed name temp.mp3 together with the time stamp.
		boolean ret = CourseStorage.importCourseFile(classId, filePath, curTime, "temp.mp3", true);
		if (ret) {

			ChatRecord record = ChatRecordHelper.createChatRecordFull(3, 6, "", "temp.mp3", duration, curTime, "", maxCount, String.valueOf(curTime),
					String.valueOf(curTime), null);
			// 为音频设置当前白板图路径.
			MCWhiteBoard wb = (MCWhiteBoard) whiteboardView.getCurrentItem();
			if (wb != null) {
				// Links the voice record to the image of the whiteboard on screen when it was
				// sent. With no current whiteboard, the field keeps whatever createChatRecordFull
				// gave it.
				record.whiteboardUrl = CourseStorage.getCourseFilePath(wb.courseid, wb.bg_img, wb.img_name);
				if (MicroClassApp.isPreview) {
					// 预览时不暂停.
					wb.needPause = false;
				}
			}
			appendRecord(record);
		} else {
			ToastUtil.show("录音发送失败，请重试～");
		}
	}

	private void sendText(String string, String extra) {
		long curTime = System.currentTimeMillis() * 1000;

		try {
			// Uses createChatRecord rather than createChatRecordFull, so no blob id or URL is
			// given. A failure is only printed, and nothing is appended.
			ChatRecord record = ChatRecordHelper.createChatRecord(1, 4, string, "", -1, curTime, "", maxCount);

			appendRecord(record);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendFileMessage(String blobName, String blobId, String blobUrl) {
		long curTime = System.currentTimeMillis() * 1000;
		JSONObject object = null;
		String jobjForDB = "";

		try {
			// The blob id and URL are kept in the record as a JSON string. If building the string
			// fails, the record still goes out with an empty string.
			object = new JSONObject();
			object.put("blob_id", blobId);
			object.put("blob_url", blobUrl);
			jobjForDB = object.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ChatRecord record = ChatRecordHelper.createChatRecordFull(6, 12, blobName, blobId, -1, curTime, jobjForDB, maxCount, blobId, blobUrl, null);

		appendRecord(record);
	}

	private void sendWhiteboard(AnimWhiteboard whiteboard) {
		long curTime = System.currentTimeMillis() * 1000;

		try {
			// The data directory and screenshot path come from classId and the whiteboard id.
			// deleteRecord derives the same path to find and remove this board.
			String photoDir = CourseStorage.getDataDirPath(classId, whiteboard.id);
			String photo = CourseStorage.getScreenShotPath(photoDir);

			// The id and screenshot fill the id and URL fields, and the AnimWhiteboard is
			// attached. onAudioRecordsChanged later reads its audio list from it.
			ChatRecord record = ChatRecordHelper.createChatRecordFull(132, 35, "", "", -1, curTime, "", maxCount, whiteboard.id, photo,
					whiteboard);

			appendRecord(record);

			// Passes a null name, unlike onSubmit.
			onImageAdded(photo, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 添加一条记录 */
	private void appendRecord(ChatRecord record) {
		// The hook runs both before and after the change. It does nothing in this class.
		onMessagesChanged();

		// 图片和动画白板不关联当前白板
		if (record.msg_type != 2 && record.msg_type != 132) {
			// Every other record stores the absoluteIndex of the whiteboard on screen, or -1 when
			// none is shown.
			MCWhiteBoard wb = (MCWhiteBoard) whiteboardView.getCurrentItem();
			record.whiteboardIndex = (wb == null ? -1 : wb.absoluteIndex);
		}

		// Both the map and the adapter are updated. deleteRecord rebuilds the adapter from the map
		// alone, so a record missing from the map would vanish on the next delete.
		recordMap.put(record.uuid, record);
		((ChatAdapter) chatAdapter).addRecord(record, 0);
		// Queued rather than run here. arg1 holds the last adapter position, and the handler acts
		// on it after this call returns.
		Message msg = handler.obtainMessage(2);
		msg.arg1 = chatAdapter.getCount() - 1;
		msg.sendToTarget();
		onMessagesChanged();
	}

	protected void onMessagesChanged() {
	}

	/**
	 * @description:滚动到底部
	 */
	protected void scrollToBottom() {
		if (listView != null) {
			listView.setSelection(listView.getBottom());
		}
	}

	/**
	 * Set by a fling and cleared once the first visible item is 0.
	 */
	private boolean userScrolling = false;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll state change, including going idle, closes the input view's extra panels.
		inputView.dismissExtraPanels();
		if (scrollState == SCROLL_STATE_FLING) {
			userScrolling = true;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (userScrolling) {
			if (firstVisibleItem == 0) {
				// 滑到顶部
				userScrolling = false;
			}
		}
	}

	@Override
	public void onRecordTimeout(String filePath, int duration) {
		ToastUtil.show("已经达到最大的录制时间");
		// A recording cut off at the time limit is still sent, with the duration it reached.
		sendVoice(filePath, duration);
	}

	@Override
	public void onRecordSend(String filePath, int duration) {
		sendVoice(filePath, duration);
	}

	@Override
	public void onRecordFailed() {
		ToastUtil.show("录音失败，请重试");
		// Resets the input view's audio button after a failed recording.
		inputView.setAudioPressed();
	}

	@Override
	public void startRecording() {
		recordView.startRecording();
	}

	@Override
	public void finishRecording() {
		// Sends only while a recording is running, so a finish after cancelRecording sends
		// nothing.
		if (recordView.isRecording()) {
			recordView.sendRecording();
		}
	}

	@Override
	public void setCancelState(boolean cancel) {
		recordView.setCancelState(cancel);
	}

	@Override
	public void cancelRecording() {
		recordView.stopRecording();
	}

	@Override
	public boolean isRecording() {
		return recordView.isRecording();
	}

	@Override
	public void launchIntent(Intent intent) {
		startActivity(intent);
	}

	@Override
	public void launchIntentForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void sendText(String string) {
		// Typed text is handed to OssUploader with the handler and the current sendType. No record
		// is built in this class.
		OssUploader.sendText(handler, string, sendType);
	}

	@Override
	public void sendVoice(String filePath, String audioUrl) {
		// The input view's send button reports the typed text here (sendVoice(text, "0")), so it
		// goes to the two-argument sendText as a text record; recordings come through onRecordSend.
		sendText(filePath, audioUrl);
	}

	@Override
	public void sendShare(String title, String blobName, String blobId) {
		sendFileMessage(title, blobName, blobId);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes DEL key-down while the input box has focus and deletes through inputView
		// instead. Returning true keeps the key from also reaching the EditText.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && inputView.inputEdit.isFocused()) {
			inputView.deleteLastChar();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Package-level static entry that takes the activity, so listener classes in this package can
	 * reach the private deleteRecord.
	 */
	static void deleteRecord(BaseChatActivity activity, Object tag) {
		activity.deleteRecord(tag);
	}

	private void deleteRecord(Object tag) {
		// A tag that is not a ChatRecord, including null, only shows a failure toast.
		if (tag == null || !(tag instanceof ChatRecord)) {
			ToastUtil.show("消息删除失败!");
			return;
		}
		onMessagesChanged();
		ChatRecord record = (ChatRecord) tag;
		recordMap.remove(record.uuid);
		// Animated whiteboards are matched by a screenshot path built the same way as in
		// sendWhiteboard, and their whole data directory is deleted.
		if (record.msg_type == 132) {
			String dataDir = CourseStorage.getDataDirPath(classId, record.blob_id);
			String url = CourseStorage.getScreenShotPath(dataDir);
			BoardBean.BoardItem board = findWhiteboardByUrl(url);
			// An unmatched URL gives null, and remove(null) leaves the boards untouched.
			whiteboardList.remove(board);
			CourseStorage.deleteRecursively(new File(dataDir));
		} else if (record.msg_type == 2) {
			BoardBean.BoardItem board = findWhiteboardByUrl(record.getBlodUrl());
			whiteboardList.remove(board);
			CourseStorage.deleteCourseFile(classId, record.getBlodUrl(), record.blob_name);
		}
		// The adapter is rebuilt from the whole map rather than losing one row, so it shows every
		// record still in recordMap.
		chatAdapter.setRecords(recordMap, 0);

		// Passes false where refreshWhiteboard passes true.
		whiteboardView.setWhiteboards(whiteboardList, new ArrayList<RecommendBean.CourseGroup>(), false);
		onMessagesChanged();
	}

	/** 刷新白板列表 */
	protected void refreshWhiteboard() {
		whiteboardView.setWhiteboards(whiteboardList, new ArrayList<RecommendBean.CourseGroup>(), true);
	}

	protected BoardBean.BoardItem findWhiteboardByUrl(String url) {
		// A null or empty URL matches nothing. Otherwise the first board whose isWhiteBoard
		// accepts the URL is returned.
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		for (int i = 0; i < whiteboardList.size(); i++) {
			MCWhiteBoard board = (MCWhiteBoard) whiteboardList.get(i);
			if (board.isWhiteBoard(url)) {
				return board;
			}
		}
		return null;
	}

	protected void addObserver(ChatObserver observer) {
		if (observers == null) {
			observers = new ArrayList<ChatObserver>();
		}

		observers.add(observer);
	}

	protected void notifyObservers() {
		int i;

		// observers is created by addObserver during bindViews, so this must not run before
		// setupViews.
		for (i = 0; i < observers.size(); i++) {
			observers.get(i).onRoleChanged(isTeacher, sendStatus);
		}
	}

	@Override
	public void onAudioRecordsChanged(ArrayList<ChatRecord> records, int index) {
		// Keeps the given list as the parent's chatRecords before building the play list from it.
		chatRecords = records;
		// Each key maps to the record uuid paired with a local file path and a source. A voice
		// record uses its own list index as its key.
		SparseArray<Pair<String, Pair<String, String>>> audios = new SparseArray<Pair<String, Pair<String, String>>>();

		for (int i = 0, j = 0; i < records.size(); i++) {
			ChatRecord record = records.get(i);
			if (record.msg_type == 3) {
				audios.append(i, new Pair<String, Pair<String, String>>(record.uuid, new Pair<String, String>(CourseStorage.getCourseFilePath(classId, record.getBlodUrl(), record.blob_name), record
						.getBlodUrl())));
			} else if (record.msg_type == 132) {
				// 先处理好索引映射
				JSONArray items = JSON.parseObject(record.animWhiteboard.data).getJSONArray("audio");
				// A whiteboard at index 3 with four audio entries fills keys 3 to 6. Each path is
				// joined from the board's data directory and the entry's source.
				for (j = 0; j < items.size(); j++) {
					JSONObject object = items.getJSONObject(j);
					String source = object.getString("source");
					audios.append(i + j, new Pair<String, Pair<String, String>>(record.uuid, new Pair<String, String>(CourseStorage.joinPath(CourseStorage.getDataDirPath(classId,
							record.animWhiteboard.id), source), source)));
				}
				// Moves i to the last key used. In the example i becomes 6, and the loop goes on
				// at 7. A whiteboard with no audio keeps i.
				i += Math.max(j - 1, 0);
			}
		}
		// index goes to the player as given, without being remapped to the keys above.
		audioPlayer.setPlayList(audios, index);
	}

	/************************************************** Audio ************************************************/
	@Override
	public void onRecordAdded(ChatRecord record) {
	}

	@Override
	public void onAudioProgress(String uuid, int progress) {
	}

	/************************************************** Callback ************************************************/

	@Override
	public void onImagesSelected(int curIndex, ArrayList<String> urls) {
		Intent intent = new Intent(BaseChatActivity.this, MCGalleryActivity.class);
		intent.putExtra("cur_Index", curIndex);
		intent.putStringArrayListExtra("image_url", urls);
		startActivity(intent);
	}

	@Override
	public void onTextLongClick(View v, String content, int pos) {
		Object tag = v.getTag();

		popupWindow = DialogUtils.showDualTipsPopup(LayoutInflater.from(this), v, R.string.popup_copy_text, R.string.popup_delete, new CopyTextClickListener(this, content),
				new ObjectClickListener(this, tag), 233, 40);

	}

	@Override
	public void onCourseRecordLongClick(View v, String blobId) {
		Object tag = v.getTag();
		popupWindow = DialogUtils.showSingleTipsPopup(this, v, R.string.popup_delete, new ButtonClickListener(this, tag), 100, 40);
	}

	@Override
	public void onImageLongClick(View v, int position, String imageId, String url) {
		// Only a teacher with canSaveImage gets the save-or-delete popup. Other long presses on
		// images do nothing.
		if (!isTeacher) {
			return;
		}
		if (!canSaveImage) {
			return;
		}

		Object tag = v.getTag();
		popupWindow = DialogUtils.showDualTipsPopup(LayoutInflater.from(this), v, R.string.popup_save_image, R.string.popup_delete, new TextClickListener(this, CourseStorage.getCourseFilePath(classId, imageId, url)), new TagClickListener(this,
				tag), 173, 40);
	}

	@Override
	public void onAudioLongClick(View v, int position, String uuid, int duration) {
		Object tag = v.getTag();
		popupWindow = DialogUtils.showSingleTipsPopup(this, v, R.string.popup_delete, new ItemClickListener(this, tag), 100, 40);
	}

	/************************************************** Course click ************************************************/

	@Override
	public void onCourseRecordClick(String blobId) {
		openCourse(blobId);
	}

	protected void openCourse(String blobId) {
		// The extras class_id and course_id carry classId and the record's blob id.
		Intent intent = new Intent(getApplicationContext(), CourseWhiteBoardActivity.class);
		intent.putExtra("class_id", classId);
		intent.putExtra("course_id", blobId);
		startActivity(intent);
	}

	@Override
	public String getChatTitle() {
		return title;
	}
}
