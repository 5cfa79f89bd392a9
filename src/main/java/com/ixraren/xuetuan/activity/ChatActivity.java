package com.ixraren.xuetuan.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.audio.player.AudioRecorder;
import com.ixraren.xuetuan.adapter.ChatMessageAdapter;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.im.ChatRecordListener;
import com.ixraren.xuetuan.share.BitmapUtils;
import com.ixraren.xuetuan.share.ToastUtil;
import com.ixraren.xuetuan.task.EmojiDownloadTask;
import com.ixraren.xuetuan.ui.widget.WidgetChatControl;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parent of the chat and course-record screens: the record list, its adapter and the long-press
 * popup, and playback of the voice records. The player's status for a record (1 playing, 2
 * paused, 3 finished or stopped) goes to onRecordSelected, onPlaybackPaused or
 * onPlaybackFinished, and the record's row is then redrawn through redrawRow.
 */
public abstract class ChatActivity extends BaseActivity implements ChatRecordListener {
	/** Sticker pack downloads in progress, by pack id, across the chat screens. */
	public static HashMap<String, EmojiDownloadTask> downloadTasks = new HashMap<String, EmojiDownloadTask>();
	public ChatMessageAdapter chatAdapter;
	protected ListView chatView;
	/** The records the adapter last reported; player keys are positions in this list. */
	protected ArrayList<ChatRecord> chatRecords;
	protected AudioRecorder audioPlayer = new AudioRecorder().setHandler(new Handler(new AudioStatusCallback(this)));
	protected WidgetChatControl audioController;
	protected PopupWindow popupWindow;
	protected boolean isTeacher = TupoApplication.userType == 1;
	protected boolean canSaveImage = true;
	/** True while the screen is not in front; queued list messages are then dropped. */
	public volatile boolean paused;
	protected boolean pendingLoad;
	protected boolean pendingSave;
	private long lastClickTime;

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	protected void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		audioPlayer.release();
		super.onDestroy();
	}

	@Override
	public void onNetworkStateChanged(boolean isNet) {
	}

	@Override
	public void onLoginStateChanged() {
	}

	/** Redraws the rows, e.g. after a screen opened from here reports a change. */
	protected void refreshChat() {
		chatAdapter.notifyDataSetChanged();
	}

	protected void finishCourse() {
		exitWithAnimation();
	}

	/** Adds a board: an image stored under bg_img/img_name, or with no img_name a screenshot at bg_img. */
	protected abstract void onImageAdded(String bg_img, String img_name);

	/** Redraws the row at a list position. */
	protected abstract void redrawRow(int position);

	public void hideMenu() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/** The popup's save-image item. */
	public void saveImageToAlbum(String url) {
		if (!TextUtils.isEmpty(url)) {
			BitmapUtils.loadBitmap(url, this, new ImageSaveCallback());
			ToastUtil.show("已经保存到相册！");
		}
	}

	/** Status of the record at key index of the player's list. Keys outside chatRecords are ignored. */
	void onAudioStatusChanged(int index, int status) {
		if (chatRecords == null || index < 0 || index >= chatRecords.size()) {
			return;
		}
		ChatRecord record = chatRecords.get(index);
		record.audioPlayStatus = status;
		switch (status) {
		case AudioRecorder.STATUS_PLAYING:
			onRecordSelected(record);
			break;
		case AudioRecorder.STATUS_PAUSED:
			onPlaybackPaused(index);
			break;
		case AudioRecorder.STATUS_FINISHED:
			onPlaybackFinished(index);
			// The player goes on to the next record by itself; still at this one means it stopped.
			if (audioPlayer.getPlayingIndex() == index) {
				onPlaybackStopped(record);
			}
			break;
		}
		redrawRow(record.listviewPosition);
	}

	/** The record has started playing. */
	@Override
	public void onRecordSelected(ChatRecord record) {
		if (record.listviewPosition != -1) {
			chatView.smoothScrollToPosition(record.listviewPosition);
		}
	}

	/** The record at index has been paused. */
	protected void onPlaybackPaused(int index) {
	}

	/** The record at index has finished or been stopped. */
	protected void onPlaybackFinished(int index) {
	}

	public void onPlaybackStopped(ChatRecord record) {
	}

	/** A tap on a voice record: pause, resume or replay it, or stop another and play it. */
	@Override
	public void onAudioClick(ChatRecord record) {
		int playedIndex = audioPlayer.getPlayingIndex();
		int status = audioPlayer.getStatus();
		if (record.arraylistPosition == playedIndex) {
			switch (status) {
			case AudioRecorder.STATUS_PLAYING:
				audioPlayer.pause();
				break;
			case AudioRecorder.STATUS_PAUSED:
				audioPlayer.resume();
				break;
			case AudioRecorder.STATUS_FINISHED:
				audioPlayer.play(record.arraylistPosition);
				break;
			}
			return;
		}
		if (status == AudioRecorder.STATUS_OTHER || status == AudioRecorder.STATUS_PLAYING || status == AudioRecorder.STATUS_PAUSED) {
			audioPlayer.stop();
		}
		audioPlayer.play(record.arraylistPosition);
	}

	/** A second tap on a sticker within 1 s shows it large. */
	@Override
	public void onStickerClick(String blobId, String blobUrl) {
		if (isDoubleTap()) {
			Intent intent = new Intent(this, ChatShowBigEmojiActivity.class);
			intent.putExtra("blob_id", blobId);
			intent.putExtra("blob_url", blobUrl);
			startActivity(intent);
		}
	}

	/** A second tap on a text message within 1 s shows it large. */
	@Override
	public void onTextClick(String text) {
		if (isDoubleTap()) {
			Intent intent = new Intent(this, ChatShowBigTextActivity.class);
			intent.putExtra("text", text);
			startActivity(intent);
		}
	}

	/** Taps on stickers and texts count together; a double tap starts a new pair. */
	private boolean isDoubleTap() {
		long current = System.currentTimeMillis();
		if (current - lastClickTime <= 1000) {
			lastClickTime = 0;
			return true;
		}
		lastClickTime = current;
		return false;
	}

	public abstract String getChatTitle();

	/** A tap on a voice record's board thumbnail (the adapter's audio_whiteboard button). */
	@Override
	public void onAudioWhiteboardClick(ChatRecord record) {
		showAudioWhiteboard(record);
	}

	/** Shows the board a voice record was made on (a tap on the record's board thumbnail). */
	public void showAudioWhiteboard(ChatRecord record) {
	}

	/** The upload-status icon of a local record (source 2); the record screens keep records locally. */
	public void onUploadStatusClick(ChatRecord record) {
	}

	// Hooks the record screens override that nothing in the apps calls.
	public void onRecordAdded(ChatRecord record) {
	}

	public void onAudioProgress(String uuid, int progress) {
	}

	public void onDraw(int shareType, int drawType, String result) {
	}

	public void onCourseLoaded() {
	}

	public void onExtraAction() {
	}

	@Override
	public void onFileClick(String name, String url) {
	}

	@Override
	public void onXuetuanCardClick(String tag) {
	}

	@Override
	public void onTribeShareClick(String tag) {
	}

	@Override
	public void onCourseShareClick(int page) {
	}

	// Callbacks for record types the record screens never hold (cards, shares, files, ads).
	@Override
	public void onInputShown() {
	}

	@Override
	public void onInputHidden() {
	}

	@Override
	public void onAvatarClick(int messageType, int status, String content) {
	}

	@Override
	public void onPictureLongClick(View v, int menuActionId, String recordId) {
	}

	@Override
	public void onTribeShareLongClick(View v, ChatRecord.TribeShareInfo textRecord) {
	}

	@Override
	public void onNameCardLongClick(View v, ChatRecord.NameCardInfo voiceRecord) {
	}

	@Override
	public void onWenbaTopicLongClick(View v, ChatRecord.WenbaShareInfo videoRecord) {
	}

	@Override
	public void onCourseShareLongClick(View v, ChatRecord.CourseShareInfo fileRecord) {
	}

	@Override
	public void onNewsLongClick(View v, ChatRecord.NewsInfo linkRecord) {
	}

	@Override
	public void onWenbaAnswerLongClick(View v, ChatRecord.WenbaShareInfo shareRecord) {
	}

	@Override
	public void onXuetuanCardLongClick(View v, ChatRecord.XuetuanCardInfo cardRecord) {
	}

	@Override
	public void onNameCardClick(ChatRecord.NameCardInfo voiceRecord) {
	}

	@Override
	public void onWenbaTopicClick(ChatRecord.WenbaShareInfo videoRecord) {
	}

	@Override
	public void onNewsClick(ChatRecord.NewsInfo linkRecord) {
	}

	@Override
	public void onWenbaAnswerClick(ChatRecord.WenbaShareInfo shareRecord) {
	}

	@Override
	public void onAvatarLongClick(String text, int count) {
	}
}
