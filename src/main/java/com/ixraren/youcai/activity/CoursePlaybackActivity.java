/*
 * Reuses ClassRecordActivity as a playback screen. It swaps in its own layout, hides the input
 * view, and builds the chat list as a drag-sortable list backed by a ChatAudioAdapter. The title
 * shows courseName, and the back icon leaves with the exit animation. The long-click and
 * extra-action callbacks are empty, so those gestures do nothing on this screen.
 */
package com.ixraren.youcai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.ixraren.microclass.activity.ClassRecordActivity;
import com.ixraren.youcai.R;
import com.ixraren.youcai.adapter.ChatAudioAdapter;

import java.util.Collections;
import java.util.LinkedHashMap;

public class CoursePlaybackActivity extends ClassRecordActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void handleIntent(boolean isFoundered, Intent intent) {
		super.handleIntent(isFoundered, intent);
	}

	@Override
	protected void setContentLayout(Activity context, int layoutId) {
		// Ignores the layoutId the parent passes and always uses the playback layout.
		super.setContentLayout(context, R.layout.activity_course_playback);
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		// Runs after the parent's setup, then hides inputView so no new entry can be typed.
		inputView.setVisibility(View.GONE);
	}

	@Override
	protected void initChatList() {
		// Fills the parent's fields listView, recordMap, chatAdapter and chatView. recordMap is a
		// synchronized, insertion-ordered map, so entries keep their order and access is
		// serialized across threads.
		listView = (DragSortListView) findViewById(R.id.chat_list);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		recordMap = Collections.synchronizedMap(new LinkedHashMap<>());
		chatAdapter = new ChatAudioAdapter(this, classId, chatType, this);
		listView.setAdapter(chatAdapter);
		// dropListener comes from the parent and handles a row dropped at a new position.
		listView.setDropListener(dropListener);
		chatView = listView;
		chatView.setSelected(true);
		listView.setOnScrollListener(this);
	}

	@Override
	protected void initTitleBar() {
		ImageView back = (ImageView) findViewById(R.id.home);
		back.setVisibility(View.VISIBLE);
		back.setImageResource(R.drawable.icon_back);
		back.setOnClickListener(this);
		ImageView homeRight = (ImageView) findViewById(R.id.home_right);
		homeRight.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.title);
		// The title shows courseName.
		title.setText(courseName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			exitWithAnimation();
			break;
		}
		// super.onClick still runs after exitWithAnimation.
		super.onClick(v);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Swaps the exit transition for a slide out to the right once super has begun finishing.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	public void onTextLongClick(View view, String text, int position) {
	}

	@Override
	public void onCourseRecordLongClick(View view, String text) {
	}

	@Override
	public void onImageLongClick(View view, int position, String text, String extra) {
	}

	@Override
	public void onAudioLongClick(View view, int position, String text, int value) {
	}

	@Override
	public void onExtraAction() {
	}

}
