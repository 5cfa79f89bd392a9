/*
 * Defines string constants, mostly lowercase underscore-joined identifiers, plus three
 * regular-expression source strings, a few display labels written in Chinese, and one helper that
 * builds a per-user key. Every member is static, so callers read the values directly with no setup
 * and no required order of calls. The only behavior is lastChatTimestampKey, which joins the fixed
 * LAST_CHAT_TIMESTAMP text to a suffix from ResourceUtil.toKeySuffix. String matching here is
 * exact and case-sensitive, so a constant's value, not its field name, decides what it pairs with.
 */
package com.ixraren.xuetuan.constants;

import com.ixraren.xuetuan.share.ResourceUtil;

/**
 * Each field is a static final String set from a literal, which makes it a compile-time constant:
 * javac copies the value into every class that reads it, so after a value changes, every user must
 * be recompiled or it keeps the old text. No constructor is declared, so Java supplies a public
 * no-argument one, but an instance would hold no state because every member is static. Being
 * constants, the fields can also serve as case labels in a switch on a String.
 */
public class RequestKeys {

	/**
	 * These fields use camelCase names ending in Key, while the rest use upper-case names. The
	 * values are three-letter lowercase strings either way, so the naming style makes no
	 * difference in behavior.
	 */
	public static final String rgbKey = "rgb";
	public static final String lsvKey = "lsv";
	public static final String lfvKey = "lfv";
	public static final String adsKey = "ads";
	public static final String ssiKey = "ssi";
	public static final String sidKey = "sid";
	public static final String tagKey = "tag";
	public static final String txtKey = "txt";
	public static final String extKey = "ext";
	public static final String urlKey = "url";

	/**
	 * In most of the list the field name is the value upper-cased, as with SEX for sex and MD5 for
	 * md5. Where a value breaks that pattern with camelCase, missing underscores, dots or
	 * non-ASCII text, a comment beside it says so, because that is where a guess from the field
	 * name gives the wrong key.
	 */
	public static final String SEX = "sex";
	public static final String PAY = "pay";
	public static final String OID = "oid";
	public static final String CID = "cid";
	public static final String UID = "uid";
	public static final String PID = "pid";
	public static final String MD5 = "md5";
	public static final String QID = "qid";
	public static final String IMG = "img";
	public static final String TOP = "top";
	public static final String DEL = "del";
	public static final String DAY = "day";
	public static final String APP = "app";
	public static final String NEW = "new";
	public static final String OLD = "old";
	public static final String ADD = "add";

	public static final String URL_PATTERN = "((((http|ftp|https):\\/\\/)|(www.))[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?)";
	/**
	 * An optional prefix comes first: three or four digits in parentheses, three or four digits
	 * followed by a hyphen, or one whitespace character. It is followed by a run of 7 to 14
	 * digits. Trace: for 0571-1234567 the prefix takes 0571- and the run takes seven digits, while
	 * 12345 fails because the run needs at least seven. For a bare 12345678 the hyphen branch
	 * reads 1234, finds no hyphen and backs off, so the whole string falls to the digit run. There
	 * are no ^ or $ anchors, so Matcher.matches requires the whole input to fit, but find accepts
	 * a match inside longer text.
	 */
	public static final String PHONE_PATTERN = "(\\(\\d{3,4}\\)|\\d{3,4}-|\\s)?\\d{7,14}";
	public static final String EMAIL_PATTERN = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
	/**
	 * This is the same text that Boolean.toString(true) returns, and Boolean.parseBoolean reads it
	 * as true. A String.equals check against it is case-sensitive, though, so TRUE or True would
	 * not compare equal.
	 */
	public static final String TRUE_VALUE = "true";

	// === 常用变量
	public static final String CHAT = "chat";
	/**
	 * The four-letter values start here. The list runs roughly from short values to long ones, but
	 * later blocks break that order, so look for an existing key by searching for its value rather
	 * than by where it should sit.
	 */
	public static final String TIME = "time";
	public static final String SIZE = "size";
	public static final String HIDE = "hide";
	public static final String MORE = "more";
	public static final String CLAN = "clan";
	public static final String UUID = "uuid";
	public static final String PULL = "pull";
	public static final String SEND = "send";
	public static final String LINK = "link";
	public static final String PIDS = "pids";
	public static final String STOP = "stop";
	public static final String BRIF = "brif";
	public static final String HREF = "href";
	public static final String USER = "user";
	public static final String KEMU = "kemu";
	public static final String TIPS = "tips";
	public static final String TYPE = "type";
	public static final String LOGS = "logs";
	public static final String TAGS = "tags";
	public static final String CITY = "city";
	public static final String DATA = "data";
	public static final String NEXT = "next";
	public static final String ROLE = "role";
	public static final String FROM = "from";
	public static final String NAME = "name";
	public static final String CODE = "code";
	public static final String COST = "cost";
	public static final String TEXT = "text";
	public static final String BEST = "best";
	public static final String MIJI = "miji";
	public static final String PAGE = "page";
	public static final String LIST = "list";
	public static final String STAR = "star";
	public static final String POST = "post";
	public static final String LOGO = "logo";
	public static final String ICON = "icon";
	public static final String YEAR = "year";
	public static final String DESC = "desc";
	public static final String WEEK = "week";
	public static final String DAYS = "days";
	public static final String FEED = "feed";
	public static final String HASH = "hash";
	/**
	 * Five-letter values follow. Java accepts two fields with the same value without complaint, so
	 * before adding a constant, search for its value; otherwise one key ends up with two names
	 * that can drift apart.
	 */
	public static final String XUEBA = "xueba";
	public static final String MAJOR = "major";
	public static final String CTYPE = "ctype";
	public static final String FORUM = "forum";
	public static final String ADMIN = "admin";
	public static final String WENBA = "wenba";
	public static final String COLOR = "color";
	public static final String START = "start";
	public static final String INBOX = "inbox";
	public static final String TOAST = "toast";
	public static final String IMAGE = "image";
	public static final String MONTH = "month";
	public static final String QUERY = "query";
	public static final String CACHE = "cache";
	public static final String TO_ID = "to_id";
	public static final String PLACE = "place";
	public static final String SCORE = "score";
	public static final String PRICE = "price";
	public static final String TUTOR = "tutor";
	public static final String MONEY = "money";
	public static final String MIDOU = "midou";
	public static final String VALUE = "value";
	public static final String GRADE = "grade";
	public static final String CHATS = "chats";
	public static final String USERS = "users";
	public static final String COUNT = "count";
	public static final String EMAIL = "email";
	public static final String PHOTO = "photo";
	public static final String TITLE = "title";
	public static final String UTYPE = "utype";
	public static final String LIMIT = "limit";
	public static final String LEVEL = "level";
	public static final String UNAME = "uname";
	public static final String RETRY = "retry";
	public static final String AD_ID = "ad_id";
	public static final String CHECK = "check";
	public static final String INDEX = "index";
	public static final String TOTAL = "total";
	public static final String LNVER = "lnver";
	public static final String CTIME = "ctime";
	public static final String SOUMO = "soumo";

