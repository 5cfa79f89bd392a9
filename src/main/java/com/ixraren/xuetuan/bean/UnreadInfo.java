package com.ixraren.xuetuan.bean;

public class UnreadInfo {
	public int unreadCount;
}
