package com.ixraren.xuetuan.net;

/**
 * A running task a screen can stop when it closes (BaseActivity.cancelAllTasks).
 */
public interface Cancelable {

	void cancel(boolean cancel);
}