	public static final String TRIBE = "tribe";
	public static final String UTIME = "utime";
	public static final String POSTS = "posts";
	public static final String VIEWS = "views";
	public static final String FILES = "files";
	public static final String VOICE = "voice";
	public static final String PLAYS = "plays";
	public static final String EXIST = "exist";
	public static final String LIKES = "likes";
	public static final String GOING = "going";
	public static final String REPLY = "reply";
	public static final String TOPIC = "topic";
	public static final String NOTES = "notes";
	public static final String LOGIN = "login";
	public static final String CLICK = "click";
	public static final String GROUP = "group";
	public static final String FAV_ID = "fav_id";
	public static final String BUNDLE = "bundle";
	public static final String INTENT = "intent";
	public static final String SOURCE = "source";
	public static final String ENDDAY = "endday";
	public static final String COURSE = "course";
	public static final String ACTION = "action";
	public static final String MOBILE = "mobile";
	public static final String STATUS = "status";
	public static final String SECRET = "secret";
	public static final String EVENTS = "events";
	public static final String UNREAD = "unread";
	public static final String REASON = "reason";
	public static final String METHOD = "method";
	public static final String OPENID = "openid";
	public static final String NOTICE = "notice";
	public static final String ISSELF = "isself";
	public static final String MODIFY = "modify";
	public static final String TIE_ZI = "tie_zi";
	public static final String IS_TOP = "is_top";
	public static final String IMAGES = "images";
	public static final String FOLLOW = "follow";
	public static final String TRIBES = "tribes";
	public static final String LENGTH = "length";
	public static final String BOARDS = "boards";
	public static final String BG_IMG = "bg_img";
	public static final String GENDER = "gender";
	public static final String APIPOS = "apipos";
	public static final String BINDMO = "bindmo";
	public static final String SHARES = "shares";
	public static final String JOINED = "joined";
	public static final String OFFSET = "offset";
	public static final String SEARCH = "search";
	public static final String FILTER = "filter";
	public static final String OUTBOX = "outbox";
	public static final String UNSTAR = "unstar";
	public static final String DELETE = "delete";
	public static final String DOC_ID = "doc_id";
	public static final String HAS_AD = "has_ad";
	public static final String LEADER = "leader";
	public static final String Q_TEXT = "q_text";
	public static final String MSG_ID = "msg_id";
	public static final String CHOOSE = "choose";
	public static final String SELECT = "select";
	public static final String BITMAP = "bitmap";
	public static final String DETAIL = "detail";
	public static final String TAG_ID = "tag_id";
	public static final String REVIEW = "review";
	public static final String CUSTOM = "custom";
	public static final String ONLINE = "online";
	public static final String GROUPS = "groups";
	public static final String AVATAR = "avatar";
	public static final String TUTORS = "tutors";
	public static final String SYSTEM = "system";
	public static final String SCHOOL = "school";
	/**
	 * The value is Chinese text rather than an ASCII key, like MY_STUDENTS, MY_XUETUAN,
	 * RECOMMEND_LABEL and the other labels further down. Such literals come through intact only
	 * when javac reads the source with the encoding it was saved in, for example via the -encoding
	 * option, so building with a different default encoding would produce garbled strings.
	 */
	public static final String BREAKTHROUGH_NUMBER = "突破号";
	public static final String PICTURE = "picture";
	public static final String CONTACT = "contact";
	public static final String Q_TITLE = "q_title";
	public static final String FROM_ID = "from_id";
	public static final String APPOINT = "appoint";
	public static final String CAPTCHA = "captcha";
	public static final String LESSONS = "lessons";
	public static final String SCHOOL2 = "school2";
	public static final String ATTACHS = "attachs";
	public static final String ENABLED = "enabled";
	public static final String SUBJECT = "subject";
	public static final String COLLEGE = "college";
	public static final String BLOB_ID = "blob_id";
	public static final String USER_ID = "user_id";
	public static final String GREATER = "greater";
	public static final String ENDTIME = "endtime";
	public static final String SMSCODE = "smscode";
	public static final String STUDENT = "student";
	public static final String VERSION = "version";
	public static final String REVIEWS = "reviews";
	public static final String XUETUAN = "xuetuan";
	public static final String UNIONID = "unionid";
	public static final String NOTICES = "notices";
	public static final String CARD_SN = "card_sn";
	public static final String IS_LIVE = "is_live";
	public static final String STAR_CT = "star_ct";
	/**
	 * A six-letter value placed among the seven-letter ones is an example of the length ordering
	 * not holding. Nothing depends on the position of a field, only on its value.
	 */
	public static final String UPDPWD = "updpwd";
	public static final String PLAYED = "played";
	public static final String LATEST = "latest";
	public static final String ANSWER = "answer";
	public static final String RATING = "rating";
	public static final String XUEBAS = "xuebas";
	public static final String NOTIFY = "notify";
	public static final String BLACKED = "blacked";
	public static final String SUBMSGS = "submsgs";
	public static final String HOWLONG = "howlong";
	/**
	 * lastest and LATEST's latest are separate keys. equals treats them as unrelated strings, so a
	 * value stored under one is never found by reading with the other.
	 */
	public static final String LASTEST = "lastest";
	public static final String SEQ_NUM = "seq_num";
	public static final String PURPOSE = "purpose";
	public static final String POST_ID = "post_id";
	public static final String ALL_END = "all_end";
	public static final String IS_FREE = "is_free";
	public static final String IS_ATED = "is_ated";
	public static final String SUMMARY = "summary";
	public static final String MEMBERS = "members";
	public static final String LEADERS = "leaders";
	public static final String HONGBAO = "hongbao";
	public static final String CONTENT = "content";
	public static final String SEND_ID = "send_id";
	public static final String INITMSG = "initmsg";
	public static final String TEACHER = "teacher";
	/**
	 * The value starts with an underscore, so it is a different string from METHOD's value method.
	 * The field name does not mirror the spelling of the value.
	 */
	public static final String METHOD_OVERRIDE = "_method";
	/**
	 * MY_STUDENTS and MY_TEACHERS hold Chinese label text. They differ from each other only in
	 * their middle character, so a comparison has to look at the whole string, not just its ends.
	 */
	public static final String MY_STUDENTS = "我的学生";
	public static final String MY_TEACHERS = "我的老师";
	public static final String CARD_PWD = "card_pwd";
	public static final String ERR_CODE = "err_code";
	public static final String GUEST_ID = "guest_id";
	public static final String CAN_JOIN = "can_join";
	public static final String XUETUANS = "xuetuans";
	public static final String CHONGZHI = "chongzhi";
	public static final String WAP_TYPE = "wap_type";
	public static final String DATETIME = "datetime";
	public static final String MSG_TYPE = "msg_type";
	public static final String Q_STATUS = "q_status";
	public static final String SUBJECTS = "subjects";
	public static final String INTEREST = "interest";
	/**
	 * The value is the camelCase isOnline, not is_online. Because keys compare case-sensitively,
	 * isonline or is_online would not match it.
	 */
	public static final String IS_ONLINE = "isOnline";
	public static final String STARTDAY = "startday";
	public static final String FILEPATH = "filepath";
	public static final String KEMUTAG1 = "kemutag1";
	public static final String KEMUTAG2 = "kemutag2";
	public static final String HOT_WORDS = "hot_words";
	public static final String IS_IMAGE = "is_image";
	public static final String COMMENTS = "comments";
	public static final String CONTACTS = "contacts";
	public static final String SET_MEAL = "set_meal";
	public static final String FILENAME = "filename";
	public static final String NICKNAME = "nickname";
	public static final String LOCATION = "location";
	public static final String LATITUDE = "latitude";
	public static final String CAN_TOP = "can_top";
	public static final String CAN_DEL = "can_del";
	public static final String IS_STAR = "is_star";
	public static final String MESSAGE = "message";
	public static final String COURSES = "courses";
	public static final String PIC_URL = "pic_url";
	public static final String ROLE_ID = "role_id";
	public static final String WAP_URL = "wap_url";
	public static final String DELETED = "deleted";
	public static final String WEEKDAY = "weekday";
	public static final String REVIEWD = "reviewd";
	public static final String EXPLAIN = "explain";
	public static final String BALANCE = "balance";
	public static final String UN_READ = "un_read";
	public static final String APP_PAGE = "app_page";
	public static final String UNGOOVER = "ungoover";
	public static final String USERINFO = "userinfo";
	public static final String PAY_TYPE = "pay_type";
	public static final String IS_MUTED = "is_muted";
	public static final String UNFOLLOW = "unfollow";
	public static final String POSITION = "position";
	public static final String CHECKPWD = "checkpwd";
	public static final String SPEAKERS = "speakers";
	public static final String CHANNELS = "channels";
	public static final String CATEGORY = "category";
	public static final String SERVERIP = "serverip";
	public static final String START_TM = "start_tm";
	public static final String HAS_STAR = "has_star";
	public static final String ACTIVITY = "activity";
	public static final String TAG_NAME = "tag_name";
	public static final String CAN_PLAY = "can_play";
	public static final String CHARGE_ID = "charge_id";
	public static final String SHOUCANGS = "shoucangs";
	public static final String THUMBNAIL = "thumbnail";
	public static final String CALL_BACK = "call_back";
	public static final String NAME_CARD = "name_card";
	public static final String JOIN_COST = "join_cost";
	public static final String ALL_SLIDE = "all_slide";
	public static final String OFFSET_ID = "offset_id";
	public static final String PAY_MONEY = "pay_money";
	public static final String ALL_CHIEF = "all_chief";
	public static final String TOP_POSTS = "top_posts";
	/**
	 * The value isxuetuan has no underscore, even though the field name has one; IS_TUANZHANG's
	 * istuanzhang follows the same pattern.
	 */
	public static final String IS_XUETUAN = "isxuetuan";
	public static final String MAX_MONEY = "max_money";
	public static final String ITEM_TYPE = "item_type";
	public static final String A_SUBJECT = "a_subject";
	public static final String MSG_COUNT = "msg_count";
	/**
	 * cur_Index combines an underscore with a capital I. Lowercasing it to match the other keys
	 * would change the key itself.
	 */
	public static final String CUR_INDEX = "cur_Index";
	public static final String IMAGE_URL = "image_url";
	public static final String PHOTO_URL = "photo_url";
	public static final String CHAT_TYPE = "chat_type";
	public static final String LIST_TYPE = "list_type";
	public static final String PASSWORD = "password";
	public static final String SHOWNAME = "showname";
	public static final String IDENTITY = "identity";
	public static final String PROVINCE = "province";
	public static final String QUESTION = "question";
	public static final String DURATION = "duration";
	public static final String HAS_MORE = "has_more";
	/**
	 * The value is the camelCase selfInfo rather than an underscore form.
	 */
	public static final String SELF_INFO = "selfInfo";
	public static final String SORTNAME = "sortname";
	public static final String BLOB_URL = "blob_url";
	public static final String ARTICLES = "articles";
	public static final String TEACHERS = "teachers";
	public static final String FRESHMAN = "freshman";
	public static final String TRIBE_ID = "tribe_id";
	public static final String IS_TODAY = "is_today";
	public static final String TO_FLOOR = "to_floor";
	public static final String FLOOR_NO = "floor_no";
	public static final String REPLY_TO = "reply_to";
	public static final String CAN_STAR = "can_star";
	public static final String IS_CHIEF = "is_chief";
	public static final String MY_TRIBE = "my_tribe";
	public static final String TIEZI_ID = "tiezi_id";
	public static final String PACKAGES = "packages";
	public static final String TIME_STR = "time_str";
	public static final String FORUM_ID = "forum_id";
	public static final String TOPIC_ID = "topic_id";
	public static final String MY_XUETUAN = "我的学团";
	public static final String META_DATA = "meta_data";
	public static final String BLOB_SIZE = "blob_size";
	/**
	 * Digits and underscores are simply part of the key text. The value is compared as a whole
	 * string and is never parsed into numbers.
	 */
	public static final String APP_1_1_2 = "app_1_1_2";
	public static final String LIVE_CAST = "live_cast";
	public static final String CITY_CODE = "city_code";
	public static final String QQ_OPENID = "qq_openid";
	public static final String SOURCE_ID = "source_id";
	public static final String FEED_LIST = "feed_list";
	public static final String ANONYMOUS = "anonymous";
	public static final String CLEAR_CID = "clear_cid";
	public static final String ACTION_ID = "action_id";
	public static final String ANSWER_ID = "answer_id";
	public static final String MORE_FEED = "more_feed";
	public static final String REVIEW_ID = "review_id";
	public static final String CAN_SHARE = "can_share";
	public static final String OSS_TOKEN = "oss_token";
	public static final String BANNER_ID = "banner_id";
	public static final String SPAM_TYPE = "spam_type";
	public static final String NOTIFY_ID = "notify_id";
	public static final String GRADE_HOME = "grade_home";
	public static final String EXPIRE_DAY = "expire_day";
	public static final String CHARGE_IDS = "charge_ids";
	public static final String TOTAL_COST = "total_cost";
	public static final String HAS_FOLLOW = "has_follow";
	public static final String MORE_TOPIC = "more_topic";
	public static final String TOPIC_LIST = "topic_list";
	public static final String LESSON_ID = "lesson_id";
	public static final String LESSON_ON = "lesson_on";
	public static final String NICK_NAME = "nick_name";
	public static final String LAST_NAME = "last_name";
	public static final String QUESTIONS = "questions";
	public static final String SOURCE_CN = "source_cn";
	public static final String USER_TYPE = "user_type";
	public static final String LONGITUDE = "longitude";
	public static final String RECOMMEND = "recommend";
	public static final String TIMESTAMP = "timestamp";
	public static final String BLOB_NAME = "blob_name";
	public static final String LAST_PAGE = "last_page";
	public static final String SENDER_ID = "sender_id";
	/**
	 * password, password2 and password3 are three distinct keys, and nothing in these declarations
	 * links them to one another.
	 */
	public static final String PASSWORD2 = "password2";
	public static final String PASSWORD3 = "password3";
	public static final String SIGN_TIME = "sign_time";
	public static final String STARTTIME = "starttime";
	public static final String EDUCATION = "education";
	public static final String ISSUE_DSC = "issue_dsc";
	public static final String SIGN_TEXT = "sign_text";
	public static final String AUTHOR_ID = "author_id";
	public static final String RICH_TEXT = "rich_text";
	public static final String PAGE_SIZE = "page_size";
	public static final String ROLE_NAME = "role_name";
	public static final String ATTENTION = "attention";
	public static final String COURSE_ID = "course_id";
	/**
	 * The label text here is the first part of RECOMMEND_XUETUAN_TITLE's value. A startsWith or
	 * contains check against this shorter label would therefore also match the longer one, while
	 * equals separates them.
	 */
	public static final String RECOMMEND_LABEL = "推荐";
	/**
	 * The value is the camelCase attachType.
	 */
	public static final String ATTACH_TYPE = "attachType";
	public static final String SUBJECT_ID = "subject_id";
	public static final String TEACH_TYPE = "teach_type";
	public static final String TOTAL_PAGE = "total_page";
	public static final String MINI_TITLE = "mini_title";
	public static final String FIRST_NAME = "first_name";
	public static final String OPEN_TIMES = "open_times";
	public static final String CREATED_AT = "created_at";
	public static final String ISSUE_TYPE = "issue_type";
	public static final String HAS_NOTICE = "has_notice";
	public static final String HOT_TRIBES = "hot_tribes";
	public static final String POST_COUNT = "post_count";
	public static final String COMMENT_CT = "comment_ct";
	public static final String RELATED_ID = "related_id";
	public static final String TRIBE_NAME = "tribe_name";
	public static final String SHARE_LINK = "share_link";
	public static final String CHARGE_NUM = "charge_num";
	/**
	 * The value is the camelCase isFixRatio.
	 */
	public static final String IS_FIX_RATIO = "isFixRatio";
	public static final String IS_ENABLED = "is_enabled";
	public static final String PACKAGE_ID = "package_id";
	public static final String XUETUAN_ID = "xuetuan_id";
	public static final String FULL_PHOTO = "full_photo";
	public static final String IMAGE_URLS = "image_urls";
	public static final String COLLECTION = "collection";
	public static final String COURSE_SEQ = "course_seq";
	public static final String LOGIN_TYPE = "login_type";
	public static final String REPLY_LIST = "reply_list";
	public static final String RECOMMENDS = "recommends";
	public static final String WHITEBOARD = "whiteboard";
	public static final String SHARE_DATA = "share_data";
	public static final String USER_COUNT = "user_count";
	public static final String TRIBE_ICON = "tribe_icon";
	public static final String SHARE_TYPE = "share_type";
	public static final String TRIBE_POST = "tribe_post";
	public static final String TRIBE_TIME = "tribe_time";
	public static final String CARD_MONEY = "card_money";
	public static final String LOCAL_INFO = "local_info";
	public static final String LOCAL_TIME = "local_time";
	public static final String EXTRA_INFO = "extra_info";
	public static final String CHATRECORD = "chatrecord";
	public static final String CHANNEL_NO = "channel_no";
	public static final String HEADER_RGB = "header_rgb";
	public static final String IS_COMMENT = "is_comment";
	public static final String CHANNEL_ID = "channel_id";
	public static final String EDIT_IMAGE = "edit_image";
	public static final String COMPONENTS = "components";
	public static final String HONGBAO_ID = "hongbao_id";
	public static final String PROFESSION = "profession";
	public static final String TEACHER_ID = "teacher_id";
	public static final String EXPERIENCE = "experience";
	public static final String BAD_REVIEW = "bad_review";
	public static final String TUTOR_NAME = "tutor_name";
	public static final String MY_COURSE_TABLE = "我的课表";
	public static final String CLAN_DETAIL = "clan_detail";
	public static final String NOTIFY_TEXT = "notify_text";
	public static final String CONTACT_IDS = "contact_ids";
	public static final String DESCRIPTION = "description";
	public static final String USER_PHOTOS = "user_photos";
	public static final String KEMUTAG_IDS = "kemutag_ids";
	public static final String TEACHER_UID = "teacher_uid";
	public static final String REAL_INTENT = "real_intent";
	public static final String ACTUAL_PAID = "actual_paid";
	public static final String GOOD_REVIEW = "good_review";
	public static final String UNREAD_CHAT = "unread_chat";
	public static final String SENDER_NAME = "sender_name";
	public static final String COURSE_NAME = "course_name";
	public static final String ANSWER_TEXT = "answer_text";
	public static final String ANSWER_TIME = "answer_time";
	public static final String QUESTION_ID = "question_id";
	public static final String ERR_CONTENT = "err_content";
	public static final String CREATE_TIME = "create_time";
	public static final String UPDATE_TIME = "update_time";
	/**
	 * The value istuanzhang has no underscore, the same pattern as IS_XUETUAN.
	 */
	public static final String IS_TUANZHANG = "istuanzhang";
	public static final String NOTICE_TYPE = "notice_type";
	public static final String NOTIFY_MSGS = "notify_msgs";
	public static final String NOTIFY_TYPE = "notify_type";
	public static final String FIRST_IMAGE = "first_image";
	public static final String RELATED_IMG = "related_img";
	public static final String COVER_PHOTO = "cover_photo";
	public static final String COURSE_NUM = "course_num";
	public static final String MORE_REPLY = "more_reply";
	public static final String START_PLAN = "start_plan";
	public static final String GROUP_TYPE = "group_type";
	public static final String FORUM_ICON = "forum_icon";
	public static final String COURSE_TAG = "course_tag";
	public static final String CAN_ATTEND = "can_attend";
	public static final String PRIME_COST = "prime_cost";
	public static final String ERR_DETAIL = "err_detail";
	public static final String SHARE_ICON = "share_icon";
	public static final String FORUM_NAME = "forum_name";
	public static final String TOTAL_LIKE = "total_like";
	public static final String FORUM_REPLY = "forum_reply";
	public static final String FORUM_TOPIC = "forum_topic";
	public static final String COST_DETAIL = "cost_detail";
	public static final String REPLY_COUNT = "reply_count";
	public static final String ANSWER_LIST = "answer_list";
	public static final String PICTURE_URL = "picture_url";
	public static final String COURSE_DATE = "course_date";
	public static final String COURSE_TIME = "course_time";
	public static final String LEADER_NAME = "leader_name";
	public static final String COURSE_CARD = "course_card";
	public static final String BOARD_INDEX = "board_index";
	public static final String DESTINATION = "destination";
	public static final String THUMB_IMAGE = "thumb_image";
	public static final String IMAGE_COUNT = "image_count";
	/**
	 * LEADER_LABEL and MEMBERS_LABEL are short Chinese labels that share their first character, so
	 * a prefix test on that character alone cannot tell them apart.
	 */
	public static final String LEADER_LABEL = "团长";
	public static final String FIND_XUETUAN = "find_xuetuan";
	public static final String NOTICE_INDEX = "notice_index";
	public static final String CHARGE_STATE = "charge_state";
	public static final String XUETUAN_CARD = "xuetuan_card";
	public static final String XUETUAN_NAME = "xuetuan_name";
	public static final String RECEIVER_IDS = "receiver_ids";
	public static final String CHANNEL_TYPE = "channel_type";
	public static final String LEADER_PHOTO = "leader_photo";
	public static final String CHANNEL_ROLE = "channel_role";
	public static final String NUM_OF_TOTAL = "num_of_total";
	public static final String CHANNEL_NAME = "channel_name";
	public static final String NUM_OF_USERS = "num_of_users";
	public static final String MESSAGE_UUID = "message_uuid";
	public static final String LOCAL_STATUS = "local_status";
	public static final String AUDIO_STUTAS = "audio_stutas";
	/**
	 * The value is the camelCase resultString.
	 */
	public static final String RESULT_STRING = "resultString";
	public static final String AUDIO_LENGTH = "audio_length";
	public static final String REQUEST_CODE = "request_code";
	public static final String ISSUE_DETAIL = "issue_detail";
	public static final String TEACHER_NAME = "teacher_name";
	public static final String INSIDE_LOGIN = "inside_login";
	public static final String MESSAGE_DATA = "message_data";
	public static final String CHAT_MESSAGE = "chat_message";
	public static final String UPLOAD_FILES = "upload_files";
	public static final String LIVE_SECONDS = "live_seconds";
	public static final String CURRENT_PAGE = "current_page";
	public static final String TIEZI_TITLE = "tiezi_title";
	public static final String SHOUCANG_ID = "shoucang_id";
	public static final String FINDER_TYPE = "finder_type";
	public static final String TODAYCOURSE = "todaycourse";
	public static final String COURSE_STAT = "course_stat";
	public static final String MORE_ANSWER = "more_answer";
	public static final String SOURCE_NAME = "source_name";
	public static final String NOTIFY_LIST = "notify_list";
	public static final String REVIEW_TAGS = "review_tags";
	public static final String STATUS_TEXT = "status_text";
	public static final String XUETUANUSER = "xuetuanuser";
	public static final String SCREEN_NAME = "screen_name";
	public static final String SOURCE_TYPE = "source_type";
	public static final String TOTAL_LIKES = "total_likes";
	public static final String NOTIFY_COUNT = "notify_count";
	public static final String FORUM_ANSWER = "forum_answer";
	public static final String XUETUAN_TYPE = "xuetuan_type";
	public static final String FORUM_STATUS = "forum_status";
	public static final String COURSE_TABLE = "course_table";
	public static final String CLEAR_UNREAD = "clear_unread";
	public static final String CLEAR_NOTIFY = "clear_notify";
	public static final String CONTENT_DESC = "content_desc";
	public static final String SELECT_TITLE = "select_title";
	public static final String ALL_MESSAGES = "all_messages";
	public static final String SUB_CATEGORY = "sub_category";
	public static final String TOP_CATEGORY = "top_category";
	public static final String MEMBERS_LABEL = "团员";
	public static final String CONTENT_TITLE = "content_title";
	public static final String CONTENT_PHOTO = "content_photo";
	public static final String BOARD_INDEXES = "board_indexes";
	public static final String NOTIFICATIONS = "notifications";
	public static final String GET_RECOMMEND = "get_recommend";
	public static final String COURSE_STATUS = "course_status";
	public static final String SCHEDULE_LIST = "schedule_list";
	public static final String OFFLINE_PRICE = "offline_price";
	public static final String SEARCH_CONFIG = "search_config";
	public static final String TEACHER_PHONE = "teacher_phone";
	public static final String FORCE_UPGRADE = "force_upgrade";
	public static final String PUBLISH_FORUM = "publish_forum";
	public static final String POST_COMMENTS = "post_comments";
	public static final String CHANNEL_PHOTO = "channel_photo";
	public static final String LESSON_STATUS = "lesson_status";
	public static final String NEW_OFFSET_ID = "new_offset_id";
	/**
	 * end_timestamp is the start of END_TIMESTAMP_PLAN's and END_TIMESTAMP_ACTUAL's values. A
	 * prefix or substring match would group all three together, while equals keeps them distinct.
	 */
	public static final String END_TIMESTAMP = "end_timestamp";
	public static final String AUTH_APPROVED = "auth_approved";
	public static final String LAST_CHAT_UID = "last_chat_uid";
	public static final String CREATED_AT_TS = "created_at_ts";
	public static final String SHOUCANG_TYPE = "shoucang_type";
	public static final String MEMBERS_COUNT = "members_count";
	public static final String PROVINCE_CODE = "province_code";
	public static final String GUIDE_TAB_MSG = "guide_tab_msg";
	public static final String CUSTOM_STATUS = "custom_status";
	public static final String COURSE_INTROS = "course_intros";
	public static final String INTRODUCTION = "introduction";
	public static final String TEACHER_TYPE = "teacher_type";
	public static final String BEST_OBJECTS = "best_objects";
	public static final String ONLINE_PRICE = "online_price";
	public static final String SUBJECT_NAME = "subject_name";
	public static final String WAP_HOME_URL = "wap_home_url";
	public static final String DOWNLOAD_URL = "download_url";
	public static final String FOLLOW_COUNT = "follow_count";
	public static final String HOT_COMMENTS = "hot_comments";
	public static final String RELATED_TYPE = "related_type";
	public static final String EXTRA_EMOJIS = "extra_emojis";
	public static final String PACKAGE_NAME = "package_name";
	public static final String SENDER_PHOTO = "sender_photo";
	public static final String PARTIAL_SYNC = "partial_sync";
	public static final String DESCRIPTIONS = "descriptions";
	public static final String COURSE_TITLE = "course_title";
	public static final String CAN_SHOUCANG = "can_shoucang";
	public static final String FIRST_SIGNUP = "first_signup";
	public static final String LIVEROOM1_ID = "liveroom1_id";
	public static final String LIVEROOM2_ID = "liveroom2_id";
	public static final String PAID_BALANCE = "paid_balance";
	public static final String MORE_XUETUAN = "more_xuetuan";
	public static final String WENBA_MSG_NUM = "wenba_msg_num";
	public static final String THUMBNAIL_URL = "thumbnail_url";
	public static final String LIVING_COURSE = "living_course";
	public static final String LEADER_SCHOOL = "leader_school";
	public static final String TONIGHT_LIVE_COURSE = "今晚直播课";
	public static final String TOTAL_IN_LESSON = "total_in_lesson";
	public static final String INCR_POST_TODAY = "incr_post_today";
	public static final String CREATED_AT_TEXT = "created_at_text";
	public static final String NUM_OF_XUETUANS = "num_of_xuetuans";
	public static final String LOCAL_TIMESTAMP = "local_timestamp";
	/**
	 * ACCOUNT_PREPAID and ACCOUNT_BALANCE use a dot where the other keys use underscores. Inside a
	 * Java string the dot is ordinary text and has meaning only to whatever reads the key.
	 */
	public static final String ACCOUNT_PREPAID = "account.prepaid";
	public static final String ACCOUNT_BALANCE = "account.balance";
	public static final String HAS_NEW_VERSION = "has_new_version";
	public static final String INVITATION_CODE = "invitation_code";
	public static final String XUETUAN_MEMBERS = "xuetuan_members";
	public static final String RELATED_CONTENT = "related_content";
	public static final String TRIBE_MSG_REPLY = "tribe_msg_reply";
	public static final String RECOMMEND_TRIBE = "recommend_tribe";
	public static final String RECOMMEND_WENBA = "recommend_wenba";
	public static final String TRIBE_MSG_TIEZI = "tribe_msg_tiezi";
	/**
	 * start_timestamp is the start of START_TIMESTAMP_STR's, START_TIMESTAMP_PLAN's and
	 * START_TIMESTAMP_ACTUAL's values. Only an exact equals comparison tells these four keys
	 * apart.
	 */
	public static final String START_TIMESTAMP = "start_timestamp";
	public static final String CHARGE_CHANNELS = "charge_channels";
	public static final String EXTEND_CHANNELS = "extend_channels";
	public static final String QQ_FIRST_SIGNUP = "qq_first_signup";
	public static final String LESSON_PLAY_BACK = "lesson_play_back";
	public static final String NEXT_LESSON_TIME = "next_lesson_time";
	public static final String MAX_NUM_OF_USERS = "max_num_of_users";
	public static final String SUBJECT_SELECTED = "subject_selected";
	public static final String SENDER_USER_TYPE = "sender_user_type";
	public static final String XUETUAN_CATEGORY = "xuetuan_category";
	public static final String LAST_FOLDER_NAME = "last_folder_name";
	public static final String FAILED_REASON = "failed_reason";
	public static final String ALBUM_ORDERBY = "album_orderby";
	public static final String TOTAL_STUDENT = "total_student";
	public static final String TRANSACTION_ID = "transaction_id";
	/**
	 * The value is the camelCase isNetAvailable.
	 */
	public static final String IS_NET_AVAILABLE = "isNetAvailable";
	public static final String POST_STAR_USER = "post_star_user";
	public static final String COMMENTS_COUNT = "comments_count";
	public static final String SELF_STAR_POST = "self_star_post";
	public static final String PUBLIC_NOTICES = "public_notices";
	public static final String TEACHER_DETAIL = "teacher_detail";
	public static final String STUDENT_DETAIL = "student_detail";
	public static final String XUETUAN_DETAIL = "xuetuan_detail";
	public static final String GENERAL_REVIEW = "general_review";
	public static final String LAST_CHAT_TYPE = "last_chat_type";
	public static final String LAST_CHAT_TIME = "last_chat_time";
	public static final String LAST_CHAT_TEXT = "last_chat_text";
	public static final String ANSWER_ATTACHS = "answer_attachs";
	public static final String GRADE_SELECTED = "grade_selected";
	public static final String HAS_NEW_NOTICE = "has_new_notice";
	public static final String CHANNEL_COURSE = "channel_course";
	public static final String CREATED_AT_STR = "created_at_str";
	public static final String GUIDE_TAB_MINE = "guide_tab_mine";
	public static final String WECHAT_UNIONID = "wechat_unionid";
	public static final String LIVEROOM1_NAME = "liveroom1_name";
	public static final String LIVEROOM2_NAME = "liveroom2_name";
	public static final String RECOMMEND_FORUM = "recommend_forum";
	/**
	 * TONIGHT_LIVE_COURSE and TONIGHT_CLASS_XUETUAN begin with the same two Chinese characters, so
	 * they can be distinguished only by comparing the full text.
	 */
	public static final String TONIGHT_CLASS_XUETUAN = "今晚有课学团";
	public static final String FIND_XUETUAN_SECOND = "find_xuetuan_second";
	public static final String SELECT_TOP_CATEGORY = "select_top_category";
	public static final String START_TIMESTAMP_STR = "start_timestamp_str";
	public static final String WECHAT_FIRST_SIGNUP = "wechat_first_signup";
	public static final String FIRST_CHAT_TIMESTAMP = "first_chat_timestamp";
	public static final String CHAT_SEND_IMAGE_FAIL = "chat_send_image_fail";
	public static final String COURSE_STATE_CHANGED = "course_state_changed";
	public static final String START_TIMESTAMP_PLAN = "start_timestamp_plan";
	public static final String END_TIMESTAMP_ACTUAL = "end_timestamp_actual";
	public static final String FREE_TRIAL_START_TIME = "free_trial_start_time";
	public static final String START_TIMESTAMP_ACTUAL = "start_timestamp_actual";
	public static final String SELECT_TOP_CATEGORY_ID = "select_top_category_id";
	public static final String SELECT_SUB_CATEGORY_ID = "select_sub_category_id";
	public static final String GUIDE_RECOMMAND_COURSE = "guide_recommand_course";
	public static final String GUIDE_TRIBE_HOST_BULUO = "guide_tribe_host_buluo";
	public static final String QUESTION_STATUS_UPDATED = "question_status_updated";
	public static final String TOTAL_SECONDS_OF_LESSON = "total_seconds_of_lesson";
	public static final String GUIDE_RECOMMAND_XUETUAN = "guide_recommand_xuetuan";
	/**
	 * These two keys differ only in their final letter. Each one compares unequal to the other, so
	 * a value written under one is not seen by code that reads the other.
	 */
	public static final String TOTAL_OF_SLOVED_QUESTIN = "total_of_sloved_questin";
	public static final String TOTAL_OF_SLOVED_QUESTION = "total_of_sloved_question";
	/**
	 * Foreground and background poll-interval keys appear here as an unprefixed pair, and again
	 * below as CHANNEL_ and CHAT_ prefixed pairs. Only the key names are defined here; the
	 * interval values and their units are not.
	 */
	public static final String FOREGROUND_POLL_INTERVAL = "foreground_poll_interval";
	public static final String BACKGROUND_POLL_INTERVAL = "background_poll_interval";
	public static final String NEED_REFRESH_COLLECTIONS = "need_refresh_collections";
	public static final String GUIDE_TRIBE_HOST_DONGTAI = "guide_tribe_host_dongtai";
	public static final String TOTAL_DISCRIMINATION_LIKE = "total_discrimination_like";
	public static final String GUIDE_RECOMMAND_LIVE_ROOM = "guide_recommand_live_room";
	/**
	 * Shorter values start again after the longest ones, so the length ordering restarts at this
	 * point.
	 */
	public static final String COURSE_START_STR = "course_start_str";
	public static final String NEXT_COURSE_TIME = "next_course_time";
	public static final String RECOMMEND_XUETUAN = "recommend_xuetuan";
	public static final String CARD_TYPE_COMBINE = "card_type_combine";
	public static final String RELATED_IMG_COUNT = "related_img_count";
	public static final String COMMENT_OFFSET_ID = "comment_offset_id";
	public static final String CURRENT_USER_ROLE = "current_user_role";
	public static final String TOTAL_GOOD_REVIEW = "total_good_review";
	public static final String XUETUAN_TIMETABLE = "xuetuan_timetable";
	public static final String BALANCE_IS_ENOUGH = "balance_is_enough";
	public static final String PROFILE_IMAGE_URL = "profile_image_url";
	public static final String GUIDE_HOME_XUETUAN = "guide_home_xuetuan";
	public static final String BLOB_THUMBNAIL_URL = "blob_thumbnail_url";
	public static final String NUM_OF_UNREAD_CHAT = "num_of_unread_chat";
	public static final String NOT_SHOW_TIMESTAMP = "not_show_timestamp";
	public static final String END_TIMESTAMP_PLAN = "end_timestamp_plan";
	public static final String SCREEN_ORIENTATION = "screen_orientation";
	public static final String LAST_CHAT_USERNAME = "last_chat_username";
	public static final String GET_XUETUAN_MEMBER = "get_xuetuan_member";
	public static final String LAST_CHAT_READ_TIME = "last_chat_read_time";
	public static final String ISSUE_STATE_CHANGED = "issue_state_changed";
	/**
	 * This text is also the fixed leading part that lastChatTimestampKey puts in front of each
	 * per-user suffix. A scan for keys starting with last_chat_timestamp therefore picks up this
	 * plain key together with every per-user key.
	 */
	public static final String LAST_CHAT_TIMESTAMP = "last_chat_timestamp";
	public static final String LATEST_VERSION_CODE = "latest_version_code";
	public static final String LATEST_VERSION_NAME = "latest_version_name";
	public static final String LAST_NOTIFY_VERSION = "last_notify_version";
	public static final String EMOTION_PACKAGE_IDS = "emotion_package_ids";
	/**
	 * This is another Chinese display label rather than a lowercase key.
	 */
	public static final String SUPER_TRAINING_CAMP = "超级训练营";
	public static final String CURRENT_USER_IN_THIS_XUETUAN = "current_user_in_this_xuetuan";
	public static final String CHANNEL_FOREGROUND_POLL_INTERVAL = "channel_foreground_poll_interval";
	public static final String CHANNEL_BACKGROUND_POLL_INTERVAL = "channel_background_poll_interval";
	public static final String CHAT_FOREGROUND_POLL_INTERVAL = "chat_foreground_poll_interval";
	public static final String CHAT_BACKGROUND_POLL_INTERVAL = "chat_background_poll_interval";
	public static final String WEEK_DELTA = "week_delta";
	public static final String RECOMMEND_XUETUAN_TITLE = "推荐学团";

