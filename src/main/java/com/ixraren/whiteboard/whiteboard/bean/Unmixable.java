package com.ixraren.whiteboard.whiteboard.bean;

/**
 * Marks beans that are stored as JSON and must keep their field names.
 */
public interface Unmixable {
}
