/*
 * Shared constant tables for the micro-class screens. Nested classes group server endpoints,
 * string keys, integer request codes and upload action names. Readers and writers agree only
 * through these exact values.
 */
package com.ixraren.microclass;

import com.ixraren.xuetuan.constants.ApiConstants;

public class MicroClassConstants {

	public final static int KNOWLEDGE_TYPE = 2;
	
	/**
	 * Both formats use SimpleDateFormat pattern letters. In TODAY_TIME_FORMAT the Chinese word is
	 * not an ASCII pattern letter, so it is printed literally; for example 14:05 formats as "今天
	 * 14:05".
	 */
	public final static String DATE_FORMAT = "yyyy-MM-dd";
	
	public final static String TODAY_TIME_FORMAT = "今天 HH:mm";

	/**
	 * Every endpoint except DEFAULT_IMAGE_URL is ApiConstants.BASE_URL plus a path, so changing
	 * the base moves all of them together. DEFAULT_IMAGE_URL is absolute and does not follow the
	 * base.
	 */
	public static class ApiUrls {
		
		public final static String DEFAULT_IMAGE_URL = "http://cdn.example/static/cms/app/youcai/webwxgetmsgimg.jpg";
		
		public final static String CHCOURSE_URL = ApiConstants.BASE_URL + "/chcourse";

		public final static String LOGIN_URL = ApiConstants.BASE_URL + "/login?action=ulogin";

		/**
		 * SET_HIDE_URL and MODIFY_RECORD_URL use the same /chcourse path as CHCOURSE_URL and
		 * differ from it only by their action query parameter.
		 */
		public final static String SET_HIDE_URL = ApiConstants.BASE_URL + "/chcourse?action=set_hide";
		
		public final static String MODIFY_RECORD_URL = ApiConstants.BASE_URL + "/chcourse?action=modify_record";

		/**
		 * The parent_ids query value is fixed in the string, so this URL always asks for the same
		 * parent's sub-nodes.
		 */
		public final static String SUB_NODES_URL = ApiConstants.BASE_URL + "/probrepo/node/querysub?parent_ids=35646";

		public final static String YOUCAI_CONFIG_URL = ApiConstants.BASE_URL + "/youcai?action=config";

		public final static String FEEDBACK_URL = ApiConstants.BASE_URL + "/feedback";

	}

	/**
	 * Keys match on their exact text, not on the constant name. WhiteBoardClickListener, for
	 * example, uses KEY_CLASS_ID as an Intent extra name, so changing a value breaks any side
	 * still using the old text. The values are not uniform: the two knowledge-id keys are camel
	 * case while the rest use underscores, and KEY_STAT_COURSES's value puts its words in the
	 * reverse order of its name.
	 */
	public static class ParamKeys {

		public static final String KEY_TOP = "top";
		
		public static final String KEY_SUM = "sum";
		
		public static final String KEY_DESC = "desc";
		
		public static final String KEY_PLAY = "play";
		
		public static final String KEY_PRICE = "price";
		
		public static final String KEY_WEIKE = "weike";
		
		public static final String KEY_NODES = "nodes";
		
		public static final String KEY_RECORD = "record";
		
		public static final String KEY_REWARD = "reward";
		
		public static final String KEY_UPLOAD = "upload";
		
		public static final String KEY_ACCOUNT = "account";
		
		public static final String KEY_CHILDREN = "children";
		
		public static final String KEY_IMG_NAME = "img_name";
		
		public static final String KEY_MESSAGES = "messages";
		
		public static final String KEY_IS_LOCAL = "is_local";
		
		public static final String KEY_COMPLETE = "complete";
		
		public static final String KEY_CLASS_ID = "class_id";
		
		public static final String KEY_RECORD_ID = "record_id";
		
		public static final String KEY_SOUNDTYPE = "soundtype";
		
		public static final String KEY_VIDEOINFO = "videoinfo";
		
		public static final String KEY_MICROCLASS = "microclass";
		
		public static final String KEY_PAY_PRICES = "pay_prices";		
		
		public static final String KEY_DESCRIPTION = "description";
		
		public static final String KEY_EDIT_RECORD = "edit_record";
		
		public static final String KEY_ORIGIN_TIME = "origin_time";
		
		public static final String KEY_SHARE_TITLE = "share_title";
		
		public static final String KEY_STAT_COURSES = "courses_stat";
		
		public static final String KEY_SYSTEM_TAGS = "system_tags";
		
		public static final String KEY_NEW_COURSE_ID = "new_course_id";
		
		public static final String KEY_UPLOAD_RESULT = "upload_result";
		
		public static final String KEY_KNOWLEDGE_NAME = "knowledge_name";
		
		public static final String KEY_KNOWLEDGE_NODE = "knowledge_node";
		
		public static final String KEY_COURSE_PLAYBACK = "course_playback";
		
		public static final String KEY_KNOWLEDGE_NODES = "knowledge_nodes";
		
		public static final String KEY_WECHAT_NICKNAME = "wechat_nickname";
		
		public static final String KEY_FIRST_KNOWLEDGE_ID = "firstKonwledgeId";
		
		public static final String KEY_SHARE_CONTENT_URL = "share_content_url";
		
		public static final String KEY_SECOND_KNOWLEDGE_ID = "secondKonwledgeId";
		
		public static final String KEY_MODIFY_RECORD_META = "modify_record_meta";

	}

	/**
	 * Each code is named after its own value. Keep them distinct so code that switches on a
	 * returned code can tell them apart. MicroClassApp.DEFAULT_REQUEST_CODE is kept separately
	 * from this table.
	 */
	public static class RequestCodes {

		public final static int REQUEST_CODE_1 = 1;
		
		public final static int REQUEST_CODE_105 = 105;
		
		public final static int REQUEST_CODE_106 = 106;
		
		public final static int REQUEST_CODE_107 = 107;
		
		public final static int REQUEST_CODE_108 = 108;
		
		public final static int REQUEST_CODE_109 = 109;
		
		public final static int REQUEST_CODE_110 = 110;
		
		public final static int REQUEST_CODE_111 = 111;

	}

	/**
	 * The two action strings differ only in their last word, so a receiver must compare the full
	 * string to tell success from failure.
	 */
	public static class UploadActions {

		public final static String ACTION_UPLOAD_SUCCEED = "action_upload_file_succeed";

		public final static String ACTION_UPLOAD_FAILED = "action_upload_file_failed";

	}
	
}
