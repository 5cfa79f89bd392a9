/*
 * Delete item of the action menu on the class record screen. It shows a confirm dialog whose
 * confirm button is the activity's deleteConfirmListener, then closes the action menu.
 */
package com.ixraren.microclass.activity;

import android.view.View;

import com.ixraren.xuetuan.share.DialogFactory;

class DeleteClickListener implements View.OnClickListener {
	final ClassRecordActivity activity;

	DeleteClickListener(ClassRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog = DialogFactory.getInstance().showConfirmDialog(activity, null, "确定要删除该课程吗？",
				null, null, activity.deleteConfirmListener, null);
		activity.actionDialog.dismiss();
	}
}
