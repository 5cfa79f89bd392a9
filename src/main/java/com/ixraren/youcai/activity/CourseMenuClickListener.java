/*
 * Opens the knowledge label picker for the course being edited.
 */
package com.ixraren.youcai.activity;

import android.view.View;

import com.ixraren.youcai.label.LabelDialog;

/**
 * 课程编辑界面中打开标签选择对话框的点击回调类
 * 
 */
class CourseMenuClickListener implements View.OnClickListener {
	CourseMenuClickListener(CourseInfoActivity courseInfoActivity) {
		activity = courseInfoActivity;
	}

	final CourseInfoActivity activity;

	@Override
	public void onClick(View v) {
		// A new dialog is built on each click, seeded with all nodes from buildLabelNodes and the
		// course's current knowledge nodes as the selection; choices go to activity.labelListener.
		LabelDialog dialog = new LabelDialog(activity);
		dialog.setNodesAndSelection(activity.buildLabelNodes(),
				activity.course.knowledgeNodes);
		dialog.setListener(activity.labelListener);
		dialog.show();
	}
}
