package com.ixraren.xuetuan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.audio.player.AudioRecorder;
import com.ixraren.microclass.R;

/**
 * The chat's voice-playback button: a tap pauses the playing record or resumes a paused one. Its
 * button view has the id controll_bg.
 */
public class WidgetChatControl extends FrameLayout implements View.OnClickListener {

	private final ImageView button;
	private AudioRecorder player;

	public WidgetChatControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		button = new ImageView(context);
		button.setId(R.id.controll_bg);
		button.setImageResource(android.R.drawable.ic_media_pause);
		button.setOnClickListener(this);
		addView(button);
	}

	/**
	 * Drives player; visible shows the button. type (1 on the record screen, 3 in the base chat
	 * screen) does not change the control.
	 */
	public void setup(int type, AudioRecorder player, boolean visible) {
		this.player = player;
		setVisibility(visible ? VISIBLE : GONE);
	}

	@Override
	public void onClick(View v) {
		if (player.getStatus() == AudioRecorder.STATUS_PLAYING) {
			player.pause();
			button.setImageResource(android.R.drawable.ic_media_play);
		} else if (player.getStatus() == AudioRecorder.STATUS_PAUSED) {
			player.resume();
			button.setImageResource(android.R.drawable.ic_media_pause);
		}
	}

	public void stop() {
		if (player != null) {
			player.stop();
		}
		button.setImageResource(android.R.drawable.ic_media_pause);
	}
}
