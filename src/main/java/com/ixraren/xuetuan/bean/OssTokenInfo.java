package com.ixraren.xuetuan.bean;

/**
 * The server's OSS settings, cached under "oss_token"; enabled selects the OSS SDK upload.
 */
public class OssTokenInfo {
	public boolean enabled;
}
