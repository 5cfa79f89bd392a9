package com.ixraren.whiteboard.whiteboard.bean.command;

/**
 * One board command, such as "AddImage", for the shape with this id.
 */
public class Command {
	public String type;
	public int id;
}
