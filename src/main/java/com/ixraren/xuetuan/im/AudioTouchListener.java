/*
 * Turns press, drag and release on the voice button into recording calls on the input view's
 * ChatInputCallback. Press starts recording, or cancels one already running. Dragging out of or
 * back into the button flips the cancel state and the button image. Releasing inside finishes the
 * recording; releasing outside cancels it. The audioPressed and touchInside flags are shared with
 * ChatInputView.
 */
package com.ixraren.xuetuan.im;

import android.view.MotionEvent;
import android.view.View;

import com.base.util.ScreenMetrics;
import com.ixraren.microclass.AppResources;
import com.ixraren.xuetuan.share.ResourceUtil;

class AudioTouchListener implements View.OnTouchListener {

	final ChatInputView inputView;

	AudioTouchListener(ChatInputView instance) {
		inputView = instance;

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 50 dp converted to pixels and passed to ResourceUtil.isInside as the margin when
		// deciding whether a move or release counts as inside.
		int curDelta = ScreenMetrics.dpToPx(50);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Every gesture starts by clearing audioPressed and marking the finger as inside, so
			// the move branch compares against a known state.
			inputView.audioPressed = false;
			inputView.touchInside = true;
			// A press that arrives while a recording is running stops it instead of starting a
			// second one. Returning false leaves the press unconsumed here.
			if (inputView.chatInputListener.isRecording()) {
				inputView.chatInputListener.cancelRecording();
				return false;
			}
			inputView.chatInputListener.startRecording();
			inputView.audioArea.setImageResource(AppResources.drawable.chat_audio_srea_back_pressed);
			break;
		case MotionEvent.ACTION_MOVE:
			// While audioPressed is set, move and up events are not consumed. touchInside tracks
			// "inside", so callbacks fire only when that changes.
			if (!inputView.audioPressed) {
				if (ResourceUtil.isInside(v, event, curDelta)) {
					if (!inputView.touchInside) {
						inputView.touchInside = true;
						inputView.chatInputListener.setCancelState(false);
						inputView.audioArea
								.setImageResource(AppResources.drawable.chat_audio_srea_back_pressed);
					}
				} else {
					if (inputView.touchInside) {
						inputView.touchInside = false;
						inputView.chatInputListener.setCancelState(true);
						inputView.audioArea
								.setImageResource(AppResources.drawable.chat_audio_srea_back_normal);
					}
				}
			} else {
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!inputView.audioPressed) {
				if (ResourceUtil.isInside(v, event, curDelta)) {
					inputView.chatInputListener.finishRecording();
				} else {
					inputView.chatInputListener.cancelRecording();
				}
				inputView.audioArea
						.setImageResource(AppResources.drawable.chat_audio_srea_back_normal);
			} else {
				return false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A gesture taken away by a parent or the system cancels the recording.
			if (!inputView.audioPressed) {
				inputView.chatInputListener.cancelRecording();
				inputView.audioArea
						.setImageResource(AppResources.drawable.chat_audio_srea_back_normal);
			}
			break;
		}
		// Consuming the down event is what keeps the following move and up events coming to this
		// listener.
		return true;
	}
}
