package com.ixraren.xuetuan.net;

/**
 * Tells the request's listener, on the main thread, how the request ended.
 */
class RequestResultRunnable implements Runnable {
	final ApiRequest request;
	private final int code;

	RequestResultRunnable(ApiRequest request, int code) {
		this.request = request;
		this.code = code;
	}

	@Override
	public void run() {
		if (request.cancelled) {
			request.listener.onRequestCancelled(request.result);
		} else if (request.result.response != null) {
			request.listener.onResponse(request.result);
		} else {
			request.listener.onRequestFailed(request.result.requestCode, code, "网络连接失败，请稍后重试", request.result);
		}
	}
}
