/*
 * Builds a course out of whiteboard pages and chat messages (text, recorded audio, pictures,
 * shared blobs and animated drawings), shows the messages of the selected page, and saves the
 * course or passes it on. Every message lives in allRecords and carries the absoluteIndex of the
 * board that was selected when it was added. boardRecords is refilled from allRecords whenever the
 * selection changes, and it feeds the chat list. Timestamps carry the order: a board's background
 * record sits TIMESTAMP_STEP times its position after the record at index 0, and later messages on
 * it follow one apart. Reorder, swap and delete rewrite stamps so that sorting gives the order on
 * screen. Picker, camera, crop and drawing results arrive in onActivityResult, while drawing
 * playback loads files on a loader that answers through the Handler.
 */
package com.ixraren.youcai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.base.data.prefs.Prefs;
import com.base.util.FileUtil;
import com.base.util.ScreenMetrics;
import com.audio.player.AudioRecorder;
import com.mobeta.android.dslv.DragSortListView;
import com.ixraren.microclass.adapter.ViewHolder;
import com.ixraren.microclass.bean.AnimWhiteboard;
import com.ixraren.microclass.bean.MCWhiteBoard;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.course.ChatRecordHelper;
import com.ixraren.microclass.course.CourseHandler;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.whiteboard.whiteboard.WhiteboardSurface;
import com.ixraren.whiteboard.whiteboard.bean.CourseDetail;
import com.ixraren.whiteboard.whiteboard.loader.WhiteboardLoader;
import com.ixraren.xuetuan.activity.WhiteboardActivity;
import com.ixraren.xuetuan.bean.BoardBean;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.draft.InputTextPrefs;
import com.ixraren.xuetuan.im.ChatInputCallback;
import com.ixraren.xuetuan.im.CourseWhiteboardView;
import com.ixraren.xuetuan.share.BitmapUtils;
import com.ixraren.xuetuan.share.DialogFactory;
import com.ixraren.xuetuan.share.DialogUtils;
import com.ixraren.xuetuan.share.ImagePickIntents;
import com.ixraren.xuetuan.share.ToastUtil;
import com.ixraren.xuetuan.share.UploadConstants;
import com.ixraren.xuetuan.widget.self.WidgetRecordView;
import com.ixraren.youcai.R;
import com.ixraren.youcai.adapter.ChatRecordAdapter;
import com.ixraren.youcai.adapter.WhiteboardAdapter;
import com.ixraren.youcai.adapter.WhiteboardPagerAdapter;
import com.ixraren.youcai.chat2.ChatMessageActionHandler;
import com.ixraren.youcai.intent.IntentFactory;
import com.ixraren.youcai.sound.SoundType;
import com.ixraren.youcai.view.JHChatInputView;
import com.ixraren.youcai.view.arcmenu.ArcMenu;
import com.ixraren.youcai.view.bottommenu.BottomMenu;
import com.ixraren.youcai.view.recorder.JHWidgetRecordView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 白板录制的聊天列表
 */
