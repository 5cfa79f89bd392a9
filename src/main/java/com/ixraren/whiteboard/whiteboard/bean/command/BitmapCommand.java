/*
 * The command CommandFactory makes for "AddImage", with the image placement in details.
 */
package com.ixraren.whiteboard.whiteboard.bean.command;

public class BitmapCommand extends Command {
	public BitmapInfo details;
}
