package com.ixraren.xuetuan.bean;

/**
 * The logged-in user (TupoApplication.selfInfo): userInfo is the teacher identity (userType 1),
 * partnerInfo the student one (userType 2). userId 0 means nobody is logged in.
 */
public class SelfInfo {

	public int userId;

	public UserInfo userInfo = new UserInfo();

	public UserInfo partnerInfo = new UserInfo();

	public boolean isLoggedIn() {
		return userId != 0;
	}

	public void clear() {
		userId = 0;
		userInfo = new UserInfo();
		partnerInfo = new UserInfo();
	}

	public static class UserInfo {
		public int uid;
		public String name;
		public String photo;
	}
}
