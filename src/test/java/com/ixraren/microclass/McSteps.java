package com.ixraren.microclass;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.data.prefs.Prefs;
import com.base.net.NetClient;
import com.ixraren.StubServer;
import com.ixraren.xuetuan.constants.ApiConstants;
import com.ixraren.xuetuan.net.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Steps the microclass tests share: a logged-in user on the stand-in server, and waiting. */
public final class McSteps {

	private McSteps() {
	}

	/** Posts form to url, with the login token when one is given; returns the reply. */
	public static String post(String url, String form, String... token) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		if (token.length > 0) {
			connection.setRequestProperty("token", token[0]);
		}
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(form.getBytes(StandardCharsets.UTF_8));
		out.close();
		InputStream in = connection.getInputStream();
		String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return reply;
	}

	/** Registers mobile on the stand-in server with the password "secret"; returns the reply. */
	public static String register(String mobile) throws Exception {
		post(ApiConstants.URL_SEND_REGISTER_SMS, "mobile=" + mobile);
		return post(ApiConstants.REGISTER_URL, "mobile=" + mobile + "&password=secret&smscode=" + StubServer.smsCode(mobile));
	}

	/** Registers mobile on the stand-in server and keeps the user as a login reply is kept. */
	public static void login(String mobile) throws Exception {
		JSONObject user = JSON.parseObject(register(mobile)).getJSONObject("body").getJSONObject("detail");
		NetClient.setToken(user.getString("token"));
		JsonParser.parseSelfInfo(user.toJSONString());
		Prefs.getInstance().putString("selfInfo", user.toJSONString());
	}

	/** Runs the main looper for half a second, its clock moving with real time. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/**
	 * Runs the main looper, its clock moving with real time, until done says so, up to 10 s;
	 * returns what done says last.
	 */
	public static boolean until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return done.getAsBoolean();
	}

	/** The first view of type in view's tree. */
	public static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The view with id in the newest window showing it, e.g. a popup's button. */
	public static View inWindows(int id) {
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		String[] names = windows.getViewRootNames();
		for (int i = names.length - 1; i >= 0; i--) {
			View found = windows.getRootView(names[i]).findViewById(id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
