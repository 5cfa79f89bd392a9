package com.ixraren.xuetuan.observer;

/**
 * A view of the chat screen that follows the screen's role and course state; the screen calls
 * every registered observer in turn.
 */
public interface ChatObserver {

	void onRoleChanged(boolean isTeacher, int status);
}
