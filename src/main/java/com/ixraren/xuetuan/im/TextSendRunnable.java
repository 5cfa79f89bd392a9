/*
 * Posts a chat text and its send type to the chat send_text action on the calling thread, then
 * signals the handler with message 1.
 */
package com.ixraren.xuetuan.im;

import android.os.Handler;

import com.base.net.NetClient;
import com.base.net.RequestBuilder;
import com.ixraren.xuetuan.constants.ApiConstants;

/**
 * Sends a chat text to the server, then gives the handler message 1.
 */
class TextSendRunnable implements Runnable {
	private final Handler handler;
	private final String text;
	private final int sendType;

	TextSendRunnable(Handler handler, String text, int sendType) {
		this.handler = handler;
		this.text = text;
		this.sendType = sendType;
	}

	@Override
	public void run() {
		NetClient.getInstance().execute(RequestBuilder
				.create(0, RequestBuilder.POST, ApiConstants.BASE_URL + "/chat?action=send_text")
				.param("text", text).param("send_type", String.valueOf(sendType)));
		// This runs only after execute returns, so the handler hears of the send once the call is
		// over; the reply is not read.
		handler.sendEmptyMessage(1);
	}
}
