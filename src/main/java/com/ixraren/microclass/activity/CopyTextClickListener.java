/*
 * Click handler that closes the chat activity's menu, copies the text captured at construction to
 * the clipboard, and then shows a toast confirming the copy.
 */
package com.ixraren.microclass.activity;

import android.view.View;

import com.ixraren.microclass.AppResources;
import com.ixraren.xuetuan.share.ResourceUtil;
import com.ixraren.xuetuan.share.ToastUtil;

class CopyTextClickListener implements View.OnClickListener {

	final BaseChatActivity activity;
	private final String text;

	CopyTextClickListener(BaseChatActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		activity.hideMenu();
		ResourceUtil.copyToClipboard(activity, text);
		ToastUtil.show(AppResources.string.toast_copy_text);
	}
}
