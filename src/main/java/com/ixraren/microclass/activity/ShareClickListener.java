/*
 * Share handler on the class record screen. It dismisses any open dialog, then refuses in
 * probation builds and for courses with no content. If a share URL already exists it shares at
 * once. Otherwise it builds a MicroClass from the in-memory records and whiteboards, starts the
 * upload service and shows a progress dialog sized by the record count.
 */
package com.ixraren.microclass.activity;

import android.view.View;
import android.widget.Toast;

import com.ixraren.microclass.MicroClassApp;
import com.ixraren.microclass.bean.MCWhiteBoard;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.course.PopupMenuHelper;
import com.ixraren.microclass.course.ShareHelper;
import com.ixraren.microclass.course.UploadIntentFactory;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.share.DialogFactory;
import com.ixraren.xuetuan.share.ShareUtils;
import com.ixraren.xuetuan.share.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class ShareClickListener implements View.OnClickListener {
	final ClassRecordActivity activity;

	ShareClickListener(ClassRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}

		if (MicroClassApp.isProbation) {
			Toast.makeText(activity.getApplicationContext(), "您当前版本是试用版，不可使用分享功能!",
					Toast.LENGTH_SHORT).show();

			return;
		}

		if (activity.hasNoContent()) {
			ToastUtil.show("当前课程还没有内容 ！");
			return;
		} else if (activity.hasShareContent) {
			ShareUtils.shareContent(activity.getApplicationContext(),
					activity.shareService, ShareHelper
							.buildShareTitle(activity.courseName), ShareHelper
							.getShareContent(activity.classId),
					activity.shareContentUrl,
					"http://image.static.example/static/icon/weike.png");
			activity.dialog = DialogFactory.getInstance().showShareDialog(activity, activity, false);
			return;
		} else {
			// Refreshes the records before copying them so recordMap holds the current set.
			activity.refreshRecords(false);
			// The map's values are copied into an ArrayList, which the field assignment below
			// requires.
			List<ChatRecord> list = new ArrayList<ChatRecord>(
					activity.recordMap.values());
			MicroClass course = new MicroClass(activity.courseName,
					activity.classId);
			course.chatRecords = (ArrayList<ChatRecord>) list;
			course.whiteboards = (ArrayList) activity.whiteboardList;
			course.knowledgeNodes = activity.knowledgeNodes;
			activity.startService(UploadIntentFactory.buildUploadIntent(
					activity.getApplicationContext(), course));

			activity.hasLoadedRecords = true;
			// The dialog gets one step per chat record, for example 4 records gives 4 steps.
			activity.uploadDialog = PopupMenuHelper.showLoadingDialog(
					activity, list.size());
		}
	}
}
