package com.ixraren.xuetuan.net;

/**
 * What the server sends back, as JsonParser reads it.
 */
public class ServerApi {

	/**
	 * The reply envelope {"status":0,"message":"...","error":"...","body":{...}}; status 0 is
	 * success.
	 */
	public static class ServerResponse {
		public int status;
		public String message;
		public String error;
		/** The "body" member as JSON text, e.g. {"detail":{...}}. */
		public String body;
		/** What the listener's handleRequest made of the reply. */
		public Object result;
	}

	/**
	 * The latest release announced by the version check.
	 */
	public static class UserCache {
		public int versionCode;
		public String versionName;
		public String[] updateNotes;
		public String downloadUrl;
		public boolean forceUpdate;
		public String apkName;
	}
}
