/*
 * Drives ApiRequest end to end against StubServer under Robolectric, using a Listener that records
 * each callback with the thread it ran on. A request is built with create(code, url, kind,
 * listener) and started by send with alternating key and value params. await then polls through
 * McSteps.until until a terminal callback stores a result, because onStateChanged and
 * handleRequest never set it. The tests check callback order and threads, the fields copied from
 * the reply, failure on a refused connection and cancellation. They also check how register, login
 * and logout change TupoApplication.selfInfo and the NetClient token, including the user restored
 * by the application's onCreate.
 */
package com.ixraren.xuetuan.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.base.net.NetClient;
import com.ixraren.microclass.McSteps;
import com.ixraren.StubServer;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.constants.ApiConstants;
import com.ixraren.youcai.TestJiangHuApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class ApiRequestTest {

	/** Notes each callback and whether it ran on the main thread. */
	static class Listener implements DataChangeListener {
		/**
		 * A Vector because callbacks append from both a background worker and the main thread; its
		 * toString gives the ordered trace the tests compare against.
		 */
		final List<String> calls = new Vector<String>();
		/**
		 * volatile so the polling in await sees a write made on another thread; it stays null
		 * until a reply, failure or cancellation arrives.
		 */
		volatile ResponseResult result;

		private static String thread() {
			// Compares the calling thread's Looper with the main one, so a worker thread with no
			// Looper also reads as background.
			return Looper.myLooper() == Looper.getMainLooper() ? " main" : " background";
		}

		public void onStateChanged(int state) {
			calls.add("state " + state);
		}

		/**
		 * The value returned here is what later appears as response.result, which the first test
		 * checks as "parsed".
		 */
		public Object handleRequest(ResponseResult result) {
			calls.add("handle" + thread());
			return "parsed";
		}

		public void onRequestCancelled(ResponseResult result) {
			calls.add("cancelled" + thread());
			this.result = result;
		}

		public void onResponse(ResponseResult result) {
			calls.add("reply" + thread());
			this.result = result;
		}

		public void onRequestFailed(int requestCode, int statusCode, String message, ResponseResult result) {
			calls.add("failed " + requestCode + " " + statusCode + " " + message + thread());
			this.result = result;
		}
	}

	private static Listener await(Listener listener) throws InterruptedException {
		McSteps.until(() -> listener.result != null);
		return listener;
	}

	/**
	 * Sends one request and returns only the server's response, for steps where the callback trace
	 * does not matter.
	 */
	private static ServerApi.ServerResponse call(int code, String url, int kind, Object... params)
			throws InterruptedException {
		Listener listener = new Listener();
		ApiRequest.create(code, url, kind, listener).send(params);
		return await(listener).result.response;
	}

	@Test
	public void repliesReachTheListenerOnTheMainThreadWithTheirStatus() throws Exception {
		String mobile = "13900060001";
		Listener sent = new Listener();
		// kind 1 is a GET: the mobile travels in the query string.
		ApiRequest.create(104, ApiConstants.URL_GET_VERIFY_CODE, 1, sent).send("mobile", mobile);
		await(sent);
		// State 0 is reported on send, parsing runs on a worker, and only then is the reply posted
		// to the main thread.
		assertEquals("[state 0, handle background, reply main]", sent.calls.toString());
		assertEquals(104, sent.result.requestCode);
		assertEquals(0, sent.result.response.status);
		assertEquals("验证码已发送", sent.result.response.message);
		assertEquals("{\"detail\":{}}", sent.result.response.body);
		assertEquals("parsed", sent.result.response.result);
		// The GET left an SMS code on StubServer for this mobile; the register below sends a wrong
		// code to get status 1 and its error text.
		assertNotNull(StubServer.smsCode(mobile));

		ServerApi.ServerResponse refused = call(99, ApiConstants.REGISTER_URL, 6, "mobile", mobile, "password",
				"secret", "smscode", "wrong");
		assertEquals(1, refused.status);
		assertEquals("验证码错误", refused.error);
		assertFalse(TupoApplication.selfInfo.isLoggedIn());
	}

	@Test
	public void noReplyGivesRequestFailedWithTheFailureMessage() throws Exception {
		// Binds an ephemeral loopback port and closes it at once, so the address given to
		// ApiConstants refuses connections and the login fails with status code 0.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		socket.close();
		ApiConstants.setServerIp(InetAddress.getLoopbackAddress().getHostAddress() + ":" + socket.getLocalPort());
		Listener listener = new Listener();

		ApiRequest.create(100, ApiConstants.LOGIN, 3, listener).send("identity", "13900060002", "password", "x");

		assertEquals("[state 0, failed 100 0 网络连接失败，请稍后重试 main]", await(listener).calls.toString());
	}

	@Test
	public void aCancelledRequestReportsOnlyItsCancellation() throws Exception {
		Listener listener = new Listener();
		Cancelable request = ApiRequest.create(104, ApiConstants.URL_GET_VERIFY_CODE, 1, listener)
				.send("mobile", "13900060003");

		// Cancelled right after send: the trace shows handleRequest still ran in the background,
		// but the main-thread callback is onRequestCancelled instead of onResponse.
		request.cancel(true);

		assertEquals("[state 0, handle background, cancelled main]", await(listener).calls.toString());
	}

	@Test
	public void aLoginLastsAcrossARestartUntilLogout() throws Exception {
		String mobile = "13900060004";
		// Registering with the real SMS code logs the user in; the logout that follows clears
		// selfInfo and sets the token to the empty string.
		call(104, ApiConstants.URL_GET_VERIFY_CODE, 1, "mobile", mobile);
		call(99, ApiConstants.REGISTER_URL, 6, "mobile", mobile, "password", "secret", "smscode",
				StubServer.smsCode(mobile));
		assertTrue(TupoApplication.selfInfo.isLoggedIn());
		call(1, ApiConstants.LOGOUT, 4);
		assertFalse(TupoApplication.selfInfo.isLoggedIn());
		assertEquals("", NetClient.getToken());
		// The server now sees no session.
		assertEquals(1, call(2, ApiConstants.COURSE_LIST_URL, 2).status);

		// Logging in again with the registered password fills userId, userInfo.name (the mobile)
		// and partnerInfo.uid from the reply.
		assertEquals(0, call(100, ApiConstants.LOGIN, 3, "identity", mobile, "password", "secret", "utype", 1).status);
		int uid = TupoApplication.selfInfo.userId;
		assertNotEquals(0, uid);
		assertEquals(mobile, TupoApplication.selfInfo.userInfo.name);
		assertEquals(uid, TupoApplication.selfInfo.partnerInfo.uid);
		// The token from the reply is sent with later requests.
		assertEquals(0, call(2, ApiConstants.COURSE_LIST_URL, 2).status);

		// The next start restores the user from Prefs "selfInfo".
		TupoApplication.selfInfo = null;
		// Rerunning the application's onCreate after nulling selfInfo rebuilds it; the same userId
		// and a course list with status 0 show both the user and the token came back.
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals(uid, TupoApplication.selfInfo.userId);
		assertEquals(0, call(2, ApiConstants.COURSE_LIST_URL, 2).status);

		// After this logout the restart finds no logged-in user, so logout also cleared what
		// onCreate restores from.
		call(1, ApiConstants.LOGOUT, 4);
		RuntimeEnvironment.getApplication().onCreate();
		assertFalse(TupoApplication.selfInfo.isLoggedIn());
	}
}