public class RecordClassActivity_JH extends BaseActivity implements Handler.Callback, ViewPager.OnPageChangeListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		ChatInputCallback, WidgetRecordView.RecordListener, WhiteboardAdapter.OnItemClickListener,
		WhiteboardAdapter.OnOrderChangeListener {

	/**
	 * Message codes read by handleMessage; what 2 carries loaded whiteboard data, so new codes
	 * must not reuse 1, 2, 11 or 12.
	 */
	public static final int MSG_SCROLL_BOTTOM = 11;
	public static final int MSG_SCROLL_TO_POSITION = MSG_SCROLL_BOTTOM + 1;
	public static final int MSG_SELECT_ITEM = 1;
	/**
	 * Stamp gap between the backgrounds of neighbouring boards; a board has room for 9999 messages
	 * after its background before the next board's anchor.
	 */
	public static final int TIMESTAMP_STEP = 10000;

	private JHWidgetRecordView recordView;
	private DragSortListView chatList;
	private JHChatInputView chatInput;
	/**
	 * Set only by RecordChatSession.onAudioRecordsChanged; the positions in audio status events
	 * index into this list.
	 */
	private ArrayList<ChatRecord> chatRecords;
	/**
	 * Record whose playback last started; pause and stop only touch the surface when the event is
	 * for this record.
	 */
	private ChatRecord currentRecord;
	ArcMenu soundMenu;
	private View toolsBar;
	private View surfaceLayout;

	private ViewPager whiteboardPager;

	private WhiteboardSurface whiteboardSurface;
	private WhiteboardPagerAdapter pagerAdapter;
	private View addWhiteboardView;
	private TextView pageIndicator;
	private View replaceImageView;
	/**
	 * Set by the replace button before the add menu opens and read by sendImage once the picker or
	 * crop result comes back; dismissing the menu clears it.
	 */
	private boolean replacingImage;
	RecyclerView horizontalList;
	WhiteboardAdapter whiteboardThumbAdapter;
	/**
	 * Channel passed to every record this screen creates.
	 */
	private int defaultChannel = 9;
	private boolean scrolling = false;
	/**
	 * Position in whiteboards of the selected board, or -1 when there is none.
	 */
	private int currentBoardIndex = -1;
	private boolean shareEnabled;
	/**
	 * Source of absoluteIndex for new boards, raised once per added board, so a board keeps its
	 * index after reordering; deleteWhiteboard resets it to 0 when the last board goes.
	 */
	int absoluteIndexCounter;
	private LinearLayoutManager horizontalLayoutManager;
	private AudioRecorder audioRecorder;
	/**
	 * The same list object is handed to the thumbnail and pager adapters, so changes to it only
	 * need a notify.
	 */
	ArrayList<MCWhiteBoard> whiteboards;
	ArrayList<ChatRecord> allRecords;
	/**
	 * Passed to the chat adapter, so it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<ChatRecord> boardRecords;
	ChatRecordAdapter chatAdapter;
	MicroClass course;
	private CourseHandler courseHandler;
	/**
	 * Raised by the preview button and then overwritten with the result of saveCourse.
	 */
	boolean playbackRequested = false;
	private BottomMenu bottomMenu;
	/**
	 * Listener that CourseHandler reports to after loadCourse and saves.
	 */
	private CourseHandler.CourseListener courseListener = new RecordClassLoadCallback(this);
	private ChatMessageActionHandler chatSession;
	private SoundType[] soundTypes;
	private int soundTypeIndex;
	private DragSortListView.DropListener dropListener = new RecordDragListener(this);
	/**
	 * Built in initData with this activity as callback; scroll requests and loader results end in
	 * handleMessage.
	 */
	protected Handler handler;

	/**
	 * 重新排序当前白板的消息
	 */
	void reorderRecords(int from, int to) {
		// 计算影响的时间戳区间
		int start = Math.min(from, to);
		// Example: stamps 100 to 103, moving index 3 to 1 gives start 1, end 3 and startstamp 101;
		// after the move, indexes 1, 2 and 3 get 101, 102 and 103, so the span is kept.
		int end = Math.max(from, to);

		// Read before the move so the lowest stamp of the affected range survives.
		long startstamp = boardRecords.get(start).timestamp;

		// 重新排序
		boardRecords.add(to, boardRecords.remove(from));

		// 重新分配时间戳
		for (int i = start; i <= end; i++) {
			boardRecords.get(i).timestamp = i - start + startstamp;
		}

		// boardRecords holds the same objects as allRecords, so the new stamps apply there too;
		// allRecords is re-sorted by the new stamps.
		sortRecordsByTimestamp();
		// The list already holds the new order, so a notify is enough for the adapter.
		chatAdapter.notifyDataSetChanged();
		clearShareUrl();
	}

	protected void scrollToBottom() {
		if (chatList != null) {
			chatList.setSelection(chatList.getBottom());
		}
	}

	/**
	 * initData builds the lists and the course, then calls initViews, so the views never see null
	 * data.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
	}

	@Override
	protected void onPause() {
		// Saves without upload each time the screen leaves the foreground; a running drawing
		// playback (state 1) is stopped and the pager is shown again in its place.
		saveCourse(false);
		if (whiteboardSurface.getState() == 1) {
			whiteboardSurface.stop();
			whiteboardPager.setVisibility(View.VISIBLE);
			surfaceLayout.setVisibility(View.GONE);
		}

		if (audioRecorder.getStatus() == AudioRecorder.STATUS_PLAYING) {
			audioRecorder.stop();
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The recorder comes from chatSession and is released here, after onPause has already
		// stopped any playback.
		if (audioRecorder != null) {
			audioRecorder.release();
		}
		super.onDestroy();
	}

	private void initData() {
		allRecords = new ArrayList<ChatRecord>();
		boardRecords = new ArrayList<ChatRecord>();
		whiteboards = new ArrayList<MCWhiteBoard>();

		// The course comes from the "microclass" extra; without one a new course is made.
		course = (MicroClass) getIntent().getSerializableExtra("microclass");
		if (course == null) {
			course = new MicroClass();
		}
		// A course still carrying the default id is the one saveCourse deletes from disk when it
		// is empty.
		if (TextUtils.isEmpty(course.id)) {
			course.id = getString(R.string.default_course_name);
		}
		if (TextUtils.isEmpty(course.name)) {
			// The name keys the storage directories, the draft text and the chat input, so a
			// course without one gets the current time string.
			course.name = CourseStorage.currentTimeString();
		}
		// Sharing stays enabled for a course on the server, even once an earlier edit wiped its
		// description, so reportUpload keeps it marked uploaded. clearShareUrl then wipes that
		// description after every edit.
		if (!TextUtils.isEmpty(course.description) || CourseStorage.isCourseUploaded(course.name)) {
			shareEnabled = true;
		}

		// The listener is set before loadCourse so the load result reaches it.
		courseHandler = new CourseHandler(course.id, course.name);
		courseHandler.setListener(courseListener);
		courseHandler.loadCourse();

		// Must exist before initViews, because the chat adapter takes it and audioRecorder is
		// taken from it.
		chatSession = new RecordChatSession(this, course.name);
		audioRecorder = chatSession.getAudioRecorder();
		handler = new Handler(this);

		soundTypes = SoundType.values();
		// The stored value is used straight as an index into soundTypes by selectSoundType, so it
		// has to stay inside the enum's range.
		soundTypeIndex = Prefs.getInstance().getInt("soundtype", 0);
		initViews();
	}

	private void initViews() {

		setContentLayout(this, R.layout.activity_record_class_jh);

		initTopBar();

		// 顶端列表
		horizontalList = (RecyclerView) findViewById(R.id.recyclerview_horizontal);
		horizontalLayoutManager = new LinearLayoutManager(this);
		horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		horizontalList.setLayoutManager(horizontalLayoutManager);
		// Thumbnail taps, long presses and drag reorders come back to this activity through the
		// two listeners set here.
		whiteboardThumbAdapter = new WhiteboardAdapter(getApplicationContext(), whiteboards);
		whiteboardThumbAdapter.setItemClickListener(this);
		whiteboardThumbAdapter.setOrderChangeListener(this);
		horizontalList.setAdapter(whiteboardThumbAdapter);
		horizontalList.setOnScrollListener(new ThumbScrollListener(this));

		// 白板部分
		whiteboardPager = (ViewPager) findViewById(R.id.chat_course_whiteboard);
		RelativeLayout.LayoutParams boardparams = (RelativeLayout.LayoutParams) whiteboardPager
				.getLayoutParams();
		// The pager height follows the screen width; see computeWhiteboardHeight.
		int height = computeWhiteboardHeight();
		boardparams.height = height;
		pagerAdapter = new WhiteboardPagerAdapter(whiteboards);
		whiteboardPager.setAdapter(pagerAdapter);
		whiteboardPager.setOnClickListener(this);
		whiteboardPager.addOnPageChangeListener(this);
		// 录音部分
		recordView = (JHWidgetRecordView) findViewById(R.id.chat_record);
		recordView.setOnRecordListener(this);
		recordView.setVisibility(View.GONE);
		// 消息部分
		chatList = (DragSortListView) findViewById(R.id.chat_list);
		chatList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter is built over boardRecords, so it only shows the selected board's messages.
		chatAdapter = new ChatRecordAdapter(this, course.name, boardRecords, chatSession);
		chatList.setAdapter(chatAdapter);
		chatList.setDropListener(dropListener);
		chatList.setOnScrollListener(this);

		chatInput = (JHChatInputView) findViewById(R.id.input_layout);
		chatInput.setChatInputListener(this);
		chatInput.setCourseId(course.name);
		chatInput.setSendExtraEnable(false);
		// 设置背景色为黑色
		chatInput.setBackgroundColor(Color.BLACK);
		// 录制声音类型
		selectSoundType(soundTypeIndex);

		// Draft text saved under the course name is put back into the input and the keyboard is
		// opened for it.
		String text = InputTextPrefs.getInstance().getString(course.name, "");
		if (!TextUtils.isEmpty(text)) {
			chatInput.setText(text);
			chatInput.showKeyboard();
		}
		// Ask, remind, problem and gift extras are hidden, and their callbacks below do nothing.
		chatInput.hideViews(R.id.send_extra_ask, R.id.send_extra_remind, R.id.send_extra_problem,
				R.id.send_extra_gift);
		chatInput.setType(1);

		whiteboardSurface = (WhiteboardSurface) findViewById(R.id.whiteboard_surface);
		// The surface only plays drawings back here; it does not take drawing input.
		whiteboardSurface.setDrawMode(false);
		surfaceLayout = findViewById(R.id.surface_layout);
		surfaceLayout.setOnClickListener(this);
		// Stays hidden until playAudio starts a drawing record, and onPause or stopAudio hide it
		// again.
		surfaceLayout.setVisibility(View.GONE);

		// 悬浮菜单
		toolsBar = findViewById(R.id.toolsbar);
		findViewById(R.id.full_screen).setOnClickListener(this);

		addWhiteboardView = findViewById(R.id.add_whiteboard_view);
		addWhiteboardView.setOnClickListener(this);

		replaceImageView = findViewById(R.id.replace_image);
		replaceImageView.setOnClickListener(this);
		// Hidden until updatePagerVisibility is called with a board selected.
		replaceImageView.setVisibility(View.GONE);

		pageIndicator = (TextView) findViewById(R.id.course_dots_text);
		// 环形菜单
		soundMenu = (ArcMenu) findViewById(R.id.sound_menu);
		initSoundMenu(soundMenu);

		chatInput.setOnChangeSoundClickListener(new RecordStartClickListener(this));
	}

	/**
	 * One label per SoundType; each listener holds its index so a tap can select and store it.
	 */
	private void initSoundMenu(ArcMenu menu) {
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < soundTypes.length; i++) {
			TextView item = (TextView) inflater.inflate(R.layout.item_arcmenu, null);
			item.setText(soundTypes[i].getLabel());
			menu.addItem(item, new SoundTypeClickListener(i));
		}
	}

	/**
	 * index must be a valid SoundType position; the label goes to the input and the type goes to
	 * the recorder.
	 */
	private void selectSoundType(int index) {
		chatInput.setSoundText(soundTypes[index].getLabel());
		recordView.setSoundType(soundTypes[index]);
	}

	/**
	 * 405/720 keeps a 16:9 area; for example a width of 1080 gives (int) 607.5 = 607.
	 */
	public static int computeWhiteboardHeight() {
		return (int) (405.0f / 720.0f * ScreenMetrics.width);
	}

	/**
	 * Applies the chosen type and stores it under "soundtype", which initData reads on the next
	 * start.
	 */
	public class SoundTypeClickListener implements View.OnClickListener {
		private int position;

		public SoundTypeClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			selectSoundType(position);
			Prefs.getInstance().putInt("soundtype", position);
		}

	}

	/**
	 * Back exits, the first right icon saves for preview and the second passes the course on; all
	 * three are handled in onClick.
	 */
	private void initTopBar() {
		// 左上角
		ImageView home = (ImageView) findViewById(R.id.home);
		home.setVisibility(View.VISIBLE);
		home.setImageResource(R.drawable.icon_back);
		home.setOnClickListener(this);

		// 右上角
		ImageView homeRight = (ImageView) findViewById(R.id.home_right);
		homeRight.setVisibility(View.VISIBLE);
		homeRight.setImageResource(R.drawable.ic_preplay);
		homeRight.setOnClickListener(this);

		ImageView homeRight2 = (ImageView) findViewById(R.id.home_right2);
		homeRight2.setVisibility(View.VISIBLE);
		homeRight2.setImageResource(R.drawable.ic_menu_share);
		homeRight2.setOnClickListener(this);

		TextView titleTV = (TextView) findViewById(R.id.title);
		titleTV.setText("制作作品");
	}

	/**
	 * Called after every change to records or boards; a course that was never shared or uploaded
	 * is left untouched.
	 */
	protected void clearShareUrl() {
		if (shareEnabled) {
			course.description = "";
			CourseStorage.setCourseProperty(course.name, "share_content_url", "");
		}
	}

	/**
	 * Returns false only when an empty default-id course had no directory to delete; the save
	 * branch always returns true, whatever CourseHandler does with it.
	 */
	private boolean saveCourse(boolean upload) {
		boolean succeed = true;
		// A course with no records and no boards that still has the default id is removed from
		// disk instead of being saved.
		if (isCourseEmpty() && getString(R.string.default_course_name).equals(course.id)) {
			// 课程没有内容时删除课程目录
			if (upload) {
				ToastUtil.show("没有课程内容!");
			}
			File dir = new File(CourseStorage.getCourseDir(course.name));
			if (dir.exists()) {
				CourseStorage.deleteRecursively(dir);
			} else {
				succeed = false;
			}
		} else {
			// Sorted first so the stored order follows the stamps.
			sortRecordsByTimestamp();
			courseHandler.saveRecordsAndNotify(whiteboards, allRecords, upload);
			reportUpload();
		}
		return succeed;
	}

	/**
	 * Writes shareEnabled as the string "true" or "false" under the "upload" property.
	 */
	private void reportUpload() {
		HashMap<String, String> prop = new HashMap<String, String>();
		prop.put("upload", String.valueOf(shareEnabled));
		CourseStorage.setCourseProperties(course.name, prop);
	}

	private boolean isCourseEmpty() {
		return allRecords.size() == 0 && whiteboards.size() == 0;
	}

	/**
	 * Removes the record from both lists; for a picture or drawing record the matching board is
	 * dropped too, along with its files on disk. If no board matches, the remove call finds
	 * nothing.
	 */
	private void deleteRecord(Object object) {
		if (object != null && object instanceof ChatRecord) {
			ChatRecord record = (ChatRecord) object;
			allRecords.remove(record);
			boardRecords.remove(record);

			// Type 132 records come from sendWhiteboard and type 2 from sendImage; a drawing's
			// board is found by its screenshot path and a picture's by its blob URL.
			if (record.msg_type == 132) {
				String dir = CourseStorage.getDataDirPath(course.name, record.blob_id);
				whiteboards.remove(findWhiteboardByImage(CourseStorage.getScreenShotPath(dir)));
				CourseStorage.deleteRecursively(new File(dir));
			} else if (record.msg_type == 2) {
				whiteboards.remove(findWhiteboardByImage(record.getBlodUrl()));
				CourseStorage.deleteCourseFile(course.name, record.getBlodUrl(), record.blob_name);
			}

			chatAdapter.notifyDataSetChanged();
			clearShareUrl();
		} else {
			ToastUtil.show("消息删除失败!");
		}

	}

	/**
	 * dialog is an inherited field; the confirm listener gets the index to delete.
	 */
	void confirmDeleteBoard(final int index) {

		dialog = DialogFactory.getInstance().showConfirmDialog(
				this,
				null,
				"你确定要删除当前图片吗? 删除图片会将当前页面的消息一起删除!",
				null,
				null,
				new RecordDeleteClickListener(this, index),
				null);
	}

	/**
	 * Example with boards [A,B,C] and B selected: deleting 1 first selects C (index 2) and loads
	 * its messages, then removes B, and 1 < 2 moves the selection to index 1, which is C.
	 */
	void deleteWhiteboard(int index) {
		if (index == currentBoardIndex) {
			// Only one board is left, so every record goes with it and the counter restarts at 0.
			if (whiteboards.size() == 1) {// 删除最后一个白板
				whiteboards.clear();
				allRecords.clear();
				boardRecords.clear();
				setCurrentBoard(-1);
				updatePagerVisibility(-1);
				absoluteIndexCounter = 0;
				chatAdapter.notifyDataSetChanged();
				refreshWhiteboards();
				return;
			}
			// The next board is chosen, or the previous one when the last board is deleted; this
			// runs before the removal, while indexes still match the old list.
			selectWhiteboard(index < whiteboards.size() - 1 ? index + 1 : index - 1);
		}
		// 删除白板
		MCWhiteBoard board = whiteboards.remove(index);
		// Boards after the deleted one move one position left, the current one included; the
		// indicator then shows the new count.
		setCurrentBoard(index < currentBoardIndex ? currentBoardIndex - 1 : currentBoardIndex);
		refreshWhiteboards();
		// 删除该白板上的记录
		int n = board.absoluteIndex;
		// Removing by object and stepping i back keeps the scan from skipping the record that
		// moves into slot i.
		for (int i = 0; i < allRecords.size(); i++) {
			ChatRecord item = allRecords.get(i);
			if (item.whiteboardIndex == n) {
				allRecords.remove(item);
				i--;
			}
		}
		// Every board after the deleted one moves one slot left, so all its records, backgrounds
		// included, move back one step to keep anchor = first stamp + position × TIMESTAMP_STEP.
		for (int i = index; i < whiteboards.size(); i++) {
			ArrayList<ChatRecord> records = getBoardRecords(whiteboards.get(i), true);
			for (int j = 0; j < records.size(); j++) {
				records.get(j).timestamp -= TIMESTAMP_STEP;
			}
		}
		clearShareUrl();
	}

	/**
	 * Both thumbnail and pager views are refreshed, and the pager scrolls smoothly to the
	 * selection.
	 */
	final void refreshWhiteboards() {
		refreshViews(true);
	}

	private void refreshViews(boolean smoothScroll) {
		whiteboardThumbAdapter.updateItems(whiteboards);
		pagerAdapter.notifyDataSetChanged();
		// A selection of -1 shows page 0.
		whiteboardPager.setCurrentItem(currentBoardIndex > 0 ? currentBoardIndex : 0, smoothScroll);
	}

	/**
	 * Returns the first board whose isWhiteBoard accepts the path, or null when the path is empty
	 * or nothing matches.
	 */
	protected BoardBean.BoardItem findWhiteboardByImage(String imagePath) {
		BoardBean.BoardItem record = null;
		if (!TextUtils.isEmpty(imagePath)) {
			for (int i = 0; i < whiteboards.size(); i++) {
				MCWhiteBoard whiteboard = whiteboards.get(i);
				if (whiteboard.isWhiteBoard(imagePath)) {
					record = whiteboard;
					break;
				}
			}
		}
		return record;
	}

	/**
	 * Only picture and drawing records are compared, and the first one whose blob URL equals the
	 * path wins; null when none does.
	 */
	protected ChatRecord findImageRecord(String imagePath) {
		ChatRecord record = null;
		if (!TextUtils.isEmpty(imagePath)) {
			for (int i = 0; i < allRecords.size(); i++) {
				ChatRecord c = allRecords.get(i);
				if (isMediaRecord(c) && imagePath.equals(c.getBlodUrl())) {
					record = c;
					break;
				}
			}
		}
		return record;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.surface_layout:
			toolsBar.setVisibility(toolsBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.full_screen:
			// Opens the image viewer for the blob of the record whose playback last started.
			openImage(currentRecord.blob_id);
			break;
		case R.id.add_whiteboard_view:
			replacingImage = false;
			showAddMenu();
			break;
		case R.id.replace_image:
			replacingImage = true;
			showAddMenu();
			break;
		case R.id.home:
			exitWithAnimation();
			break;
		// The flag stays true only if saveCourse returns true; an empty course returns early and
		// skips super.onClick.
		case R.id.home_right:// 保存
			if (isCourseEmpty()) {
				ToastUtil.show("您还未添加任何内容!");
				return;
			} else {
				playbackRequested = true;
				playbackRequested = saveCourse(false);
			}
			break;
		// Passes the course on: the first board's image becomes the thumbnail, and the live
		// whiteboard and record lists are attached before the info screen opens and this one
		// exits.
		case R.id.home_right2:// 下一步
			if (isCourseEmpty()) {
				ToastUtil.show("您还未添加任何内容!");
				return;
			}
			// Sorted so the record list handed over follows the stamps.
			sortRecordsByTimestamp();
			if (whiteboards.size() > 0) {
				MCWhiteBoard board = whiteboards.get(0);
				course.thumbnailUrl = CourseStorage.getCourseFilePath(course.name, board.bg_img, board.img_name);
			} else {
				course.thumbnailUrl = "";
			}
			course.whiteboards = whiteboards;
			course.chatRecords = allRecords;
			startActivity(IntentFactory.courseInfoIntent(getApplicationContext(), course));
			exitWithAnimation();
			break;
		default:
			break;
		}
		// Reached for every id except the two empty-course returns above.
		super.onClick(v);
	}

	protected void openImage(String path) {
		startActivity(IntentFactory.courseWhiteboardIntent(getApplicationContext(), course.name, path));
	}

	// 播放控制
	private void onAudioPlayStatus(int position, int status) {
		if (position >= 0 && chatRecords != null && position < chatRecords.size()) {
			ChatRecord item = chatRecords.get(position);
			item.audioPlayStatus = status;
			switch (status) {
			case 1:
				playAudio(item);
				break;
			case 2:
				item.audio_stutas = 1;
				pauseAudio(position);
				break;
			case 3:
				stopAudio(position);
				break;
			default:
				break;
			}
			refreshListItem(item.listviewPosition);
		}
	}

	/**
	 * Only a visible row is rebound; its child index is the list position minus the first visible
	 * position.
	 */
	private void refreshListItem(int position) {
		if (chatList != null && chatAdapter != null && position != -1) {
			int firstVisiblePosition = chatList.getFirstVisiblePosition();
			int lastVisiblePosition = chatList.getLastVisiblePosition();
			if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
				// Each row sits inside a DragSortItemView, and its first child carries the
				// ViewHolder tag that bindView needs.
				com.mobeta.android.dslv.DragSortItemView itemView = (com.mobeta.android.dslv.DragSortItemView) chatList
						.getChildAt(position - firstVisiblePosition);
				View view = itemView.getChildAt(0);
				ViewHolder holder = (ViewHolder) view.getTag();
				chatAdapter.bindView(holder, chatAdapter.getItem(position), position);
			}
		}
	}

	/**
	 * The surface is paused only if this record's drawing is the one playing (state 1).
	 */
	private void pauseAudio(int position) {
		ChatRecord item = chatRecords.get(position);
		if (currentRecord == item && whiteboardSurface.getState() == 1) {
			whiteboardSurface.pause();
		}
	}

	/**
	 * Any surface state other than 0 is stopped, and the pager takes the surface's place again.
	 */
	private void stopAudio(int position) {
		ChatRecord item = chatRecords.get(position);
		if (item == currentRecord && whiteboardSurface.getState() != 0) {
			whiteboardSurface.stop();
			whiteboardPager.setVisibility(View.VISIBLE);
			surfaceLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * An audio record (type 3) still at status 0 is marked 1, and the list scrolls to its row.
	 */
	private void playAudio(ChatRecord item) {
		if (item.audio_stutas == 0 && item.msg_type == 3) {
			item.audio_stutas = 1;
		}

		if (chatList != null && chatAdapter != null) {
			int position = item.listviewPosition;
			if (position != -1) {
				chatList.smoothScrollToPosition(position);
			}
		}

		// A drawing is loaded only for a new record or an idle surface (state 0), so tapping the
		// one already running does not restart it; other types just become currentRecord.
		if (currentRecord != item || whiteboardSurface.getState() == 0) {
			currentRecord = item;
			if (currentRecord.msg_type == 132) {
				// 显示surface
				surfaceLayout.setVisibility(View.VISIBLE);
				whiteboardPager.setVisibility(View.INVISIBLE);
				// Playback writes to the shared playback folder, while the source is this record's
				// data directory in the course.
				whiteboardSurface.setDataSaveFolder(CourseStorage.getPlaybackDir());
				String dir = CourseStorage.getDataDirPath(course.name, currentRecord.blob_id);
				File source = new File(dir);
				whiteboardSurface.setSourceDataDir(source);
				loadWhiteboardFile(source);
			}
		}
	}

	/**
	 * The loader posts its result to handler, where handleMessage case 2 sizes the surface and
	 * plays it.
	 */
	private void loadWhiteboardFile(File source) {
		WhiteboardLoader.create(source).setHandler(handler).start();
	}

	/**
	 * extra is not used. The starting stamp is milliseconds × 1000, and assignTimestamp replaces
	 * it when records already exist.
	 */
	private void sendText(String text, String extra) {
		long timestamp = System.currentTimeMillis() * 1000l;
		try {
			ChatRecord record = ChatRecordHelper.createChatRecord(1, 4, text, "", -1, timestamp, "", defaultChannel);
			addRecord(record);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * blob_id and blob_url are stored as a JSON string in the record's url argument; if building
	 * the JSON throws, that argument stays empty.
	 */
	private void sendBlobMessage(String type, String objectName, String blobUrl) {
		String url = "";
		long timestamp = System.currentTimeMillis() * 1000l;
		try {
			JSONObject jbody = new JSONObject();
			jbody.put("blob_id", objectName);
			jbody.put("blob_url", blobUrl);
			url = jbody.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ChatRecord record = ChatRecordHelper.createChatRecordFull(6, 12, type, objectName, -1, timestamp, url,
				defaultChannel, objectName, blobUrl, null);
		addRecord(record);
	}

	/**
	 * A duration of zero or less is rejected; otherwise the file is copied into the course as
	 * temp.mp3 under the uuid folder, and the uuid also serves as the record's starting stamp and
	 * ids.
	 */
	private void sendAudio(String audioPath, int duration) {
		if (duration <= 0) {
			ToastUtil.show("请重新录音，时长过短");
		} else {
			long uuid = System.currentTimeMillis() * 1000l;
			if (CourseStorage.importCourseFile(course.name, audioPath, uuid, "temp.mp3", true)) {
				ChatRecord record = ChatRecordHelper.createChatRecordFull(3, 6, "", "temp.mp3", duration, uuid, "",
						defaultChannel, String.valueOf(uuid), String.valueOf(uuid), null);
				addRecord(record);
			} else {
				ToastUtil.show("录音发送失败，请重试～");
			}
		}
	}

	/**
	 * The board is added first so it becomes the selected one; bindWhiteboard then ties the record
	 * to it and assignTimestamp places it at the new board's anchor.
	 */
	private void sendWhiteboard(AnimWhiteboard animWhiteboard) {
		long uuid = System.currentTimeMillis() * 1000l;
		try {
			// The screenshot inside the drawing's data directory serves as both the board image
			// and the record's blob URL.
			String snapshotPath = CourseStorage.getScreenShotPath(CourseStorage.getDataDirPath(course.name, animWhiteboard.id));
			ChatRecord record = ChatRecordHelper.createChatRecordFull(132, 35, "", "", -1, uuid, "", defaultChannel,
					animWhiteboard.id, snapshotPath, animWhiteboard);
			addWhiteboardImage(snapshotPath);
			addRecord(record);
			// The board's list was rebuilt before the record existed, and appendRecord keeps it out.
			loadBoardRecords(currentBoardIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With replacingImage set, the picture replaces the selected board's background and the flag
	 * is cleared; otherwise it becomes a new board plus its background record.
	 */
	private void sendImage(String imageName, String imagePath) {
		if (replacingImage) {
			replaceBackground(imageName, imagePath);
			replacingImage = false;
		} else {
			long uuid = System.currentTimeMillis() * 1000l;
			if (CourseStorage.importCourseFile(course.name, imagePath, uuid, imageName, false)) {
				String picpath = CourseStorage.getCourseFilePath(course.name, String.valueOf(uuid), imageName);
				// The imported copy is shrunk in place to the upload limits before the board shows
				// it.
				BitmapUtils.compressImage(picpath, UploadConstants.MAX_WIDTH, UploadConstants.MAX_HEIGHT,
						UploadConstants.MAX_HEIGHT);
				ChatRecord record = ChatRecordHelper.createChatRecordFull(2, 5, "", FileUtil.getFileName(imageName),
						-1, uuid, "", defaultChannel, String.valueOf(uuid), String.valueOf(uuid), null);
				addWhiteboard(record.getBlodUrl(), record.blob_name);
				addRecord(record);
			} else {
				ToastUtil.show("图片发送失败，请重新尝试～");
			}
		}
	}

	private void replaceBackground(String imageName, String imagePath) {
		// The existing background record is rewritten in place with the new uuid, so its timestamp
		// and board link stay unchanged; an animated drawing's record becomes a picture record.
		// currentBoardIndex must be valid, and a type 2 or 132 record must match bg_img.
		MCWhiteBoard whiteboard = whiteboards.get(currentBoardIndex);
		// Looked up by the board's current background before that background is changed.
		ChatRecord backgroundRecord = findImageRecord(whiteboard.bg_img);
		long uuid = System.currentTimeMillis() * 1000l;
		// If the import fails, the board and its record stay as they were.
		if (CourseStorage.importCourseFile(course.name, imagePath, uuid, imageName, false)) {
			String picpath = CourseStorage.getCourseFilePath(course.name, String.valueOf(uuid), imageName);
			BitmapUtils.compressImage(picpath, UploadConstants.MAX_WIDTH, UploadConstants.MAX_HEIGHT,
					UploadConstants.MAX_HEIGHT);
			backgroundRecord.blob_name = FileUtil.getFileName(imageName);
			backgroundRecord.blob_id = String.valueOf(uuid);
			backgroundRecord.local_timestamp = uuid;
			backgroundRecord.uuid = String.valueOf(uuid);
			backgroundRecord.blob_url = String.valueOf(uuid);
			backgroundRecord.msg_type = 2;
			backgroundRecord.item_type = 5;
			// 替换白板背景图
			whiteboard.bg_img = backgroundRecord.getBlodUrl();
			whiteboard.img_name = backgroundRecord.blob_name;
			// 刷新界面显示
			refreshWhiteboards();
			updatePagerVisibility(currentBoardIndex);
		}
	}

	/**
	 * The stamp is computed before the record joins any list, because assignTimestamp reads the
	 * last entries of allRecords and boardRecords.
	 */
	private void addRecord(ChatRecord record) {
		assignTimestamp(record);
		bindWhiteboard(record);

		clearShareUrl();
		appendRecord(record);

		chatAdapter.notifyDataSetChanged();

		// The scroll to the last row is queued on the handler, so it runs after this call returns
		// and the list has seen the new data.
		Message msg = handler.obtainMessage(MSG_SCROLL_TO_POSITION);
		msg.arg1 = chatAdapter.getCount() - 1;
		msg.sendToTarget();
	}

	/**
	 * With at most one board, a picture or drawing goes before every record (see nextTimestamp)
	 * and a message follows the last entry of allRecords. Example with two boards whose index-0
	 * record is stamped 1000: a picture on board 1 gets 11000, and the first message there gets
	 * 11001.
	 */
	private void assignTimestamp(ChatRecord record) {
		// For the first board, text sent before any board was stamped 500 and 501 gives the new
		// picture 499, ahead of that text.
		if (whiteboards.size() <= 1) {// one whiteboard or no whiteboards
			if (isMediaRecord(record)) {
				record.timestamp = allRecords.size() > 0 ? nextTimestamp(-1) : record.timestamp;
			} else {
				record.timestamp = allRecords.size() > 0 ? (allRecords.get(allRecords.size() - 1).timestamp + 1)
						: record.timestamp;
			}
		} else {
			// With several boards, a message follows the last shown record of the board;
			// boardRecords leaves out type 2 pictures, so an empty board starts at anchor + 1.
			if (isMediaRecord(record)) {
				record.timestamp = nextTimestamp(currentBoardIndex);
			} else {
				long ts = nextTimestamp(currentBoardIndex) + 1;
				record.timestamp = boardRecords.size() > 0 ? (boardRecords.get(boardRecords.size() - 1).timestamp + 1)
						: ts;
			}
		}
	}

	/**
	 * A negative index returns one less than the record at index 0 after a sort; otherwise the
	 * anchor is the index-0 stamp plus index × TIMESTAMP_STEP, or the current time × 1000 when
	 * there are no records.
	 */
	private long nextTimestamp(int boardIndex) {
		if (boardIndex < 0) {
			// 重新排序
			sortRecordsByTimestamp();
			// Callers with -1 check that allRecords is not empty, since get(0) would throw
			// otherwise.
			return allRecords.get(0).timestamp - 1;
		} else {
			return allRecords.size() > 0 ? allRecords.get(0).timestamp + boardIndex * TIMESTAMP_STEP : System
					.currentTimeMillis() * 1000;
		}
	}

	/**
	 * Picture (2) and drawing (132) records back a board.
	 */
	private boolean isMediaRecord(ChatRecord record) {
		return record.msg_type == 2 || record.msg_type == 132;
	}

	/**
	 * Every record goes into allRecords, but only non-media records are handed to the chat adapter
	 * right away.
	 */
	private void appendRecord(ChatRecord record) {
		allRecords.add(record);
		if (!isMediaRecord(record)) {
			chatAdapter.addRecord(record);
		}
	}

	/**
	 * With boards present, currentBoardIndex must be a valid position; the record stores that
	 * board's absoluteIndex and its image path.
	 */
	private void bindWhiteboard(ChatRecord record) {
		if (whiteboards.size() > 0) {
			MCWhiteBoard board = whiteboards.get(currentBoardIndex);
			record.whiteboardIndex = board.absoluteIndex;
			record.whiteboardUrl = CourseStorage.getCourseFilePath(board.courseid, board.bg_img, board.img_name);
		} else {
			// Index 0 is the value loadBoardRecords reads when there are no boards; the first
			// board added while the counter is still 0 also gets absoluteIndex 0, so these records
			// show on it.
			record.whiteboardIndex = 0;
		}
	}

	/**
	 * 添加白板截图
	 * 
	 * @param snapshotPath
	 *            保存位置
	 */

	protected void addWhiteboardImage(String snapshotPath) {
		addWhiteboard(snapshotPath, null);
	}

	/**
	 * An empty path adds nothing and shows a toast; otherwise the board is appended, the views are
	 * refreshed and the new board is selected.
	 */
	protected void addWhiteboard(String path, String name) {
		if (TextUtils.isEmpty(path)) {
			ToastUtil.show("添加失败，无效的图片!");
			return;
		}
		clearShareUrl();

		MCWhiteBoard whiteboard = new MCWhiteBoard();
		// board_index records the position at the time of adding, and later moves do not update
		// it.
		whiteboard.board_index = whiteboards.size();
		whiteboard.absoluteIndex = absoluteIndexCounter++;
		whiteboard.bg_img = path;
		whiteboard.created_at = System.currentTimeMillis() * 1000l;
		whiteboard.courseid = course.name;
		whiteboard.img_name = name;
		whiteboards.add(whiteboard);
		refreshWhiteboards();
		scrollToNewBoard(whiteboard);

	}

	/**
	 * 最大的绝对索引
	 */

	final int maxAbsoluteIndex() {
		int max = 0;
		if (whiteboards.size() == 0) {
			max = 0;
		} else {
			int len = whiteboards.size();
			max = whiteboards.get(len - 1).absoluteIndex;
			for (int i = len - 2; i >= 0; i--) {
				int temp = whiteboards.get(i).absoluteIndex;
				if (temp > max) {
					max = temp;
				}
			}
		}
		return max;
	}

	/**
	 * Selects the last board, which loads its messages, and scrolls the thumbnail strip to its
	 * last item.
	 */
	private void scrollToNewBoard(MCWhiteBoard whiteboard) {
		selectWhiteboard(whiteboards.size() - 1);
		horizontalList.scrollToPosition(whiteboardThumbAdapter.getItemCount() - 1);
	}

	/**
	 * The parameter shadows the field; -1 shows page 0 and hides the replace button.
	 */
	private void updatePagerVisibility(int currentBoardIndex) {
		int index = currentBoardIndex >= 0 ? currentBoardIndex : 0;
		whiteboardPager.setCurrentItem(index, true);
		replaceImageView.setVisibility(currentBoardIndex >= 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Does nothing for the current index or for an index past the end; otherwise it updates the
	 * selection, the pager and the messages.
	 */
	final void selectWhiteboard(int index) {
		if (currentBoardIndex != index && index < whiteboards.size()) {
			setCurrentBoard(index);
			updateBoard(index);
		}
	}

	/**
	 * Only the selection, thumbnail highlight and indicator change; callers load the records
	 * themselves. Index 1 with 5 boards shows "2/5".
	 */
	private void setCurrentBoard(int index) {
		currentBoardIndex = index;
		if (whiteboardThumbAdapter != null) {
			whiteboardThumbAdapter.setSelectedPosition(currentBoardIndex);
		}
		if (currentBoardIndex >= 0) {
			pageIndicator.setVisibility(View.VISIBLE);
			pageIndicator.setText((currentBoardIndex + 1) + "/" + whiteboards.size());
		} else {
			pageIndicator.setVisibility(View.GONE);
		}
	}

	private void updateBoard(int index) {
		updatePagerVisibility(index);
		loadBoardRecords(index);
	}

	/**
	 * Pictures (type 2) are left out because they are shown in the pager, while drawing records
	 * stay in the list. The list is refilled in place because the adapter holds it.
	 */
	final void loadBoardRecords(int whiteboardIndex) {
		ArrayList<ChatRecord> records = null;
		if (whiteboards.size() == 0) {// no whiteboard
			records = getRecordsByIndex(0, false);
		} else {
			MCWhiteBoard whiteboard = whiteboards.get(whiteboardIndex);
			records = getBoardRecords(whiteboard, false);
		}
		boardRecords.clear();
		boardRecords.addAll(records);
		chatAdapter.notifyDataSetChanged();
	}

	/**
	 * Gathers records by the board's absoluteIndex, so they stay with the board when it moves.
	 */
	private ArrayList<ChatRecord> getBoardRecords(MCWhiteBoard whiteboard, boolean includeImage) {
		int index = whiteboard.absoluteIndex;
		return getRecordsByIndex(index, includeImage);
	}

	private ArrayList<ChatRecord> getRecordsByIndex(int whiteboardIndex, boolean includeImage) {
		ArrayList<ChatRecord> records = new ArrayList<ChatRecord>();
		for (int i = 0; i < allRecords.size(); i++) {
			ChatRecord record = allRecords.get(i);
			if (record.whiteboardIndex == whiteboardIndex) {
				// includeImage true also returns type 2 records, which deleteWhiteboard needs to
				// shift their stamps.
				if (includeImage || record.msg_type != 2) {
					records.add(record);
				}
			}
		}
		return records;
	}

	/**
	 * Request codes: 18 is the album, 10 the camera and 52 the drawing screen (see onItemClick);
	 * 12 is the crop step, and 53 carries drawing data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 50: {
			if (resultCode == 200) {
				exitWithAnimation();
			}
			break;
		}
		case 51: {
			switch (resultCode) {
			case 200:
				ToastUtil.showCenter(R.string.toast_center_tip_send_ok);
				break;
			case 201:
				ToastUtil.showCenterError(R.string.toast_center_tip_send_fail);
				break;
			default:
				break;
			}
		}
			break;
		// Both camera and drawing-screen results continue into the camera crop step, which returns
		// under 12.
		case 10:
		case 52:
			if (resultCode != RESULT_CANCELED) {
				startActivityForResult(ImagePickIntents.cropCameraIntent(this), 12);
			}
			break;
		// The cropped file at TEMP_IMAGE_PATH is sent as temp.png; replacingImage still holds the
		// choice made before the menu opened.
		case 12:
			boolean saved = resultCode != RESULT_CANCELED;
			if (saved) {
				sendImage("temp.png", FileUtil.TEMP_IMAGE_PATH);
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
		// Result 1 is a single image, copied to the temp path and cropped; result 2 is a list, and
		// each entry is sent uncropped as its own new board.
		case 18: {
			if (resultCode == 1) {
				String url = data.getStringExtra("image_url");
				FileUtil.copyFile(url, FileUtil.TEMP_IMAGE_PATH);
				startActivityForResult(ImagePickIntents.cropFileIntent(this, FileUtil.TEMP_IMAGE_PATH), 12);
			} else if (resultCode == 2) {
				ArrayList<String> urls = data.getStringArrayListExtra("image_urls");
				for (int i = 0; i < urls.size(); i++) {
					sendImage(FileUtil.getFileName(urls.get(i)), urls.get(i));
				}
			}
			break;
		}
		// The drawing's data and id from the result become an AnimWhiteboard record and its board.
		case 53: {
			if (resultCode == RESULT_OK) {
				String whiteboardData = data.getStringExtra("data");
				String id = data.getStringExtra("record_id");
				sendWhiteboard(new AnimWhiteboard(id, whiteboardData));
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * At the time limit the recording made so far is still sent.
	 */
	@Override
	public void onRecordTimeout(String filepath, int duration) {
		ToastUtil.show("已经达到最大的录制时间");
		sendAudio(filepath, duration);
	}

	@Override
	public void onRecordSend(String filepath, int duration) {
		sendAudio(filepath, duration);

	}

	/**
	 * Resets the input's audio button after a failed recording.
	 */
	@Override
	public void onRecordFailed() {
		ToastUtil.show("录音失败，请重试");
		chatInput.setAudioPressed();
	}

	/**
	 * scrolling goes true when a fling starts and back to false once the first row is in view.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			scrolling = true;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrolling) {
			if (firstVisibleItem == 0) {
				scrolling = false;
			}
		}
	}

	/**
	 * The recording calls below forward to the record view, which reports back through the
	 * RecordListener methods above.
	 */
	@Override
	public void startRecording() {
		recordView.startRecording();
	}

	/**
	 * Sends only while recording, so a release after a cancel or timeout sends nothing more.
	 */
	@Override
	public void finishRecording() {
		if (recordView.isRecording()) {
			recordView.sendRecording();
		}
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
	public void setCancelState(boolean isSendAction) {
		recordView.setCancelState(isSendAction);
	}

	@Override
	public void launchIntent(Intent intent) {
		startActivity(intent);
	}

	@Override
	public void launchIntentForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Spoken text is sent as an ordinary text message, and atJids lands in the unused extra.
	 */
	@Override
	public void sendVoice(String text, String atJids) {
		sendText(text, atJids);
	}

	@Override
	public void sendText(String imageName) {
	}

	@Override
	public void onAtTriggered(String audioPath) {

	}

	/**
	 * Shared objects become type 6 blob records on the selected board.
	 */
	@Override
	public void sendShare(String type, String objectId, String blobUrl) {
		sendBlobMessage(type, objectId, blobUrl);
	}

	@Override
	public void onGiftClicked() {

	}

	@Override
	public void onAskClicked() {
	}

	/**
	 * Always returns false; once finished is set by the base activity, messages are dropped.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (finished) {
			return false;
		}
		switch (msg.what) {
		case MSG_SCROLL_BOTTOM:
			scrollToBottom();
			break;
		case MSG_SCROLL_TO_POSITION:
			if (chatList != null) {
				chatList.setSelection(msg.arg1);
			}
			break;
		case 2: {// 白板数据加载完成
			Bundle extras = msg.getData();
			Parcelable parcelable = extras.getParcelable("extras");
			CourseDetail courseData = null;
			double scaleFactor = 1.0;
			if (parcelable != null) {
				courseData = (CourseDetail) parcelable;

				int screenWidth = ScreenMetrics.width;
				int screenHeight = CourseWhiteboardView.getCourseWhiteBoardHeight();

				// Example: a 720 by 405 area and data recorded at 1440 by 900 give min(0.5, 0.45)
				// = 0.45, so the surface is 648 by 405. When both area sizes are 0, the scale
				// stays 1.
				if (screenWidth != 0 || screenHeight != 0) {
					scaleFactor = Math.min((double) screenWidth / courseData.screenWidth, (double) screenHeight
							/ courseData.screenHeight);
				}

				int displayWidth = (int) (courseData.screenWidth * scaleFactor);
				int displayHeight = (int) (courseData.screenHeight * scaleFactor);

				// The surface is sized before reset and play, and play receives the same
				// scale factor.
				whiteboardSurface.setLayoutParams(buildSurfaceParams(displayWidth, displayHeight));
				whiteboardSurface.requestLayout();

				whiteboardSurface.reset();
				whiteboardSurface.play(courseData, false, scaleFactor);

			} else {
				ToastUtil.show("课程数据不存在！");
			}
		}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Changes and returns the surface's existing params object rather than a new one.
	 */
	public RelativeLayout.LayoutParams buildSurfaceParams(int displayWidth, int displayHeight) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) whiteboardSurface.getLayoutParams();
		params.width = displayWidth;
		params.height = displayHeight;
		return params;
	}

	/**
	 * Positions at or past the board count are the add cell, which opens the add menu in add mode.
	 */
	@Override
	public void onItemClick(View itemCell, int clickedPosition) {
		if (clickedPosition < whiteboards.size()) {
			selectWhiteboard(clickedPosition);
		} else {
			replacingImage = false;
			showAddMenu();
		}
	}

	@Override
	public void onOrderChange(int from, int to) {// 交换动画
		// Children are indexed from the first visible item, so both swapped cells must be laid out
		// for getChildAt to return views.
		int offset = horizontalLayoutManager.findFirstVisibleItemPosition();// 第一个可见
		View leftView = null;
		View rightView = null;
		if (from < to) {
			leftView = horizontalList.getChildAt(from - offset);
			rightView = horizontalList.getChildAt(to - offset);
		} else {
			leftView = horizontalList.getChildAt(to - offset);
			rightView = horizontalList.getChildAt(from - offset);
		}
		// The lower position slides right and the higher slides left, and the listener gets from
		// and to when the animation ends.
		AnimationSet animationSet = createSlideInAnimation();
		animationSet.setAnimationListener(new SwapAnimationListener(this, from, to));
		leftView.startAnimation(animationSet);
		rightView.startAnimation(createSlideOutAnimation());
	}

	/**
	 * Moves the board from one position to the other, exchanges the two background stamps,
	 * restamps each of the two boards' messages from its new anchor + 1 in list order, sorts, and
	 * then updates the selection and views.
	 */
	final void swapWhiteboards(int from, int to) {
		// created_at stays with the slot, not the board: after the move, each of the two positions
		// gets back the value it had before.
		long fromTimestamp = whiteboards.get(from).created_at;
		long toTimestamp = whiteboards.get(to).created_at;

		// 交换背景图记录的时间戳
		ChatRecord fromBackground = findImageRecord(whiteboards.get(from).bg_img);
		ChatRecord toBackground = findImageRecord(whiteboards.get(to).bg_img);
		// Swapping the background stamps moves each board's anchor to the other's slot. Both
		// boards need a type 2 or 132 record matching their bg_img.
		long temp = fromBackground.timestamp;
		fromBackground.timestamp = toBackground.timestamp;
		toBackground.timestamp = temp;

		// 白板排序
		MCWhiteBoard picture = whiteboards.remove(from);
		whiteboards.add(to, picture);
		whiteboards.get(from).created_at = fromTimestamp;
		whiteboards.get(to).created_at = toTimestamp;

		// 两个白板下方记录按序
		ArrayList<ChatRecord> records = getBoardRecords(whiteboards.get(from), false);
		ChatRecord background = findImageRecord(whiteboards.get(from).bg_img);
		long prev = background.timestamp;
		for (int i = 0; i < records.size(); i++) {
			ChatRecord r = records.get(i);
			prev += 1;
			r.timestamp = prev;
		}

		records = getBoardRecords(whiteboards.get(to), false);
		background = findImageRecord(whiteboards.get(to).bg_img);
		prev = background.timestamp;
		for (int i = 0; i < records.size(); i++) {
			ChatRecord r = records.get(i);
			prev += 1;
			r.timestamp = prev;
		}
		sortRecordsByTimestamp();

		// Example: moving 0 to 2 with board 1 selected moves the selection to 0, because the
		// selected board shifted left; a selected board that moves itself follows to its new
		// position.
		if (from < currentBoardIndex && to >= currentBoardIndex) {
			setCurrentBoard(--currentBoardIndex);
		} else if (from > currentBoardIndex && to <= currentBoardIndex) {
			setCurrentBoard(++currentBoardIndex);
		} else if (from == currentBoardIndex) {
			setCurrentBoard(to);
		}
		// No smooth scroll, since the thumbnails were already animated.
		refreshViews(false);
		scrollToSwapped(from, to);
		updateAddButton();
	}

	/**
	 * Slides right by course_ware_width over 200 ms while alpha goes 1 → 0.5 → 1, through one
	 * reversed 100 ms repeat.
	 */
	private AnimationSet createSlideInAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(getApplicationContext(), android.R.interpolator.accelerate_decelerate);
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,
				getResources().getDimension(R.dimen.course_ware_width), 0.0f, 0.0f);
		translateAnimation.setDuration(200L);
		animationSet.addAnimation(translateAnimation);
		AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.5f);
		fadeAnimation.setRepeatCount(1);
		fadeAnimation.setFillBefore(true);
		fadeAnimation.setDuration(100L);
		fadeAnimation.setRepeatMode(AlphaAnimation.REVERSE);
		animationSet.addAnimation(fadeAnimation);
		return animationSet;
	}

	/**
	 * Mirror of createSlideInAnimation, sliding left by the same width.
	 */
	private AnimationSet createSlideOutAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(getApplicationContext(), android.R.interpolator.accelerate_decelerate);
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,
				-getResources().getDimension(R.dimen.course_ware_width), 0.0f, 0.0f);
		translateAnimation.setDuration(200L);
		animationSet.addAnimation(translateAnimation);
		AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.5f);
		fadeAnimation.setRepeatCount(1);
		fadeAnimation.setFillBefore(true);
		fadeAnimation.setDuration(100L);
		fadeAnimation.setRepeatMode(AlphaAnimation.REVERSE);
		animationSet.addAnimation(fadeAnimation);
		return animationSet;
	}

	/**
	 * Keeps a neighbour of the target visible: moving right scrolls to to + 1 unless to is the
	 * last item, and moving left scrolls to to − 1 unless to is 0.
	 */
	private void scrollToSwapped(int from, int to) {
		if (to > from && to < whiteboardThumbAdapter.getItemCount() - 1) {
			horizontalList.scrollToPosition(to + 1);
		} else if (to < from && to > 0) {
			horizontalList.scrollToPosition(to - 1);
		}
	}

	/**
	 * Sorts allRecords in place by ChatRecordComparator; boardRecords is not touched.
	 */
	private void sortRecordsByTimestamp() {
		Collections.sort(allRecords, new ChatRecordComparator(this));
	}

	/**
	 * Only board cells open the menu; the add cell is ignored.
	 */
	@Override
	public void onItemLongClick(View view, int position) {// 长按显示菜单
		if (position < whiteboards.size()) {
			String[] items = getResources().getStringArray(R.array.courseware_menu_list);
			dialog = DialogUtils.showListDialog(this, items, new RecordMenuItemClickListener(
					this, position));
		}
	}

	/**
	 * Built once and reused afterwards.
	 */
	private void showAddMenu() {
		if (bottomMenu == null) {
			bottomMenu = createAddMenu();
		}
		if (!bottomMenu.isShowing()) {
			bottomMenu.show(this);
		}
	}

	/**
	 * Returns whether the menu was open, which lets back presses close it first; closing it also
	 * drops a pending replace.
	 */
	private boolean dismissAddMenu() {
		boolean popupIsShowing = false;
		if (bottomMenu != null && bottomMenu.isShowing()) {
			replacingImage = false;
			bottomMenu.dismiss();
			popupIsShowing = true;
		}
		return popupIsShowing;
	}

	/**
	 * Item order fixes the positions onItemClick switches on: 0 album, 1 camera, 2 drawing screen,
	 * 3 cancel.
	 */
	private BottomMenu createAddMenu() {
		BottomMenu bottomMenu = BottomMenu.create(this);
		ArrayList<String> items = new ArrayList<>();
		items.add("图片");
		items.add("拍照");
		items.add("画板");
		items.add("取消");
		bottomMenu.setItems(items);
		bottomMenu.setOnItemClickListener(this);
		return bottomMenu;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:// 导入图片
			startActivityForResult(new Intent(getApplicationContext(), JHAlbumSelectorActivity.class), 18);
			break;
		case 1:// 打开相机
			startActivityForResult(ImagePickIntents.cameraIntent(), 10);
			break;
		case 2:
			startActivityForResult(new Intent(getApplicationContext(), WhiteboardActivity.class), 52);
			break;
		default:// 关闭菜单
			dismissAddMenu();
			break;
		}
		// Runs for every choice; choices 0 to 2 leave replacingImage as it was so the later result
		// can read it.
		bottomMenu.dismiss();
	}

	/**
	 * Only acts when the add cell (position whiteboards.size()) is the last visible item;
	 * otherwise the floating add view keeps its current visibility.
	 */
	void updateAddButton() {
		int lastVisibleItemPosition = horizontalLayoutManager.findLastVisibleItemPosition();
		// Position whiteboards.size() is the cell after the last board, which onItemClick treats
		// as the add cell.
		if (lastVisibleItemPosition == whiteboards.size()) {
			// 滚动到尾部
			View lastView = horizontalLayoutManager.getChildAt(horizontalLayoutManager.getChildCount() - 1);// 获取最后一个可见item
			int locationX = horizontalLayoutManager.getDecoratedLeft(lastView);// 获取其左坐标
			// Example: a 1080 screen and a 200 wide cell fit when left ≤ 880; at 900 the cell is
			// cut off and the floating add view is shown.
			if (locationX <= ScreenMetrics.width - lastView.getWidth()) {// 位置能容纳lastView
				addWhiteboardView.setVisibility(View.GONE);
			} else {
				addWhiteboardView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Checked on every touch event, not only on presses.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (whiteboardThumbAdapter.isEditable()) {
			float y = ev.getY();
			// While thumbnails are editable, a touch outside the strip's vertical band ends
			// editing and is consumed.
			if (y < horizontalList.getTop() || y > horizontalList.getBottom()) {
				// itemLongClick 后 touch down
				whiteboardThumbAdapter.setEditable(false);
				return true;
			}
		}
		// In chat edit mode, a touch above the list or left of the first row's drag handle ends
		// editing and is consumed; with no rows, left is 0.
		if (chatAdapter.isEditMode()) {
			float y = ev.getY();
			float x = ev.getX();
			int top = chatList.getTop();
			int left = 0;
			if (chatList.getChildCount() > 0) {
				View dragHandle = chatList.getChildAt(0).findViewById(R.id.drag_handle);
				left = dragHandle.getLeft();
			}
			if (y < top || x < left) {
				chatAdapter.setEditMode(false);
				return true;
			}
		}
		// Every other touch also closes the add menu before normal dispatch.
		dismissAddMenu();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {
		if (dismissAddMenu()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	/**
	 * Syncs the selection after a pager swipe; the pager is already on the page, so
	 * updatePagerVisibility is skipped.
	 */
	@Override
	public void onPageSelected(int position) {
		if (currentBoardIndex != position) {
			int prev = currentBoardIndex;
			setCurrentBoard(position);
			loadBoardRecords(position);
			scrollToSwapped(prev, position);
			updateAddButton();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Carries chat list actions (delete, audio status, reorder) back into this activity.
	 */
	private class RecordChatSession extends ChatMessageActionHandler {

		public RecordChatSession(Context context, String courseName) {
			super(context, courseName);
		}

		@Override
		public void onDelete(Object object) {
			deleteRecord(object);
		}

		@Override
		public void onStatusChanged(int position, int status) {
			onAudioPlayStatus(position, status);
		}

		/**
		 * Keeps the list that audio status positions refer to before the base class handles it.
		 */
		@Override
		public void onAudioRecordsChanged(ArrayList<ChatRecord> cmds, int type) {
			chatRecords = cmds;
			super.onAudioRecordsChanged(cmds, type);
		}

		/**
		 * Turns on drag editing; dispatchTouchEvent turns it off again.
		 */
		@Override
		public void onReorder() {
			chatAdapter.setEditMode(true);
		}
	}
}
