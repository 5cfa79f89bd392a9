/*
 * Shows the courses in a pull-to-refresh list and lets the user open, share or edit each one, add
 * a course, or log out from a title-bar menu. onCreate checks for updates, builds the views,
 * fetches data unless in probation mode, and registers a receiver for login and upload broadcasts.
 * CourseHandler results come back through CourseListCallback, which refills courses and calls
 * updateList. Sharing a course that has no share URL yet sets pendingCourse and refreshes it;
 * upload broadcasts then drive uploadProgressDialog until shareCourse runs. The listener classes
 * act on the activity through its package-private fields.
 */
package com.ixraren.microclass.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.net.NetClient;
import com.base.util.ScreenMetrics;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.connect.auth.QQAuth;
import com.ixraren.microclass.AppResources;
import com.ixraren.microclass.Edition;
import com.ixraren.microclass.MicroClassApp;
import com.ixraren.microclass.MicroClassConstants;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.image.MicroClassImageLoader;
import com.ixraren.microclass.course.ActivityLauncher;
import com.ixraren.microclass.course.CourseHandler;
import com.ixraren.microclass.course.PopupMenuHelper;
import com.ixraren.microclass.course.ShareHelper;
import com.ixraren.microclass.course.UpdateCheckLauncher;
import com.ixraren.microclass.b.UploadProgressDialog;
import com.ixraren.xuetuan.activity.BaseActivity;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.adapter.ShareAdapter;
import com.base.cache.CacheManager;
import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.xuetuan.net.ApiRequest;
import com.ixraren.xuetuan.net.ResponseResult;
import com.ixraren.xuetuan.share.DialogFactory;
import com.ixraren.xuetuan.share.ResourceUtil;
import com.ixraren.xuetuan.share.ShareUtils;
import com.ixraren.xuetuan.share.ToastUtil;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity2 extends BaseActivity implements
		View.OnClickListener,
		AdapterView.OnItemClickListener {
	protected static final int REQUEST_CODE = 1;

	/**
	 * Set when the title-bar menu opens; LogoutClickListener dismisses it, so that listener must
	 * only run after the menu was shown.
	 */
	PopupWindow popupWindow;
	/**
	 * 上次按返回键的时间
	 */
	private long lastBackPressTime;

	PullToRefreshListView courseListView;

	private CourseListAdapter adapter;

	/**
	 * Backing list for the adapter, cleared and refilled in place by CourseListCallback and
	 * LoginStateReceiver so the adapter keeps reading the same object.
	 */
	List<MicroClass> courses = new ArrayList<MicroClass>();
	/**
	 * Created in onCreate with CourseListCallback as listener; reloadData and the share path both
	 * go through it.
	 */
	CourseHandler courseDataManager;
	/**
	 * Registered on the app's local broadcast manager in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver loginReceiver = new LoginStateReceiver(this);
	private CourseHandler.CourseListener dataCallback = new CourseListCallback(this);
	/**
	 * Shown by CourseListCallback when an upload starts; LoginStateReceiver advances it per
	 * uploaded file and dismisses it on failure, and shareCourse dismisses it on completion.
	 */
	UploadProgressDialog uploadProgressDialog;
	/**
	 * Course whose share URL is being produced; upload broadcasts are matched against it and it is
	 * cleared once the upload ends either way.
	 */
	MicroClass pendingCourse;
	/**
	 * Used for content sharing and the platform chooser dialog.
	 */
	UMSocialService shareController;
	/**
	 * Used only in onResponse to remove the WEIXIN authorization when appRole is 2.
	 */
	private UMSocialService shareService;
	/**
	 * Used in onResponse to log out the session when appRole is 1.
	 */
	private QQAuth qqAuth;

	/**
	 * Runs once pendingCourse's upload completes and its description holds the share URL, so
	 * pendingCourse must be non-null. It closes the progress dialog, reloads the list so the
	 * course shows its new URL, sets up the share content and opens the chooser dialog.
	 */
	final void shareCourse() {
		if (uploadProgressDialog != null) {
			uploadProgressDialog.dismiss();
		}
		reloadData();
		ShareUtils.shareContent(this, shareController,
				ShareHelper.buildShareTitle(pendingCourse.id),
				ShareHelper.getShareContent(pendingCourse.name),
				pendingCourse.description,
				"http://image.static.example/static/icon/weike.png");
		dialog = DialogFactory.getInstance().showShareDialog(this, this, false);
	}

	/**
	 * Matches an upload broadcast to pendingCourse by comparing its name with the course_id extra.
	 * It returns false when nothing is pending or the extra is missing.
	 */
	boolean isCurrentCourse(Intent intent) {
		if (pendingCourse != null) {
			return pendingCourse.name.equals(intent.getStringExtra("course_id"));
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pro builds use the app's own version check; other builds use the Umeng update agent,
		// allowed on any network.
		if (Edition.isPro()) {
			UpdateCheckLauncher.startVersionCheck(this, false);
		} else {
			com.umeng.update.UmengUpdateAgent.update(this);
			com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
		}

		com.umeng.analytics.AnalyticsSetup.setUp(TupoApplication.appContext);
		setContentLayout(this, AppResources.layout.activity_course_list);
		initViews();

		// In probation mode no courses are fetched and the title-bar menu stays hidden (see
		// initViews).
		if (MicroClassApp.isProbation) {
			TupoApplication.selfInfo.userId = 123456; // 标记为已经登录
		} else {
			loadCourses();
		}
		// All three actions are handled by LoginStateReceiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("login.state.changed");
		intentFilter.addAction("action_upload_file_succeed");
		intentFilter.addAction("action_upload_file_failed");
		TupoApplication.broadcastManager.registerReceiver(loginReceiver, intentFilter);
		courseDataManager = new CourseHandler();
		// The listener is set here; onResume, which follows onCreate, then triggers the first list
		// load through reloadData.
		courseDataManager.setListener(dataCallback);
		shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.login");
		qqAuth = QQAuth.createInstance(ResourceUtil.getString(AppResources.string.APP_ID_QQ_MC),
				this.getApplicationContext());
		initShareController();
	}

	protected void initShareController() {
		shareController = ShareHelper.createShareService(this);
	}

	@Override
	protected void onResume() {
		// Sends a logged-out user to login unless in probation mode. Otherwise it reloads the list
		// on every return to this screen, for example after a course was recorded.
		if (!TupoApplication.selfInfo.isLoggedIn()
				&& !MicroClassApp.isProbation) {
			ActivityLauncher.launchLogin(this);
		} else {
			reloadData();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		TupoApplication.broadcastManager.unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	private void initViews() {
		((TextView) findViewById(AppResources.id.home_left))
				.setText(ResourceUtil.getString(AppResources.string.course_list));

		findViewById(AppResources.id.home).setVisibility(View.GONE);
		findViewById(AppResources.id.swip_refresh_Layout).setVisibility(View.GONE);
		ImageView imageButton = (ImageView) findViewById(AppResources.id.bt_right);
		imageButton.setVisibility(MicroClassApp.isProbation ? View.GONE
				: View.VISIBLE);
		imageButton.setImageResource(AppResources.drawable.title_icon_menu);
		imageButton.setOnClickListener(this);

		// courseListView is found in contentView, the layout set by setContentLayout.
		courseListView = (PullToRefreshListView) contentView
				.findViewById(AppResources.id.course_list);
		View emptyView = ResourceUtil.getInflater().inflate(
				AppResources.layout.course_list_empty, courseListView, false);
		findViewById(AppResources.id.add_course).setOnClickListener(this);
		// With no courses the adapter reports 0 rows, so this empty view shows.
		courseListView.setEmptyView(emptyView);
		initListView();
		// Binds the adapter at once, so the empty view shows before any data arrives.
		updateList();
	}

	private void initListView() {
		courseListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		courseListView.setOnRefreshListener(new PullRefreshListener(this));
	}

	/**
	 * 拉取课程列表数据
	 */
	private void loadCourses() {
		// Without a token no fetch is attempted and the login screen opens instead.
		if (!TextUtils.isEmpty(NetClient.getToken())) {
			new FetchCourseThread(this).start();
		} else {
			openLogin();
		}
	}

	final void openLogin() {
		ActivityLauncher.launchLogin(this);
	}

	final void reloadData() {
		courseDataManager.loadCourseList();
	}

	/**
	 * Does nothing until initViews has set courseListView, so early callbacks or broadcasts cannot
	 * touch a missing view.
	 */
	final void updateList() {
		if (courseListView != null && courses != null) {
			bindAdapter();
		}
	}

	/**
	 * The adapter is created and attached once; later calls only notify it, because it reads
	 * courses directly.
	 */
	private void bindAdapter() {
		if (adapter == null) {
			adapter = new CourseListAdapter();
			courseListView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Both buttons lead to the recording screen when logged in or in probation mode, otherwise
		// to the login screen.
		case AppResources.id.add_course:
		case AppResources.id.bt_right_right_text: {
			if (TupoApplication.selfInfo.isLoggedIn() || MicroClassApp.isProbation) {
				startActivity(new Intent(getApplicationContext(),
						ClassRecordActivity.class));
			} else {
				startActivity(new Intent(getApplicationContext(),
						MCLoginActivity.class));
			}
		}
			break;

		case AppResources.id.bt_right: {
			popupWindow = PopupMenuHelper.showCourseListMenu(this, v,
					popupClickListener);
		}
			break;

		default:
			break;
		}

	}

	@Override
	public void onResponse(ResponseResult request) {
		super.onResponse(request);
		// Acts only on request code 1 with response status 0. It sets RESULT_CANCELED and ends the
		// third-party session that matches appRole (1 or 2). Unless the edition is premium, it
		// then opens the login screen.
		if (request.requestCode == 1) {
			if (request.response.status != 0) {
				return;
			}
			switch (request.requestCode) {
			case 1: {
				setResult(RESULT_CANCELED);
				if (TupoApplication.appRole == 1) {
					if (qqAuth != null && qqAuth.isSessionValid()) {
						qqAuth.logout(this);
					}
				} else if (TupoApplication.appRole == 2) {
					shareService.deleteOauth(this, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN,
							new LogoutResultListener(this));
				}
				if (!Edition.isPremium()) {
					ActivityLauncher.launchLogin(this);
				}
			}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Confirm action of the logout dialog that LogoutClickListener shows.
	 */
	View.OnClickListener logoutListener = new DialogDismissClickListener(this);

	private View.OnClickListener popupClickListener = new LogoutClickListener(this);

	@Override
	public void onNetworkStateChanged(boolean isNetworkAvailable) {

	}

	/**
	 * Lists the courses plus one blank spacer row 100 dp high at the end. For example, with 3
	 * courses getCount is 4 and position 3 is the spacer; with no courses it returns 0 so the
	 * empty view appears.
	 */
	private class CourseListAdapter extends BaseAdapter {
		private ImageLoader imageLoader;

		public CourseListAdapter() {
			imageLoader = MicroClassImageLoader.getInstance();
		}

		@Override
		public int getCount() {
			return courses.size() > 0 ? courses.size() + 1 : 0;
		}

		@Override
		public Object getItem(int position) {
			// The spacer position has no course and yields null.
			if (position < courses.size()) {
				return courses.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position == courses.size()) {
				// The spacer gets a new untagged View each time, so the tag check below never
				// reuses it as a course row.
				convertView = new View(getApplication());
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, ScreenMetrics.dpToPx(100)));
			} else {

				CourseViewHolder holder;

				// Only tagged course rows are recycled; an untagged view, such as the spacer, is
				// inflated fresh.
				if (convertView != null && convertView.getTag() != null) {
					holder = (CourseViewHolder) convertView.getTag();
				} else {
					convertView = ResourceUtil.getInflater().inflate(
							AppResources.layout.list_item_class, parent, false);
					holder = new CourseViewHolder(convertView);
					convertView.setTag(holder);
				}

				MicroClass course = courses.get(position);
				holder.getNameView().setText(course.id);
				// The time line is set when the creation time is positive or a title exists, and
				// emptied otherwise.
				if (course.createdTime > 0 || !TextUtils.isEmpty(course.title)) {
					holder.getTimeView().setText(course.getDisplayTitle());
				} else {
					holder.getTimeView().setText("");
				}

				// The default icon must be set explicitly, or a recycled row would keep the
				// previous course's thumbnail.
				if (!TextUtils.isEmpty(course.thumbnailUrl)) {
					imageLoader.loadImage(course.thumbnailUrl,
							holder.getImageView());
				} else {
					holder.getImageView().setImageResource(
							AppResources.drawable.icon_course_default);
				}
				holder.getMsgView().setText(course.teacherName);
				// Listeners are rebound on every call because a recycled row may now show a
				// different course.
				bindOpenClick(convertView, course);
				bindLongClick(convertView, course);
				bindShareClick(holder.getShareView(), course);
				bindEditClick(holder.getEditView(), course);
			}
			return convertView;
		}

	}

	/**
	 * Looks up each child view on first access and caches it, so a recycled row never repeats the
	 * lookup.
	 */
	private class CourseViewHolder {
		public View itemView;
		public ImageView imageView;
		public TextView nameView;
		public TextView msgView;
		public TextView timeView;
		public ImageView shareView;
		public ImageView editView;

		public CourseViewHolder(View itemView) {
			this.itemView = itemView;
		}

		public ImageView getImageView() {
			if (imageView == null) {
				imageView = (ImageView) itemView
						.findViewById(AppResources.id.image);
			}
			return imageView;
		}

		public TextView getNameView() {
			if (nameView == null) {
				nameView = (TextView) itemView.findViewById(AppResources.id.name);
			}
			return nameView;
		}

		public TextView getMsgView() {
			if (msgView == null) {
				msgView = (TextView) itemView.findViewById(AppResources.id.msg);
			}
			return msgView;
		}

		public TextView getTimeView() {
			if (timeView == null) {
				timeView = (TextView) itemView
						.findViewById(AppResources.id.time);
			}
			return timeView;
		}

		public ImageView getShareView() {
			if (shareView == null) {
				shareView = (ImageView) itemView
						.findViewById(AppResources.id.share);
			}
			return shareView;
		}

		public ImageView getEditView() {
			if (editView == null) {
				editView = (ImageView) itemView
						.findViewById(AppResources.id.edit_course);
			}
			return editView;
		}
	}

	private void bindLongClick(View view, final MicroClass data) {
		view.setOnLongClickListener(new CourseLongClickListener(this, data));
	}

	/**
	 * Sends hide=1 for the given course_id, with this activity passed to the request.
	 */
	void hideCourse(String courseId) {
		ApiRequest.create(0, MicroClassConstants.ApiUrls.SET_HIDE_URL,
				1, this).send("course_id", courseId, "hide", 1);
	}

	public void bindEditClick(ImageView view, final MicroClass data) {
		view.setOnClickListener(new CourseCopyDialogClickListener(this, data));
	}

	public void bindShareClick(ImageView view, final MicroClass data) {
		view.setOnClickListener(new CourseShareClickListener(this, data));
	}

	private void bindOpenClick(View view, final MicroClass data) {
		view.setOnClickListener(new CourseOpenClickListener(this, data));
	}

	/**
	 * Starts ClassRecordActivity with the course's fields as extras, using the same keys that
	 * screen and the upload broadcasts use.
	 */
	void openCourseDetail(MicroClass data) {
		Intent intent = new Intent(TupoApplication.appContext,
				ClassRecordActivity.class);
		intent.putExtra("course_name", data.id);
		intent.putExtra("course_id", data.name);
		intent.putExtra("share_content_url",
				data.description);
		intent.putExtra("knowledge_node", data.knowledgeNodes);
		startActivity(intent);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The first back press, or one more than 2000 ms after the last, only shows a toast
			// and stamps the time. A second press within 2000 ms broadcasts close-all, finishes
			// and clears the cache. For example, presses at 0 and 1500 ms exit, while a press at
			// 2500 ms shows the toast again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtil.show(AppResources.string.press_exit);
				lastBackPressTime = System.currentTimeMillis();
			} else {
				Intent intent = new Intent();
				intent.setAction("close.all.activity");
				TupoApplication.broadcastManager.sendBroadcast(intent);
				finish();
				CacheManager.clear();
			}
		} else {
			result = super.dispatchKeyEvent(event);
		}

		return result;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The share dialog's items are Integer platform keys, mapped to a share platform through
		// ShareAdapter.PLATFORM_MAP; this activity is passed as the dialog's item listener.
		int platform = (Integer) parent.getAdapter()
				.getItem(position);
		ShareUtils.shareToPlatform(this, shareController,
				ShareAdapter.PLATFORM_MAP.get(platform));
	}

	@Override
	public void onLoginStateChanged() {
	}

	@Override
	protected void exitWithAnimation() {
		super.exitWithAnimation();
		// Replaces the exit animation with none.
		overridePendingTransition(0, 0);
	}
}
