/*
 * Adds one case to the base chat input's click handling: a tap on the extra-image button closes
 * the extra panels and opens MicroClassActivity for a result with request code 18, and then the
 * base onClick still runs for that view and for every other view.
 */
package com.ixraren.microclass.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.ixraren.microclass.AppResources;
import com.ixraren.microclass.activity.MicroClassActivity;
import com.ixraren.xuetuan.im.ChatInputView;

public class MCChatInputView extends ChatInputView {
	
	public MCChatInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onClick(View v) {		
		// 启动微课
		int viewId = v.getId();
		if (viewId == AppResources.id.send_extra_image) {
			dismissExtraPanels();
			launchForResult(new Intent(getContext(), MicroClassActivity.class),
					18);
		}
		super.onClick(v);
	}
}
