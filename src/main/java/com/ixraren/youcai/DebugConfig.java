package com.ixraren.youcai;

/**
 * 调试配置类
 * 
 */
public final class DebugConfig {

	/**
	 * debug模式开关
	 */
	public static final boolean DEBUG = false;

}
