/*
 * Application subclass that copies three build flags from the application's manifest meta-data
 * into static fields at startup, so code such as Edition can read them without a Context.
 */
package com.ixraren.microclass;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixraren.xuetuan.activity.TupoApplication;

public class MicroClassApp extends TupoApplication {

	public static boolean isPreview = false;

	/**
	 * 读取自 meta-data COMPLETE
	 */
	public static boolean isComplete;

	/**
	 * 读取自 meta-data PROBATION
	 */
	public static boolean isProbation;

	/**
	 * 1.标准版   2.专业版  3.奢华版
	 */
	public static int versionCategory;

	public static final int DEFAULT_REQUEST_CODE = 123456;

	/**
	 * Reads the meta-data before calling super.onCreate, so the static flags are already set when
	 * the parent's startup runs. If the package lookup throws, the fields keep their defaults
	 * (false and 0), and 0 matches none of Edition's constants.
	 */
	@Override
	public void onCreate() {
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			isComplete = appInfo.metaData.getBoolean("COMPLETE");
			isProbation = appInfo.metaData.getBoolean("PROBATION");
			versionCategory = appInfo.metaData.getInt("VERSION_CATEGORY");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		super.onCreate();
	}

}
