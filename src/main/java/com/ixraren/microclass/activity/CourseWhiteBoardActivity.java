/*
 * Plays back a recorded course on the whiteboard player. Record and playback paths are resolved
 * through CourseStorage for the class_id extra of the launching intent.
 */
package com.ixraren.microclass.activity;

import com.ixraren.basewhiteboard.activity.BasePlayerActivity;
import com.ixraren.microclass.course.CourseStorage;

import java.io.File;

public class CourseWhiteBoardActivity extends BasePlayerActivity {
	private String classId;

	@Override
	protected void init() {
		// classId is read before super.init and startPlay so any path lookup during them has it.
		classId = getIntent().getStringExtra("class_id");
		super.init();
		startPlay();
	}

	@Override
	public String getRecordPath(String recordId) {
		return CourseStorage.getDataDirPath(this.classId, recordId);
	}

	@Override
	public File getPlaybackFolder() {
		return CourseStorage.getPlaybackDir();
	}
}
