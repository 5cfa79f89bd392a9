/*
 * Lets the user draw with a finger on a WhiteboardSurface in draw mode. The right title button
 * renders the board into a bitmap, writes it as a PNG to FileUtil.TEMP_IMAGE_PATH and finishes
 * with RESULT_OK; home finishes without setting a result.
 */
package com.ixraren.xuetuan.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.base.util.FileUtil;
import com.ixraren.microclass.R;
import com.ixraren.whiteboard.whiteboard.WhiteboardSurface;
import com.ixraren.xuetuan.share.ToastUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 画板: draw with a finger; the right title button saves the drawing as a png to
 * FileUtil.TEMP_IMAGE_PATH, the file every image pick goes through, and returns RESULT_OK.
 */
public class WhiteboardActivity extends Activity implements View.OnClickListener {
	private WhiteboardSurface board;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whiteboard);
		board = (WhiteboardSurface) findViewById(R.id.whiteboard_surface);
		// Draw mode makes the surface record touches as strokes and show every stroke; without it,
		// touches are not captured.
		board.setDrawMode(true);
		findViewById(R.id.home).setOnClickListener(this);
		findViewById(R.id.bt_name_right).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.home) {
			finish();
		} else if (v.getId() == R.id.bt_name_right) {
			// The bitmap takes the view's laid-out size, so the board must have been measured with
			// a nonzero width and height, or createBitmap throws.
			Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
			// Draws the board's white background and all recorded strokes into the bitmap.
			board.draw(new Canvas(bitmap));
			try {
				FileOutputStream out = new FileOutputStream(FileUtil.TEMP_IMAGE_PATH);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				// On a failed write the screen stays open with no result set, so the user can try
				// again.
				ToastUtil.show("保存失败，请重试");
				return;
			}
			setResult(RESULT_OK);
			finish();
		}
	}
}
