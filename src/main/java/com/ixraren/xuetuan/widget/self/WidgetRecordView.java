/*
 * Recording overlay that drives a Recorder and mirrors its progress on screen. The view calls
 * start or stop on the recorder, and the recorder answers through a Handler whose callback is
 * handleMessage. That callback starts the microphone animation, counts elapsed seconds against a
 * sixty-second cap, hides the overlay when recording ends and passes the outcome to the
 * RecordListener. The action tag given to stop decides which listener callback, if any, fires on
 * finish.
 */
package com.ixraren.xuetuan.widget.self;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.audio.recorder.Recorder;
import com.base.util.FileUtil;
import com.ixraren.microclass.AppResources;

/**
 * 录音提示框
 */
public class WidgetRecordView extends FrameLayout implements Handler.Callback {

	// 最大录音时长：单位为s
	private static final int MAX_RECORD_SECONDS = 60;

	/**
	 * Tags passed to Recorder.stop and compared with the finish message's "action" string. "stop"
	 * ends with no callback, "send" leads to onRecordSend, and "timeout" leads to onRecordTimeout.
	 */
	private static final String ACTION_STOP = "stop";
	private static final String ACTION_SEND = "send";
	private static final String ACTION_TIMEOUT = "timeout";
	private TextView tipText;
	private TextView timeText;
	private TextView timeSignText;
	protected Recorder recorder;
	private ImageView imageView;
	private AnimationDrawable animation;
	private RecordListener recordListener;
	/**
	 * Reset to 0 on MSG_STARTED and raised by one on each MSG_TICK.
	 */
	private int elapsedSeconds = 0;

