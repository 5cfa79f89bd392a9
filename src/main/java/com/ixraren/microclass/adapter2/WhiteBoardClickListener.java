/*
 * Click handler for one whiteboard page. A background-only board opens CourseWhiteBoardActivity
 * for its course; any other board opens MCGalleryActivity in landscape, starting at the page's
 * index and showing the adapter's imageUrls.
 */
package com.ixraren.microclass.adapter2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.ixraren.microclass.MicroClassConstants;
import com.ixraren.microclass.activity.CourseWhiteBoardActivity;
import com.ixraren.microclass.activity.MCGalleryActivity;
import com.ixraren.microclass.bean.MCWhiteBoard;
import com.ixraren.microclass.course.CourseStorage;

class WhiteBoardClickListener implements View.OnClickListener {

	/**
	 * Holds the adapter's isBackground value, which is true when the board's img_name is empty.
	 */
	private final boolean isEmptyBoard;
	private final MCWhiteBoard board;
	private final int position;
	final WhiteBoardAdapter adapter;

	WhiteBoardClickListener(WhiteBoardAdapter adapter, boolean isEmptyBoard, MCWhiteBoard board, int position) {
		this.adapter = adapter;
		this.isEmptyBoard = isEmptyBoard;
		this.board = board;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		if (isEmptyBoard == true) {
			intent = new Intent(adapter.context, CourseWhiteBoardActivity.class);
			intent.putExtra(MicroClassConstants.ParamKeys.KEY_CLASS_ID, board.courseid);
			// course_id carries the name of the folder holding bg_img, as
			// CourseStorage.getParentFolderName reports it. This is separate from the courseid
			// sent under KEY_CLASS_ID.
			intent.putExtra("course_id", CourseStorage.getParentFolderName(board.bg_img));
		} else {
			intent = new Intent(adapter.context, MCGalleryActivity.class);
			intent.putExtra("screen_orientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// The page position doubles as the gallery index, because imageUrls has one entry per
			// board in page order.
			intent.putExtra("cur_Index", position);
			intent.putStringArrayListExtra("image_url", adapter.imageUrls);
		}
		adapter.context.startActivity(intent);

	}

}
