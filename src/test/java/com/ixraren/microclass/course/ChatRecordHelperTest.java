/*
 * Checks that ChatRecordHelper.loadCourseRecords, with MicroClassApp.isPreview set, marks
 * needPause only on whiteboards that no voice message reaches. One voice record pointing at board
 * 2 is saved with three boards, the first and the last showing the same image. Board 0 must pause
 * while board 2 must not.
 */
package com.ixraren.microclass.course;

import static org.junit.Assert.assertEquals;

import com.ixraren.microclass.MicroClassApp;
import com.ixraren.microclass.TestMicroClassApp;
import com.ixraren.microclass.bean.MCWhiteBoard;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.McSteps;
import com.ixraren.xuetuan.bean.ChatRecord;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Category(TestMicroClassApp.class)
public class ChatRecordHelperTest {

	/**
	 * A board at the given index. A null image leaves img_name null as well; otherwise img_name is
	 * "jpg".
	 */
	private static MCWhiteBoard board(int index, String image) {
		MCWhiteBoard board = new MCWhiteBoard();
		board.absoluteIndex = index;
		board.bg_img = image;
		board.img_name = image == null ? null : "jpg";
		return board;
	}

	@Test
	public void previewPausesOnlyTheBoardsNoVoiceReaches() throws Exception {
		McSteps.login("13800002500");
		// The same picture twice, and between them a board with no image at all.
		ChatRecord voice = ChatRecordHelper.createChatRecord(3, 4, "", "a.amr", 2, 1L, "", 9);
		// Ties the voice to the third board, index 2.
		voice.whiteboardIndex = 2;
		CourseStorage.saveCourseRecords("2500", "预览", Collections.singletonList(voice),
				Arrays.asList(board(0, "1.jpg"), board(1, null), board(2, "1.jpg")));
		// isPreview is static, so it is reset in finally to keep other tests out of preview mode.
		MicroClassApp.isPreview = true;
		try {
			MicroClass course = ChatRecordHelper.loadCourseRecords("2500", "预览");
			assertEquals(true, course.whiteboards.get(0).needPause);
			assertEquals(false, course.whiteboards.get(2).needPause);
		} finally {
			MicroClassApp.isPreview = false;
		}
	}
}
