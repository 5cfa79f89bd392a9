/*
 * Forwards a click on a record's upload status to the hosting ChatActivity, but only for records
 * whose source is 2.
 */
package com.ixraren.xuetuan.adapter;

import android.view.View;

import com.ixraren.xuetuan.activity.ChatActivity;
import com.ixraren.xuetuan.bean.ChatRecord;

class RecordClickListener implements View.OnClickListener {

	final ChatMessageAdapter adapter;

	private final ChatRecord record;

	RecordClickListener(ChatMessageAdapter adapter, ChatRecord record) {
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		if (record.source == 2) {
			// adapter.context must be a ChatActivity or this cast fails.
			ChatActivity activity = (ChatActivity) adapter.context;
			activity.onUploadStatusClick(record);
		}
	}

}
