/*
 * Applies knowledge labels chosen in LabelDialog to the edited course, refreshes the shown labels
 * and marks the course modified.
 */
package com.ixraren.youcai.activity;

import com.ixraren.microclass.knowlege.Node;
import com.ixraren.youcai.label.LabelDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程编辑界面的知识点标签选中时的事件回调类
 * 
 */
class CourseKnowledgeCallback implements LabelDialog.LabelSelectedListener {

	CourseKnowledgeCallback(CourseInfoActivity courseInfoActivity) {
		activity = courseInfoActivity;
	}

	final CourseInfoActivity activity;

	@Override
	public void onSelected(List<Node> selected) {
		// Null or an equal list (same nodes in the same order) is ignored, so modified stays
		// unchanged; this also stops the clear below from emptying the list when that same list is
		// passed back.
		if (selected == null || selected.equals(activity.course.knowledgeNodes)) {
			return;
		}

		// The existing list is cleared and refilled in place rather than replaced by the new one.
		if (activity.course.knowledgeNodes == null) {
			activity.course.knowledgeNodes = new ArrayList<Node>();
		} else {
			activity.course.knowledgeNodes.clear();
		}
		activity.course.knowledgeNodes.addAll(selected);
		activity.showLabels(selected);
		activity.modified = true;
	}
}
