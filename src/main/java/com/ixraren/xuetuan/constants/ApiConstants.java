package com.ixraren.xuetuan.constants;

/**
 * 服务器地址与接口
 *
 * Every endpoint is built from BASE_URL, so setServerIp moves them all together. The default host
 * is a name, not an address; in test mode TupoApplication points it at the server in Prefs
 * "serverip" (host or host:port).
 */
public class ApiConstants {

	public final static String DEFAULT_SERVER_IP = "api.vendor.example";

	public static String BASE_URL;

	public static String LOGIN;

	public static String LOGOUT;

	public static String QQ_LOGIN;

	public static String WECHAT_LOGIN;

	public static String CHECK_MOBILE;

	public static String URL_SEND_REGISTER_SMS;

	public static String URL_GET_VERIFY_CODE;

	public static String REGISTER_URL;

	public static String COURSE_LIST_URL;

	public static String VERSION_CHECK_URL;

	static {
		setServerIp(DEFAULT_SERVER_IP);
	}

	public static void setServerIp(String serverIp) {
		BASE_URL = "http://" + serverIp;
		LOGIN = BASE_URL + "/login";
		LOGOUT = BASE_URL + "/login?action=logout";
		QQ_LOGIN = BASE_URL + "/login?action=qq";
		WECHAT_LOGIN = BASE_URL + "/login?action=wechat";
		CHECK_MOBILE = BASE_URL + "/register?action=check_mobile";
		URL_SEND_REGISTER_SMS = BASE_URL + "/register?action=send_sms";
		URL_GET_VERIFY_CODE = BASE_URL + "/register?action=verify_code";
		REGISTER_URL = BASE_URL + "/register";
		COURSE_LIST_URL = BASE_URL + "/chcourse?action=list";
		VERSION_CHECK_URL = BASE_URL + "/version";
	}
}
