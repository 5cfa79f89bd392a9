package com.ixraren.whiteboard.whiteboard.common;

/**
 * The board that shapes and their commands belong to.
 */
public class BoardContext {
}
