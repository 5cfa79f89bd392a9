/*
 * Draws an image on the whiteboard through an accumulated Matrix while keeping bounds, the image's
 * board-space rectangle, in step with it: every transform post-concatenates onto matrix and also
 * maps bounds. When the shape builds its own command, info is the same object as that command's
 * details, so setImageWithMatrices writes the final placement straight into the command.
 * restoreInfo re-links info when the command comes from elsewhere. setPosition and updatePosition
 * only record x and y, which become the origin the next updateBitmap uses.
 */
package com.ixraren.whiteboard.whiteboard.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixraren.whiteboard.whiteboard.WhiteboardConfig;
import com.ixraren.whiteboard.whiteboard.bean.command.BitmapCommand;
import com.ixraren.whiteboard.whiteboard.bean.command.BitmapInfo;
import com.ixraren.whiteboard.whiteboard.bean.command.Command;
import com.ixraren.whiteboard.whiteboard.bean.command.CommandFactory;
import com.ixraren.whiteboard.whiteboard.common.BoardContext;
import com.ixraren.whiteboard.whiteboard.common.MatrixUtils;

/**
 * 图片对象，自动保存位置信息
 */
public class BitmapShape extends BaseShape {

	public float x;
	public float y;
	public Bitmap bitmap;
	public RectF bounds;
	public Matrix matrix = new Matrix();
	private BitmapInfo info;

	public BitmapShape(int id, float x, float y, Paint paint) {
		super(id, x, y, paint);
	}

	/**
	 * Rebuilds a shape from a command: bounds start at the origin, are moved to (x, y), then are
	 * scaled about their top-left to the command's size. For example, a 200x100 bitmap with x=10,
	 * y=20 and details 400x50 ends at (10, 20, 410, 70). command must be a BitmapCommand with
	 * details set, and bitmap must be non-null.
	 */
	public BitmapShape(int id, float x, float y, Paint paint, Command command, BoardContext ctx, Bitmap bitmap) {
		super(id, x, y, paint, command, ctx);
		this.x = 0.0f;
		this.y = 0.0f;
		updateBitmap(bitmap);
		transform(MatrixUtils.translate(x, y));
		BitmapCommand c = (BitmapCommand) command;
		transform(MatrixUtils.scale(c.details.width / bounds.width(), c.details.height / bounds.height(), bounds.left, bounds.top));
	}

	@Override
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	protected void createCommand() {
		command = CommandFactory.create("AddImage", this.id, 
				boardContext);
		info = new BitmapInfo();
		((BitmapCommand) command).details = info;
	}

	@Override
	public void updatePosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void draw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}

	public void setImage(Bitmap bitmap, String uri) {
		Matrix center = centerMatrix(bitmap);
		Matrix fit = scaleToFit(bitmap, WhiteboardConfig.WIDTH / 2.0f,
				WhiteboardConfig.HEIGHT / 2.0f);
		setImageWithMatrices(bitmap, uri, center, fit);
	}

	/**
	 * 按白板宽高等比缩放图片，缩放基准点为(cX, cY)
	 */
	private Matrix scaleToFit(Bitmap bitmap, float cX, float cY) {
		// Uses the smaller ratio so the whole image fits the board. With a 1000x800 board and a
		// 500x200 bitmap, setImage first centres it at (250, 300, 750, 500), then a scale of
		// min(2, 4) = 2 about (500, 400) gives (0, 200, 1000, 600).
		float scale = Math.min((float) WhiteboardConfig.WIDTH
				/ bitmap.getWidth(), (float) WhiteboardConfig.HEIGHT
				/ bitmap.getHeight());
		return MatrixUtils.scale(scale, scale, cX, cY);
	}

	/**
	 * 获取图片居中matrix 使图片居中
	 */
	private Matrix centerMatrix(Bitmap bitmap) {
		float dx = (WhiteboardConfig.WIDTH - bitmap.getWidth()) / 2.0f;
		float dy = (WhiteboardConfig.HEIGHT - bitmap.getHeight()) / 2.0f;
		return MatrixUtils.translate(dx, dy);
	}

	public void setImageWithMatrices(Bitmap bitmap, String uri,
			Matrix... matrices) {
		updateBitmap(bitmap);
		for (int i = 0; i < matrices.length; i++) {
			transform(matrices[i]);
		}
		if (info != null) {
			info.scale = 1;
			info.height = Math.round(bounds.height());
			info.width = Math.round(bounds.width());
			info.source = uri;
			info.x = bounds.left;
			info.y = bounds.top;
		}
	}

	private void updateBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			this.bitmap = bitmap;
			bounds = new RectF((int) x, (int) y, (int) (x + bitmap.getWidth()),
					(int) y + bitmap.getHeight());
		}
	}

	public boolean containsPoint(float x, float y) {
		return bounds.contains((int) x, (int) y);
	}

	public void transform(Matrix... matrices) {
		if (matrices != null && bounds != null) {
			for (int i = 0; i < matrices.length; i++) {
				Matrix m = matrices[i];
				matrix.postConcat(m);
				m.mapRect(bounds);
			}
		}
	}

	public float getLeft() {
		return bounds.left;
	}

	public float getTop() {
		return bounds.top;
	}

	public float getWidth() {
		return bounds.width();
	}

	public float getHeight() {
		return bounds.height();
	}

	@Override
	public void restoreInfo() {
		if (command != null) {
			info = ((BitmapCommand) command).details;
		}
	}

}