	public WidgetRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		this.setBackgroundColor(getResources().getColor(AppResources.color.transparent));
		inflate(getContext(), AppResources.layout.widget_record_view, this);
		tipText = (TextView) findViewById(AppResources.id.tip_text);
		timeText = (TextView) findViewById(AppResources.id.time_text);
		timeSignText = (TextView) findViewById(AppResources.id.time_sign);
		imageView = (ImageView) findViewById(AppResources.id.image);
		initRecorder();
	}

	/**
	 * Handler(this) binds to the looper of the thread that builds the view and routes recorder
	 * messages to handleMessage. Audio is set to a 16000 Hz sample rate at 16-bit depth, written
	 * under FileUtil.audioDir.
	 */
	protected void initRecorder() {
		recorder = Recorder
				.create(0)
				.setOutputDir(FileUtil.audioDir)
				.setHandler(new Handler(this))
				.setSampleRate(16000)
				.setQuality(5)
				.setBitDepth(16);
	}

	/**
	 * 设置录音状态监听接口
	 */
	public void setOnRecordListener(RecordListener l) {
		recordListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			stopRecording();
			break;
		default:
			break;
		}
		// Returning true for every action, including ACTION_DOWN, keeps the rest of the gesture
		// coming to this view. Lifting the finger then stops with the stop tag, which calls no
		// listener.
		return true;
	}
	
	public boolean isRecording() {
		return recorder.isRecording();
	}

	/**
	 * 开始录音
	 */
	public void startRecording() {
		setVisibility(View.VISIBLE);
		imageView.setImageResource(AppResources.drawable.anim_huatong);
		tipText.setText(AppResources.string.record_text_start);
		timeText.setVisibility(View.VISIBLE);
		timeSignText.setVisibility(View.VISIBLE);
		timeText.setText(AppResources.string.record_text_wait);
		// The static microphone image stays until MSG_STARTED starts its animation.
		recorder.start();
	}

	/**
	 * 结束录音
	 */
	public void stopRecording() {
		recorder.stop("action", ACTION_STOP);
	}

	/**
	 * 发送录音 
	 */
	public void sendRecording() {
		recorder.stop("action", ACTION_SEND);
	}

	/**
	 * 设置提示框状态为取消状态
	 * @param ready true:准备删除，即准备取消
	 */
	public void setCancelState(boolean ready) {
		if (ready) {
			// animation stays null until MSG_STARTED or setCancelState(false) has assigned it,
			// hence the check.
			if (animation != null) {
				animation.stop();
			}
			imageView.setImageResource(AppResources.drawable.chat_record_delete);
			tipText.setText(AppResources.string.record_text_release);
			timeText.setVisibility(View.INVISIBLE);
			timeSignText.setVisibility(View.INVISIBLE);
		} else {
			imageView.setImageResource(AppResources.drawable.anim_huatong);
			// Assumes the anim_huatong drawable is an AnimationDrawable; otherwise the cast
			// throws.
			animation = (AnimationDrawable) imageView.getDrawable();
			animation.start();
			tipText.setText(AppResources.string.record_text_start);
			timeText.setVisibility(View.VISIBLE);
			timeSignText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case Recorder.MSG_STARTED:
			if (!(imageView.getDrawable() instanceof AnimationDrawable)) {// 录音确认启动之后再显示动画
				imageView.setImageResource(AppResources.drawable.anim_huatong);
			}
			animation = (AnimationDrawable) imageView.getDrawable();
			animation.start();// 启动动画
			elapsedSeconds = 0;
			break;
		case Recorder.MSG_FINISHED:
			// The overlay is hidden on every finish. A missing action, or the stop tag, notifies
			// no one.
			setVisibility(View.GONE); // 收起录音提示框
			Bundle data = msg.getData();
			int audioLength = data.getInt("AUDIO_LENGTH");
			String action = data.getString("action");
			if (!TextUtils.isEmpty(action)) {
				if (action.equals(ACTION_SEND)) {
					if (recordListener != null) {
						recordListener.onRecordSend(recorder.getFilePath(),
								audioLength);
					}
				} else if (action.equals(ACTION_TIMEOUT)) {
					if (recordListener != null) {
						recordListener.onRecordTimeout(recorder.getFilePath(),
								audioLength);
					}
				}
			}
			break;
		case Recorder.MSG_TICK:
			// With elapsedSeconds 51, timeLeft is 9, so the tip shows 9 seconds remaining and the
			// time shows 51. With elapsedSeconds 60, timeLeft is 0 and the recorder is stopped
			// with the timeout tag, so the 61st tick after start ends the recording.
			int timeLeft = MAX_RECORD_SECONDS - this.elapsedSeconds;
			if (timeLeft <= 0) {
				recorder.stop("action", ACTION_TIMEOUT);
			} else if (timeLeft < 10) {
				tipText.setText("您还可以录" + timeLeft + "秒");
				timeText.setText(String.valueOf(elapsedSeconds));
			} else {
				timeText.setText(String.valueOf(elapsedSeconds));
			}
			this.elapsedSeconds++;
			break;
		case Recorder.ERROR_OUTPUT_DIR:
		case Recorder.ERROR_START:
		case Recorder.ERROR_STOP:
		case Recorder.ERROR_RECORDING:
		case 14:
		case 15:
		case 16:
		case 19:
			// Every error code, named or numeric, reaches onRecordFailed only when a listener is
			// set. This branch leaves the overlay visible.
			if (recordListener != null) {
				recordListener.onRecordFailed();
			}
			break;
		default:
			break;
		}
		// Returning true marks every message as handled, including unknown codes.
		return true;
	}

	/**
	 * 录音状态监听接口
	 */
	public interface RecordListener {

		/**
		 * 录音超时结束
		 * @param audioSrc   音频文件
		 * @param audioLength   音频长度
		 */
		public void onRecordTimeout(String audioSrc, int audioLength);

		/**
		 * 发送录音
		 * @param audioSrc   音频文件
		 * @param audioLength   音频长度
		 */
		public void onRecordSend(String audioSrc, int audioLength);
		
		public void onRecordFailed();
	}
}
