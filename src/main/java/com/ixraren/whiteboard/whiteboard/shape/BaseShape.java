package com.ixraren.whiteboard.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixraren.whiteboard.whiteboard.bean.command.Command;
import com.ixraren.whiteboard.whiteboard.common.BoardContext;

/**
 * A shape on the board. A new shape creates its command; a shape rebuilt from a saved command
 * restores its info from it.
 */
public abstract class BaseShape {
	public int id;
	public Paint paint;
	public Command command;
	public BoardContext boardContext;

	public BaseShape(int id, float x, float y, Paint paint) {
		this.id = id;
		this.paint = paint;
		setPosition(x, y);
		createCommand();
	}

	public BaseShape(int id, float x, float y, Paint paint, Command command, BoardContext ctx) {
		this.id = id;
		this.paint = paint;
		this.command = command;
		this.boardContext = ctx;
		setPosition(x, y);
		restoreInfo();
	}

	public abstract void setPosition(float x, float y);

	protected abstract void createCommand();

	public abstract void updatePosition(float x, float y);

	public abstract void draw(Canvas canvas);

	public abstract void restoreInfo();
}
