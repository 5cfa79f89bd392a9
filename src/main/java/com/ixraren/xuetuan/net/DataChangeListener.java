package com.ixraren.xuetuan.net;

/**
 * Receives the progress and the outcome of an ApiRequest. handleRequest runs on the request's
 * background thread; the other callbacks run on the main thread.
 */
public interface DataChangeListener {

	/** The request is starting; state is a BaseActivity view state. */
	void onStateChanged(int state);

	/** Parses a server reply off the main thread; the return value lands in response.result. */
	Object handleRequest(ResponseResult result);

	void onRequestCancelled(ResponseResult result);

	/** Every server reply; response.status 0 is success. */
	void onResponse(ResponseResult result);

	/** No usable reply (network or HTTP failure); message is shown to the user. */
	void onRequestFailed(int requestCode, int statusCode, String message, ResponseResult result);
}