	/**
	 * The values are one or two letters long, and most of them are prefixes of longer keys in the
	 * list; t, for example, starts tag and type. A startsWith or contains test would match
	 * wrongly, so compare these with equals.
	 */
	public static final String M_PARAM = "m";
	public static final String N_PARAM = "n";
	public static final String S_PARAM = "s";
	public static final String T_PARAM = "t";
	public static final String P_PARAM = "p";
	public static final String Q_PARAM = "q";
	public static final String AT_PARAM = "at";
	public static final String NR_PARAM = "nr";
	public static final String ID_PARAM = "id";
	public static final String TS_PARAM = "ts";
	public static final String BC_PARAM = "bc";

	/**
	 * Builds a per-user variant of LAST_CHAT_TIMESTAMP by appending ResourceUtil.toKeySuffix(uid).
	 * How uid is turned into a suffix, including a null uid, is left entirely to toKeySuffix, so
	 * two uids get different keys only if that method gives them different suffixes. Java string
	 * concatenation turns a null suffix into the four letters null instead of throwing. The result
	 * is not a constant expression, so each call creates a new String; compare it with equals,
	 * never ==.
	 */
	public static String lastChatTimestampKey(String uid) {
		// For a suffix S the key is last_chat_timestamp followed directly by S. No separator is
		// added here, so any separator has to come from toKeySuffix.
		return LAST_CHAT_TIMESTAMP + ResourceUtil.toKeySuffix(uid);
	}

}
