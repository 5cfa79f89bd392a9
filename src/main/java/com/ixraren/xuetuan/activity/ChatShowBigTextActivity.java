/*
 * Shows one text message large with its emoji rendered, opened from the chat list by a double tap,
 * which passes it as extra "text"; a tap on the text closes it.
 */
package com.ixraren.xuetuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixraren.microclass.R;
import com.ixraren.xuetuan.share.EmojiLoader;

/**
 * One text message (extra "text"), large, with its emoji; a tap closes it.
 */
public class ChatShowBigTextActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_text);
		TextView textView = (TextView) findViewById(R.id.big_text);
		EmojiLoader.showEmoji(this, textView, getIntent().getStringExtra("text"), 2);
		// Only the text view has the listener, so taps outside the text leave the screen open.
		textView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
