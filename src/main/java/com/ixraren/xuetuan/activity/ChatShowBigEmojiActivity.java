package com.ixraren.xuetuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixraren.microclass.R;
import com.ixraren.xuetuan.share.EmojiLoader;

/**
 * One sticker (extras "blob_id" and "blob_url", as its record holds them), large; a tap closes it.
 */
public class ChatShowBigEmojiActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_emoji);
		SimpleDraweeView image = (SimpleDraweeView) findViewById(R.id.big_emoji);
		EmojiLoader.loadImage(getIntent().getStringExtra("blob_id"), getIntent().getStringExtra("blob_url"), image);
		image.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
