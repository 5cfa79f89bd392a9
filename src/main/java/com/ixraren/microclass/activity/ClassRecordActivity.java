/*
 * Records a micro class as a chat-style list of audio and whiteboard records, with a page strip of
 * image whiteboards, and plays the records back. onCreate registers the upload receiver and
 * creates a CourseHandler whose listener fills recordMap and whiteboardList. onPause writes those
 * lists back through refreshRecords and saves course metadata such as share state and knowledge
 * nodes. Selecting a record scrolls the page strip to that record's board, and a stroke record
 * also starts a background loader whose result comes back to handleMessage. In preview mode,
 * boards flagged needPause are shown again one page every two seconds while audio is paused.
 */
package com.ixraren.microclass.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.audio.player.AudioRecorder;
import com.base.util.ScreenMetrics;
import com.mobeta.android.dslv.DragSortItemView;
import com.ixraren.microclass.Edition;
import com.ixraren.microclass.MicroClassApp;
import com.ixraren.microclass.MicroClassConstants;
import com.ixraren.microclass.R;
import com.ixraren.microclass.bean.MCWhiteBoard;
import com.ixraren.microclass.course.CourseHandler;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.microclass.course.PopupMenuHelper;
import com.ixraren.microclass.course.ShareHelper;
import com.ixraren.microclass.b.CourseNameDialog;
import com.ixraren.microclass.b.UploadProgressDialog;
import com.ixraren.microclass.knowlege.Node;
import com.ixraren.whiteboard.whiteboard.WhiteboardSurface;
import com.ixraren.whiteboard.whiteboard.bean.CourseDetail;
import com.ixraren.whiteboard.whiteboard.loader.WhiteboardLoader;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.adapter.ShareAdapter;
import com.ixraren.xuetuan.bean.BoardBean;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.draft.InputTextPrefs;
import com.ixraren.xuetuan.im.CourseWhiteboardView;
import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.xuetuan.net.ApiRequest;
import com.ixraren.xuetuan.net.ResponseResult;
import com.ixraren.xuetuan.share.Analytics;
import com.ixraren.xuetuan.share.DialogFactory;
import com.ixraren.xuetuan.share.ResourceUtil;
import com.ixraren.xuetuan.share.ShareUtils;
import com.ixraren.xuetuan.share.ToastUtil;
import com.ixraren.xuetuan.widget.self.TupoImageView;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ClassRecordActivity extends BaseChatActivity implements
Handler.Callback, AdapterView.OnItemClickListener, CourseNameDialog.CourseNameDialogListener {

	public static final String SHARE_TAG = "p3:1000";

	/**
	 * Request code that onActivityResult matches to read a "knowledge_node" list from the result.
	 */
	public static final int REQUEST_KNOWLEDGE_NODE = 1;
	/**
	 * Message code that handleMessage treats as loaded stroke data; the same value is also passed
	 * to the rename ApiRequest.
	 */
	public static final int MSG_COURSE_DETAIL = 2;
	/**
	 * MSG_REPLAY_STEP carries the page to show in arg1 and the stop page in arg2; MSG_REPLAY_END
	 * resumes the audio.
	 */
	public static final int MSG_REPLAY_STEP = 10;
	public static final int MSG_REPLAY_END = 11;

	/**
	 * 课程是否已有分享地址
	 */
	boolean hasShareContent = false;

	/**
	 * While this is true, refreshRecords skips saving records and whiteboards; ClassDataListener
	 * sets it back to false after each load.
	 */
	boolean hasLoadedRecords = false;

	protected UMSocialService shareService;

	protected ArrayList<Node> knowledgeNodes;

	private Handler handler;

	private WhiteboardSurface whiteboardSurface;

	private TextView titleView;

	/**
	 * Playback callbacks compare against this by identity to decide whether the stroke surface
	 * belongs to the record that paused or ended.
	 */
	private ChatRecord currentRecord;

	private View whiteboardLayout;
	private View toolsBar;
	/**
	 * True while a preview replay is queued on the handler; MSG_REPLAY_END, a controller tap or a
	 * playback stop clears it.
	 */
	private boolean replaying;
	/**
	 * Exists only in preview mode. It holds boards whose needPause flag playFromRecord consumed,
	 * so stopReplayQueue can set the flag back.
	 */
	private List<MCWhiteBoard> replayBoards;

	private CourseNameDialog courseNameDialog;
	CourseHandler courseHandler;
	String shareContentUrl;
	private TupoImageView audioBoardImage;

	private CourseHandler.CourseListener courseListener = new ClassDataListener(this);

	private BroadcastReceiver uploadReceiver = new UploadStatusReceiver(this);

	UploadProgressDialog uploadDialog;
	private View.OnClickListener menuClickListener = new MenuClickListener(this);
	private View.OnClickListener shareClickListener = new ShareClickListener(this);
	View.OnClickListener descriptionClickListener = new DescriptionClickListener(this);
	View.OnClickListener saveClickListener = new SaveClickListener(this);
	View.OnClickListener deleteClickListener = new DeleteClickListener(this);
	View.OnClickListener shareInfoClickListener = new ShareInfoClickListener(this);
	View.OnClickListener deleteConfirmListener = new ConfirmDeleteListener(this);
	PopupWindow actionDialog;
	
	/**
	 * Called once an upload completes. It marks the course as shared and reloads it, sets the share
	 * content, and then opens the share dialog in the dialog field.
	 */
	void shareCourse(String shareUrl) {
		hasShareContent = true;
		if (uploadDialog != null) {
			uploadDialog.dismiss();
		}
		// The reload picks up the course under the id the receiver has just switched to, and the
		// listener clears hasLoadedRecords.
		courseHandler.loadCourse();
		ShareUtils.shareContent(ClassRecordActivity.this, shareService,
				ShareHelper.buildShareTitle(courseName),
				ShareHelper.getShareContent(classId), shareUrl,
				"http://image.static.example/static/icon/weike.png");
		// Passes this activity as a listener; its onItemClick sends the chosen platform to
		// ShareUtils.
		dialog = DialogFactory.getInstance().showShareDialog(this, this, false);
	}
	
	boolean isSameCourse(Intent intent) {
	    // classId is the receiver of equals, so a missing "course_id" extra gives false.
	    return classId.equals(intent.getStringExtra("course_id"));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unregistered in onDestroy, and already in finishCourse.
		intentFilter = new IntentFilter();
		intentFilter.addAction("emotion.add");
		intentFilter.addAction("action_upload_file_succeed");
		intentFilter.addAction("action_upload_file_failed");
		// These three actions are exactly the ones UploadStatusReceiver reacts to.
		TupoApplication.broadcastManager.registerReceiver(uploadReceiver, intentFilter);
		bindViews();

		// Built from courseName and classId, so both must already be set; results of loadCourse
		// arrive through ClassDataListener.
		courseHandler = new CourseHandler(courseName, classId);
		courseHandler.setListener(courseListener);
		courseHandler.loadCourse();
		
		// The handler is bound to the thread that runs onCreate and uses handleMessage as its
		// callback, for both loader results and replay steps.
		handler = new Handler(this);
		if (MicroClassApp.isPreview) {
			replayBoards = new LinkedList<MCWhiteBoard>();
		}
	}

	protected void bindViews() {
		shareService = ShareHelper.createShareService(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshChat();
		resetToolbar();
		refreshWhiteboard();
	}

	@Override
	protected void onPause() {
		// Saves without the empty-course toast, then stops a running stroke surface and shows the
		// page strip again.
		refreshRecords(false);
		// This is the same state in which onPlaybackPaused pauses the surface.
		if (whiteboardSurface.getState() == 1) {
			whiteboardSurface.stop();
			whiteboardView.setVisibility(View.VISIBLE);
			whiteboardLayout.setVisibility(View.GONE);
		}
		if (audioPlayer.getStatus() == AudioRecorder.STATUS_PLAYING) {
			audioController.stop();
		}
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TupoApplication.broadcastManager.unregisterReceiver(uploadReceiver);
	}

	/**
	 * courseName is read from "course_name" and shown as
	 * the title.
	 */
	@Override
	protected void handleIntent(boolean newIntent, Intent intent) {
		// 获取课程主题
		courseName = intent.getStringExtra("course_name");

		// 如果是标准版必须选择知识点
		// 获取个人知识点
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// When there are no extras, knowledgeNodes keeps its previous value.
			knowledgeNodes = (ArrayList<Node>) extras.getSerializable("knowledge_node");
		}


		// The name dialog opens when the course has no name, or when a standard edition has no
		// knowledge nodes; premium editions never open it here.
		if (TextUtils.isEmpty(courseName) || (Edition.isStandard() && knowledgeNodes == null)) {
			if (!Edition.isPremium()) {
				openCourseEditor(this, null);					
			}
		} 

		classId = intent.getStringExtra("course_id");
		if (TextUtils.isEmpty(classId)) {
			// A course that arrives without an id gets a time-based id from CourseStorage.
			classId = CourseStorage.currentTimeString();
		}
		shareContentUrl = intent.getStringExtra("share_content_url");
		// A non-empty share address marks the course as already uploaded, which saveCourseMeta
		// stores as "upload".
		if (!TextUtils.isEmpty(shareContentUrl)) {
			hasShareContent = true;
		}

		// title serves as the "cid" metadata and as the prefix of the input draft key.
		title = CourseStorage.getCourseCid(classId);
		pendingLoad = true;
		pendingSave = true;

		// Each intent starts with a fresh board list.
		whiteboardList = new ArrayList<>();

	}

	@SuppressLint("InflateParams")
	private void openCourseEditor(final Context context, final String name) {
		showCourseDialog(context, name, null);
	}
	
	void showCourseDialog(final Context context, String name, final String description) {
	    Node selectedNode = null;
	    // Only the first knowledge node is preselected; the dialog answers through onSubmit,
	    // onCancelled and onDismissed.
	    if (knowledgeNodes != null && knowledgeNodes.size() != 0) {
	        selectedNode = knowledgeNodes.get(0);
	    }
	    courseNameDialog = PopupMenuHelper.showKnowledgeDialog(this, courseName, description, selectedNode, this);
	}

	private boolean updateCourseName(final String newName) {
		// Returns false only when the local rename fails. For an uploaded course it also sends the
		// new title to the server and calls onMessagesChanged, which clears the share state.
		if (CourseStorage.renameTxtFile(classId, courseName, newName)) {
			if (!hasShareContent) {
				return true;
			}
			ApiRequest.create(1, MicroClassConstants.ApiUrls.MODIFY_RECORD_URL,
					MSG_COURSE_DETAIL, this).send("course_id", classId, "title", newName);
			onMessagesChanged();
			return true;
		}
		return false;
	}

	@Override
	protected void setupViews() {
		setContentLayout(this, R.layout.activity_record_class);
		super.setupViews();
		inputView.setCourseId(classId);

		findViewById(R.id.home).setOnClickListener(this);

		// The draft key joins title and user id, for example "c1" and "42" give "c142";
		// finishCourse writes the draft under the same key.
		String draftKey = new StringBuilder().append(title)
		        .append(TupoApplication.selfInfo.userId).toString();
		String oldValue = InputTextPrefs.getInstance().getString(draftKey, "");
		if (!TextUtils.isEmpty(oldValue)) {
			inputView.setText(oldValue);
		}
		audioController.setup(1, audioPlayer, true);
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) audioController
		        .getLayoutParams();
		// Existing layout params are reused; otherwise right-aligned wrap_content params are
		// built. The top margin is recomputed in both cases.
		if (p == null) {
			p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			        RelativeLayout.LayoutParams.WRAP_CONTENT);
			p.alignWithParent = true;
			p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			p.rightMargin = ResourceUtil.getDimension(R.dimen.chat_star_margin_right);
		}
		// This places the controller below the title bar and the whiteboard strip; for example a
		// 300px strip, a 48px title and 10dp at density 2 (20px) give 368px.
		p.topMargin = CourseWhiteboardView.getCourseWhiteBoardHeight()
		        + ResourceUtil.getDimension(R.dimen.activity_title_height) + ScreenMetrics
		        .dpToPx(10);
		audioController.setLayoutParams(p);
		if (MicroClassApp.isPreview) {
			// In preview mode the controller background is routed to onClick, which can cancel a
			// replay.
			audioController.findViewById(R.id.controll_bg).setOnClickListener(
			        this);
		}
		initTitleBar();
		inputView.hideViews(R.id.send_extra_ask, R.id.send_extra_remind,
		        R.id.send_extra_problem, R.id.send_extra_gift);
		inputView.setType(1);
		whiteboardView.setType(1);
		whiteboardView.setVisibility(View.GONE);

		whiteboardSurface = (WhiteboardSurface) findViewById(R.id.whiteboard_surface);
		whiteboardSurface.setDrawMode(false);

		whiteboardLayout = findViewById(R.id.surface_layout);
		whiteboardLayout.setOnClickListener(this);
		whiteboardLayout.setVisibility(View.GONE);

		toolsBar = findViewById(R.id.toolsbar);
		findViewById(R.id.full_screen).setOnClickListener(this);

		audioBoardImage = (TupoImageView)findViewById(R.id.show_audio_whiteboard);
		audioBoardImage.setOnClickListener(this);		
	}

	protected void initTitleBar() {
		ImageView btRight = (ImageView) findViewById(R.id.bt_right);
		btRight.setVisibility(View.VISIBLE);
		btRight.setImageResource(R.drawable.title_icon_menu);
		btRight.setOnClickListener(this.menuClickListener);

		ImageView bt_right_right_right = (ImageView) findViewById(R.id.bt_right_right_right);
		bt_right_right_right.setVisibility(View.VISIBLE);
		bt_right_right_right.setImageResource(R.drawable.title_share);
		bt_right_right_right.setOnClickListener(shareClickListener);

		titleView = (TextView) findViewById(R.id.home_left);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(courseName);
	}
	
	@Override
	protected void refreshWhiteboard() {
		super.refreshWhiteboard();
	}

	@Override
	public void onRecordSelected(ChatRecord record) {
		super.onRecordSelected(record);
		// Reselecting the current record does nothing until the surface is back in state 0.
		if (currentRecord != record || whiteboardSurface.getState() == 0) {
			currentRecord = record;
			// Type 132 records carry stroke data. The surface replaces the page strip and reads
			// from the record's blob_id folder, and loading finishes asynchronously in the
			// MSG_COURSE_DETAIL branch.
			if (currentRecord.msg_type == 132) {
				whiteboardLayout.setVisibility(View.VISIBLE);
				whiteboardView.setVisibility(View.INVISIBLE);
				whiteboardSurface.setDataSaveFolder(CourseStorage.getPlaybackDir());
				String filePath = CourseStorage.getDataDirPath(classId, currentRecord.blob_id);
				File file = new File(filePath);
				whiteboardSurface.setSourceDataDir(file);
				loadWhiteboardData(file);
			}
			playFromRecord(record.listviewPosition);
		}
	}

	@Override
	protected void onPlaybackPaused(int recordIndex) {
		ChatRecord record = chatRecords.get(recordIndex);
		// Pauses the surface only for the record that owns it, and only while it is running.
		if (currentRecord == record) {
			if (whiteboardSurface.getState() == 1) {
				whiteboardSurface.pause();
			}
		}
		super.onPlaybackPaused(recordIndex);
	}

	@Override
	protected void onPlaybackFinished(int recordIndex) {
		if (chatRecords.get(recordIndex) == currentRecord) {
			if (whiteboardSurface.getState() != 0) {
				whiteboardSurface.stop();
				whiteboardView.setVisibility(View.VISIBLE);
				whiteboardLayout.setVisibility(View.GONE);
			}
		}
		// When the last record in preview mode finishes, the queued replay boards are reset and
		// the queue is emptied.
		if (MicroClassApp.isPreview && recordIndex == chatRecords.size() - 1) {
			stopReplayQueue();
		}
		super.onPlaybackFinished(recordIndex);
	}
	
	private void stopReplayQueue() {
		// Restores needPause on each queued board so a later selection can replay it, then empties
		// the queue.
		for (int i = 0; i < replayBoards.size(); i++) {
			replayBoards.get(i).needPause = true;
		}
		replayBoards.clear();
	}

	private void loadWhiteboardData(File file) {
		// The loader reports to the handler, so the result is handled on the activity's thread.
		WhiteboardLoader.create(file).setHandler(handler).start();
	}

	@Override
	public void onPlaybackStopped(ChatRecord stoppedRecord) {
		if (MicroClassApp.isPreview) {
			// Stopping during a replay drops the queued steps before the queue is reset.
			if (replaying) {
				cancelPendingMessages();
				replaying = false;
			}
			stopReplayQueue();
		}
		super.onPlaybackStopped(stoppedRecord);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_KNOWLEDGE_NODE && resultCode == RESULT_OK) {//个人知识点
			// Only a successful result is read; the nodes are saved to metadata at once and passed
			// to the name dialog.
			knowledgeNodes = (ArrayList<Node>) data.getSerializableExtra("knowledge_node");
			if (knowledgeNodes != null) {
				saveCourseMeta();
				courseNameDialog.setNodes(knowledgeNodes);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.home) {
			Analytics.onEvent(this, "dian_tuanchat_back");
			finishCourse();
		} else if (id == R.id.toast_new_msg) {
			v.setVisibility(View.GONE);
			scrollToBottom();
		} else if (id == R.id.full_screen) {
			openCourse(currentRecord.blob_id);
			return;
		} else if (id == R.id.surface_layout) {
			// A tap on the stroke surface toggles the toolbar.
			toolsBar.setVisibility(toolsBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (id == R.id.controll_bg) {
			if (MicroClassApp.isPreview) {
				// During a replay, a tap cancels the queued steps and resumes audio; otherwise the
				// tap goes to the audio controller.
				if (replaying) {
					cancelPendingMessages();
					audioPlayer.resume();
					replaying = false;
					replayBoards.clear();
				} else {
					audioController.onClick(v);
				}
			}
		} else if (id == R.id.show_audio_whiteboard) {
			audioBoardImage.setVisibility(View.GONE);
		}
	}

	
	private void cancelPendingMessages() {
		// Removes both kinds of replay message so neither a queued step nor the resume runs after
		// a cancel.
		handler.removeMessages(MSG_REPLAY_STEP);
		handler.removeMessages(MSG_REPLAY_END);
	}

	@Override
	protected void onMessagesChanged() {
		// Any content change drops the uploaded state, so saveCourseMeta will later write upload
		// as false and the stored share address as empty.
		if (hasShareContent) {
			hasShareContent = false;
			shareContentUrl = "";
			CourseStorage.setCourseProperty(classId,
					"share_content_url",
					shareContentUrl);
		}
		super.onMessagesChanged();
	}

	@Override
	public void onBackPressed() {
		// Back first closes the audio whiteboard image if it is showing.
		if (audioBoardImage.getVisibility() == View.VISIBLE) {
			audioBoardImage.setVisibility(View.GONE);
			return;
		}
		super.onBackPressed();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void finishCourse() {
		TupoApplication.broadcastManager.unregisterReceiver(uploadReceiver);
		if (dialog != null) {
			dialog.dismiss();
		}
		// Saves the unsent input text under the draft key that setupViews reads.
		CharSequence text = inputView.getText();
		String draftKey = new StringBuilder().append(title)
		        .append(TupoApplication.selfInfo.userId).toString();
		InputTextPrefs.getInstance().putString(
		        draftKey, text.toString());
		super.finishCourse();
	}

	@Override
	public void onCourseLoaded() {

	}

	private void resetToolbar() {
		whiteboardView.setDrawType(0);
		notifyObservers();
	}

	void refreshRecords(boolean force) {
		// An empty course saves nothing; only a forced save shows a toast.
		if (hasNoContent()) {
			if (force) {
				ToastUtil.show("没有课程内容!");
			}
			return;
		}
		
		if (!hasLoadedRecords) {
			Collection<ChatRecord> records = recordMap.values();
			// The force flag is passed on to the handler.
			courseHandler.saveRecordsAndNotify(whiteboardList, records, force);
		}
		
		// Metadata is saved whenever there is content, even when the record save was skipped.
		saveCourseMeta();
	}

	private void saveCourseMeta() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cid", title);
		map.put("upload", String.valueOf(hasShareContent));
		if (knowledgeNodes != null) {
			StringBuilder nodesIdBuilder = new StringBuilder();
			StringBuilder nodesPidBuilder = new StringBuilder();
			StringBuilder nodesNameBuilder = new StringBuilder();
			Node node;
			// Joins node fields with ";" and drops the trailing separator; for example pids 3,3
			// and ids 7,9 give "3;3" and "7;9".
			for (int i = 0; i < knowledgeNodes.size(); i++) {
				node = knowledgeNodes.get(i);
				nodesIdBuilder.append(node.id).append(";");
				nodesPidBuilder.append(node.pid).append(";");
				nodesNameBuilder.append(node.name).append(";");
			}
			map.put("firstKonwledgeId", nodesPidBuilder.substring(0, nodesPidBuilder.length() - 1));
			map.put("secondKonwledgeId", nodesIdBuilder.substring(0, nodesIdBuilder.length() - 1));
			map.put("knowledge_name", nodesNameBuilder.substring(0, nodesNameBuilder.length() - 1));
		}
		CourseStorage.setCourseProperties(classId, map);
	}

	final boolean hasNoContent() {
		// A course counts as empty only when it has neither records nor boards.
		return recordMap.size() == 0 && whiteboardList.size() == 0;
	}


	
	@Override
	protected void onImageAdded(final String bg_img, final String img_name) {
		if (TextUtils.isEmpty(bg_img)) {
			ToastUtil.show("添加失败，无效的图片!");
			return;
		}
		// Adding a board is a content change and clears the share state.
		onMessagesChanged();

		MCWhiteBoard board = new MCWhiteBoard();
		// board_index comes from the view's board count, while absoluteIndex is one past the last
		// list entry; for example a last absoluteIndex of 4 gives 5, and an empty list gives 0.
		board.board_index = whiteboardView.getBoardCount();
		board.absoluteIndex = whiteboardList.size() == 0 ? 0
		        : ((MCWhiteBoard) whiteboardList.get(whiteboardList.size() - 1)).absoluteIndex + 1;
		board.bg_img = bg_img;
		// The value is stored as milliseconds times 1000.
		board.created_at = System.currentTimeMillis() * 1000L;
		board.courseid = classId;
		board.img_name = img_name;

		whiteboardList.add(board);

		refreshWhiteboard();
	}

	@Override
	public void onResponse(ResponseResult resultInfo) {
		super.onResponse(resultInfo);
		// An empty url in the response means the video is not converted yet, so any open dialog
		// stays. Otherwise that dialog is replaced with one whose copy button uses
		// CopyUrlClickListener.
		if (resultInfo.requestCode == 111 && resultInfo.response.status == 0) {
			String url = JSON.parseObject(resultInfo.response.body).getJSONObject("detail").getString("url");
			if (TextUtils.isEmpty(url)) {
				ToastUtil.show("正在转换视频, 请稍候");
				return;
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = DialogFactory.getInstance().showConfirmDialog(this, "视频地址", "课程视频地址：" + url, "复制",
					"取消", new CopyUrlClickListener(this, url), null);
		}
	}

	@Override
	public void onGiftClicked() {}

	@Override
	public void onAskClicked() {}

	@Override
	public void onAtTriggered(String text) {}

	void hideCourse(String courseId) {
		ApiRequest.create(2, MicroClassConstants.ApiUrls.SET_HIDE_URL, 1, this)
				.send("course_id", courseId, "hide", 1);
	}

	@Override
	public void onDraw(int shareType, int drawtype, String result) {
	}

	@Override
	public void showAudioWhiteboard(ChatRecord record) {
		// The whiteboard image is loaded from a local file path.
		ImageLoader.getInstance().loadImage("file://", record.whiteboardUrl, audioBoardImage);
		audioBoardImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adapter items are Integer platform keys mapped through ShareAdapter.PLATFORM_MAP.
		int platformIndex = (Integer) parent.getAdapter().getItem(position);
		ShareUtils.shareToPlatform(this, shareService, ShareAdapter.PLATFORM_MAP.get(platformIndex));
	}

	@Override
	protected void redrawRow(int position) {
		// A position of -1 is ignored, and only visible rows are redrawn.
		if (chatView == null || chatAdapter == null || position == -1)
			return;
		int firstVisiblePosition = chatView.getFirstVisiblePosition();
		int lastVisiblePosition = chatView.getLastVisiblePosition();
		if (position >= firstVisiblePosition
		        && position <= lastVisiblePosition) {
			// The child index is relative to the first visible row; for example first visible 10
			// and position 13 give child 3, a DragSortItemView whose first child is the row
			// content.
			int childIndex = position - firstVisiblePosition;
			DragSortItemView view = (DragSortItemView) chatView
			.getChildAt(childIndex);
			View contentView = view.getChildAt(0);
			chatAdapter
			.refreshItem(contentView, position);
		}
	}

	private void playFromRecord(int position) {
		ChatRecord record = chatAdapter.getRecord(position);
		int listIndex = findBoardIndex(record);
		if (MicroClassApp.isPreview) {
			// 依次回放此前标记为需暂停的白板
			int startIndex = -1;
			// Walks back from the board before the record's board and collects consecutive
			// needPause boards. For example, with listIndex 5 and boards 4 and 3 flagged but not
			// 2, startIndex is 3, the replay shows pages 3 and 4 two seconds apart, and then audio
			// resumes without scrolling to page 5.
			for (int i = listIndex - 1; i >= 0; i--) {
				MCWhiteBoard board = (MCWhiteBoard)whiteboardView.getWhiteboardAt(i);
				if (board == null || !board.needPause) {
					break;
				}
				board.needPause = false;
				replayBoards.add(board);
				startIndex = i;
			}
			if (startIndex >= 0) {
				audioPlayer.pause();
				replaying = true;
				Message msg = handler.obtainMessage(MSG_REPLAY_STEP);
				msg.arg1 = startIndex;
				msg.arg2 = listIndex;
				msg.sendToTarget();
				return;
			}
		}
			
		// Without a replay, the strip scrolls to the record's board; if no board is found and
		// arraylistPosition is 0, it scrolls to page 0.
		if (listIndex >= 0) {
			whiteboardView.scrollToPage(listIndex);
		} else if (record.arraylistPosition == 0) {
			whiteboardView.scrollToPage(0);
		}
	}

	private int findBoardIndex(ChatRecord record) {
		int boardIndex = record.whiteboardIndex;
		
		// A negative index matches by time: it takes the latest board created strictly before the
		// record's timestamp and skips boards whose created_at is 0.
		if (boardIndex < 0) {
			long created_at = record.timestamp;
			ArrayList<BoardBean.BoardItem> boards = whiteboardView.getWhiteboards();
			if (boards == null) {
				return -1;
			}
			for (int i = boards.size() - 1; i >= 0; i--) {
				MCWhiteBoard board = (MCWhiteBoard) boards.get(i);
				if (board.created_at > 0 && board.created_at < created_at) {
					return i;
				}
			}
			return -1;
		} else {
			// Otherwise the index is looked up in the comma-separated list; for example "2,5,9"
			// with index 5 returns 1.
			String indexes = whiteboardView.getBoardIndexes();
			if (TextUtils.isEmpty(indexes)) {
				return -1;
			}
			String[] boardIndexes = indexes.split(",");
            for (int i = 0; i < boardIndexes.length; i++) {
                if (boardIndex == Integer.parseInt(boardIndexes[i])) {
                    return i;
                }
            }
			return -1;
		}
	}

	private ChatRecord findPreviousRecord(int start) {
		// Scans backward from start, including start itself, for the first item of view type 5 or
		// 35; returns null if there is none.
		for (int i = start; i >= 0; i--) {
			int viewType = chatAdapter.getItemViewType(i);
			if (viewType == 5 || viewType == 35) {
				return chatAdapter.getRecord(i);
			}
		}
		return null;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_COURSE_DETAIL:
			CourseDetail detail = (CourseDetail) msg.getData().getParcelable(
					"extras");
			if (detail != null) {
				int w = ScreenMetrics.width;
				int h = CourseWhiteboardView.getCourseWhiteBoardHeight();
				double rate = 1;
				// Scales the recorded screen to fit the strip; for example a 1080px width, a 600px
				// strip and a 1920x1080 recording give rate min(0.5625, 0.5556), so about
				// 1066x600. When both w and h are 0, the rate stays 1.
				if (w != 0 || h != 0) {
					rate = Math.min((double)w / detail.screenWidth, (double)h / detail.screenHeight);
				}
				w = (int) (detail.screenWidth * rate); 
				h = (int) (detail.screenHeight * rate); 
				whiteboardSurface.setLayoutParams(createSurfaceLayout(w, h));
				whiteboardSurface.requestLayout();
				// The surface is reset before each playback starts.
				whiteboardSurface.reset();
				whiteboardSurface.play(detail, false, rate);
			} else {
				ToastUtil.show("课程数据不存在！");
			}
			break;
		case MSG_REPLAY_STEP:
			int position = msg.arg1;
			int listIndex = msg.arg2;
			whiteboardView.scrollToPage(position);
			position++;
			// Pages up to listIndex minus one get a step each, two seconds apart; the end message
			// comes two seconds after the last page.
			if (position < listIndex) {
				Message msgStep = handler.obtainMessage();
				msgStep.copyFrom(msg);
				msgStep.arg1 = position;
				handler.sendMessageDelayed(msgStep, 2000L);
			} else {
				Message msgEnd = handler.obtainMessage(MSG_REPLAY_END);
				handler.sendMessageDelayed(msgEnd, 2000L);
			}
			break;
		case MSG_REPLAY_END:
			audioPlayer.resume();
			replaying = false;
			replayBoards.clear();
			break;
		default:
			break;
		}
		return true;
	}


	public RelativeLayout.LayoutParams createSurfaceLayout(int width, int height) {
		// Changes the surface's current params in place, so the surface must already carry
		// RelativeLayout params.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) whiteboardSurface
		.getLayoutParams();
		params.width = width;
		params.height = height;

		return params;
	}

	@Override
	public void onSubmit(String newCourseName, String description) {
		// A course with a name must rename successfully; a course without a name gets its text
		// file created instead. An empty description is stored as "".
		if (!TextUtils.isEmpty(courseName) && !updateCourseName(newCourseName)) {
			ToastUtil.show("编辑课程名失败!");
			return;
		}
		if (TextUtils.isEmpty(courseName)) {
			CourseStorage.createTxtFile(classId, newCourseName);
		}
		
		courseName = newCourseName;
		courseHandler.setCourseTitle(courseName);
		titleView.setText(courseName);
		CourseStorage.setCourseProperty(classId, "description", 
		        TextUtils.isEmpty(description) ? "" : description);
	}

	@Override
	public void onCancelled() { //取消按钮
		// Cancelling the dialog closes the screen for a course that never got a name.
		if (TextUtils.isEmpty(courseName)) {
			finishCourse();
		}
	}

	@Override
	public void onDismissed() {
		this.courseNameDialog = null;
	} 
}
