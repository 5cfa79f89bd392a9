package com.ixraren.microclass;

/**
 * Each check compares against versionCategory, which MicroClassApp.onCreate reads from the
 * VERSION_CATEGORY meta-data.
 */
public class Edition {

	public final static int EDITION_STANDARD = 1; //标准版
	
	public final static int EDITION_PRO = 2; //专业版
	
	public final static int EDITION_PREMIUM = 3; //奢华版

	public static boolean isStandard(){
		return MicroClassApp.versionCategory==EDITION_STANDARD;
	}
	
	public static boolean isPro(){
		return MicroClassApp.versionCategory==EDITION_PRO;
	}
	
	public static boolean isPremium(){
		return MicroClassApp.versionCategory==EDITION_PREMIUM;
	}
	
}
