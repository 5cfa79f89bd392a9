/*
 * Starts the download of one emoji package when its row's download button is tapped. It registers
 * the running task in the static ChatActivity.downloadTasks map, with the package id as a string
 * for the key. EmojiPackageAdapter checks the same key to show the row as downloading, so both
 * sides must build the key the same way.
 */
package com.ixraren.xuetuan.adapter;

import android.view.View;

import com.base.util.FileUtil;
import com.ixraren.microclass.AppResources;
import com.ixraren.xuetuan.activity.ChatActivity;
import com.ixraren.xuetuan.adapter.EmojiPackageAdapter.EmojiPackageViewHolder;
import com.ixraren.xuetuan.bean.EmojiPackage;
import com.ixraren.xuetuan.share.ResourceUtil;
import com.ixraren.xuetuan.task.EmojiDownloadTask;

class EmojiDownloadClickListener implements View.OnClickListener {
	final EmojiPackageAdapter adapter;
	private final EmojiPackageViewHolder holder;
	private final EmojiPackage item;

	EmojiDownloadClickListener(EmojiPackageAdapter emojiPackageAdapter,
			EmojiPackageViewHolder holder, EmojiPackage item) {
		adapter = emojiPackageAdapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The button's background is cleared before the task starts; the task gets the button and
		// progress bar so it can update them.
		holder.downloadView
				.setBackgroundColor(ResourceUtil.getColor(AppResources.color.transparent));
		EmojiDownloadTask downloadTask = new EmojiDownloadTask(item.id,
				item.downloadUrl, FileUtil.SAVE_DIR,this.adapter.context, holder.downloadView,
				holder.progressBar);
		downloadTask.execute();
		ChatActivity.downloadTasks
				.put(String.valueOf(item.id), downloadTask);
	}
}
