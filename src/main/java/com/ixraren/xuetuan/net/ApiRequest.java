package com.ixraren.xuetuan.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.data.prefs.Prefs;
import com.base.net.NetClient;
import com.base.net.NetResponse;
import com.base.net.RequestBuilder;
import com.ixraren.xuetuan.activity.BaseActivity;
import com.ixraren.xuetuan.activity.TupoApplication;

import java.net.HttpURLConnection;

/**
 * One call to the server: create(requestCode, url, kind, listener), then send(key, value, ...).
 * The call runs on its own thread through NetClient and the reply is parsed there; the listener
 * hears about it on the main thread. kind 1 is a GET and every other kind a POST; a successful
 * kind 3 (login) or 6 (register) logs the returned user in, a successful kind 4 (logout) logs out.
 */
public class ApiRequest implements Cancelable, Runnable {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	final ResponseResult result = new ResponseResult();
	private final String url;
	private final int kind;
	final DataChangeListener listener;
	private boolean cancelable;
	/** Shows the blocking loading view while the request runs. */
	private boolean showLoading;
	volatile boolean cancelled;
	private Object[] keyValues;

	private ApiRequest(int requestCode, String url, int kind, DataChangeListener listener) {
		result.requestCode = requestCode;
		result.cancelable = this;
		this.url = url;
		this.kind = kind;
		this.listener = listener;
	}

	public static ApiRequest create(int requestCode, String url, int kind, DataChangeListener listener) {
		return new ApiRequest(requestCode, url, kind, listener);
	}

	/** true: the listening screen cancels the request when it closes. */
	public ApiRequest setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public ApiRequest setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
		return this;
	}

	/**
	 * Sends the request with the given parameters as key, value pairs.
	 */
	public ApiRequest send(Object... keyValues) {
		this.keyValues = keyValues;
		if (cancelable && listener instanceof BaseActivity) {
			((BaseActivity) listener).addCancelable(this);
		}
		listener.onStateChanged(showLoading ? BaseActivity.STATE_LOADING : BaseActivity.STATE_NORMAL);
		new Thread(this).start();
		return this;
	}

	@Override
	public void cancel(boolean cancel) {
		cancelled = cancel;
	}

	@Override
	public void run() {
		int statusCode = -1;
		try {
			RequestBuilder builder = RequestBuilder.create(0, kind == 1 ? RequestBuilder.GET : RequestBuilder.POST, url);
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				builder.param(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
			}
			NetResponse netResponse = NetClient.getInstance().execute(builder);
			statusCode = netResponse.statusCode;
			if (statusCode == HttpURLConnection.HTTP_OK) {
				ServerApi.ServerResponse response = JsonParser.parse((String) netResponse.body);
				if (response.status == 0 && (kind == 3 || kind == 6)) {
					JSONObject user = JSON.parseObject(response.body).getJSONObject("detail");
					NetClient.setToken(user.getString("token"));
					JsonParser.parseSelfInfo(user.toJSONString());
					Prefs.getInstance().putString("selfInfo", user.toJSONString());
				} else if (response.status == 0 && kind == 4) {
					TupoApplication.selfInfo.clear();
					NetClient.setToken("");
					Prefs.getInstance().putString("selfInfo", "");
				}
				result.response = response;
				response.result = listener.handleRequest(result);
			}
		} catch (Exception e) {
			if (TupoApplication.DEBUG) {
				e.printStackTrace();
			}
			result.response = null;
		}
		mainHandler.post(new RequestResultRunnable(this, statusCode));
	}
}
