package com.ixraren.xuetuan.net;

/**
 * What an ApiRequest hands to its DataChangeListener.
 */
public class ResponseResult {

	public int requestCode;

	public Cancelable cancelable;

	/** The server's reply; null when none arrived. */
	public ServerApi.ServerResponse response;
}
