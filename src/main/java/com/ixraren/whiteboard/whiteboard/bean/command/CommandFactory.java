package com.ixraren.whiteboard.whiteboard.bean.command;

import com.ixraren.whiteboard.whiteboard.common.BoardContext;

public class CommandFactory {

	/**
	 * "AddImage" gives a BitmapCommand, any other type a plain Command.
	 */
	public static Command create(String type, int id, BoardContext ctx) {
		Command command = "AddImage".equals(type) ? new BitmapCommand() : new Command();
		command.type = type;
		command.id = id;
		return command;
	}
}
