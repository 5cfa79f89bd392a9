/*
 * Shows the user's courses in a swipe-to-refresh list where rows can be opened, edited, shared,
 * hidden or deleted. A second back press within two seconds closes the app. On create it starts a
 * version check, starts a sync thread when a login token exists, and builds the views. Every
 * resume and pull-down asks the CourseHandler to reload, and its results come back through
 * CourseListLoadCallback. Request 107 fetches play and reward counts. Request 109 hides a course,
 * and on success its local copy is deleted through pendingCourse.
 */
package com.ixraren.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.net.NetClient;
import com.ixraren.microclass.MicroClassConstants;
import com.ixraren.microclass.adapter.ItemViewAdapter;
import com.ixraren.microclass.adapter.ViewHolder;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.course.CourseHandler;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.microclass.course.UpdateCheckLauncher;
import com.ixraren.microclass.image.MicroClassImageLoader;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.base.cache.CacheManager;
import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.xuetuan.net.ApiRequest;
import com.ixraren.xuetuan.net.ResponseResult;
import com.ixraren.xuetuan.share.ToastUtil;
import com.ixraren.youcai.R;
import com.ixraren.youcai.intent.IntentFactory;
import com.ixraren.youcai.view.swipemenulistview.SwipeMenu;
import com.ixraren.youcai.view.swipemenulistview.SwipeMenuListView;

import java.util.LinkedList;
import java.util.List;

public class CourseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {
	
	SwipeRefreshLayout refreshLayout;
	SwipeMenuListView listView;
	CourseAdapter adapter;
	/**
	 * Course whose hide request (109) is in flight; onResponse reads it to know which local copy
	 * to delete, so only the latest hideCourse call is remembered.
	 */
	private MicroClass pendingCourse;
	
	/**
	 * Backing list given to CourseAdapter; the click and menu handlers index it directly by list
	 * position.
	 */
	List<MicroClass> courses;
	
	/**
	 * Built at field initialisation, before onCreate, and attached to courseLoader in initData so
	 * load results reach this activity.
	 */
	private CourseHandler.CourseListener courseListener = new CourseListLoadCallback(this);
	
	private CourseHandler courseLoader;
	/**
	 * Time of the last back press that showed the exit hint; it starts at zero, so the first press
	 * always shows the hint.
	 */
	private long lastBackPressTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.umeng.analytics.AnalyticsSetup.setUp(TupoApplication.appContext);
		UpdateCheckLauncher.startVersionCheck(this, false);
		initData();
	}
	
	private void initData() {
		courses = new LinkedList<MicroClass>();
		courseLoader = new CourseHandler();
		courseLoader.setListener(courseListener);
		// The sync thread is started before the views exist, and only when a token is stored.
		fetchCourses();
		initViews();
	}
	
	private void initViews() {
		setContentLayout(this, R.layout.activity_course_list);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("我的作品");
		ImageView homeRight = (ImageView) findViewById(R.id.home_right);
		homeRight.setImageResource(R.drawable.ic_self_info);
		homeRight.setOnClickListener(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh_Layout);
		// course_list is hidden from the start; courses are shown in listview.
		findViewById(R.id.course_list).setVisibility(View.GONE);
		refreshLayout.setColorSchemeColors(Color.YELLOW);
		refreshLayout.setOnRefreshListener(this);
		listView = (SwipeMenuListView) findViewById(R.id.listview);
		adapter = new CourseAdapter(courses);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnMenuItemClickListener(this);
		// The adapter also builds the swipe menus, so menu view types are the adapter's
		// TYPE_COURSE and TYPE_EMPTY.
		listView.setMenuCreator(adapter);
		// The empty view shows only when getCount is 0, which the adapter returns only when there
		// are no courses.
		listView.setEmptyView(findViewById(R.id.empty_view));
		findViewById(R.id.add_course).setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume, including the first one right after onCreate, so coming back from
		// the record or playback screen reloads the list.
		refreshCourses();
		super.onResume();
	}
	
	private void fetchCourses() {
		if (!TextUtils.isEmpty(NetClient.getToken())) {
			new CourseSyncThread(this).start();
		}
	}
	
	/**
	 * Joins the names of courses with a non-empty description into a comma list and posts it as
	 * request 107. For names a and b it sends "a,b", because the substring drops the trailing
	 * comma. With no such course nothing is sent.
	 */
	final void requestCourseStats() {
		StringBuilder courseNames = new StringBuilder();
		for (int i = 0; i < courses.size(); i++) {
			MicroClass course = courses.get(i);
			if (!TextUtils.isEmpty(course.description)) {
				courseNames.append(course.name).append(",");
			}
		}
		if (courseNames.length() > 0) {
			String courseNamesJoined = courseNames.substring(0, courseNames.length() - 1);
			ApiRequest.create(107, MicroClassConstants.ApiUrls.CHCOURSE_URL, 1, this)
					.send("action", "courses_stat", "courses", courseNamesJoined);
		}
	}

	@Override
	public void onResponse(ResponseResult rs) {
		// 107 carries play and reward stats; 109 is the reply to hideCourse.
		if (rs.requestCode == 107) {
			if (rs.response.status == 0) {
				// 更新课程的播放量和奖励情况
				JSONObject result = JSON.parseObject(rs.response.body);
				// Play is stored in pageCount and reward in sortOrder, which bindView shows as the
				// view and reward counts.
				JSONArray courseStats = result.getJSONObject("detail").getJSONArray("courses");
				for (int i = 0; i < courseStats.size(); i++) {
					JSONObject course = courseStats.getJSONObject(i);
					// The numeric course_id is turned into text and matched against each course's
					// name; entries with no match are skipped.
					MicroClass localCourse = findCourseByName(String.valueOf(course.getIntValue("course_id")));
					if (localCourse != null) {
						localCourse.pageCount = course.getIntValue("play");
						localCourse.sortOrder = course.getIntValue("reward");
					}
				}
			}
			// Runs whatever the status is, so the list is redrawn; setting the adapter again
			// rebuilds the rows.
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
		} else if (rs.requestCode == 109) {
			if (rs.response.status == 0) {
				// pendingCourse is the course passed to the most recent hideCourse call.
				removeCourse(pendingCourse.name);
			} else {
				ToastUtil.show("删除失败");
			}
		}
		super.onResponse(rs);
	}
	
	/**
	 * Linear scan that returns the first course whose name equals the given text, or null when
	 * none does.
	 */
	private MicroClass findCourseByName(String courseName) {
		for (int i = 0; i < courses.size(); i++) {
			MicroClass course = courses.get(i);
			if (course.name.equals(courseName)) {
				return course;
			}
		}
		return null;
	}

	@Override
	public void onRequestFailed(int requestCode, int statusCode, String message, ResponseResult rs) {
		ToastUtil.show(message);
		super.onRequestFailed(requestCode, statusCode, message, rs);
	}

	@Override
	public void onRefresh() {
		refreshCourses();
	}

	private void refreshCourses() {
		setRefreshing(true);
		courseLoader.loadCourseList();
	}

	void setRefreshing(boolean refreshing) {
		// View.post runs the runnable on the UI thread, so this can be called from a background
		// callback.
		refreshLayout.post(new CourseRefreshRunnable(this, refreshing));
	}
	
	/**
	 * Row adapter that also supplies swipe menus; after the courses it adds one blank filler row
	 * with its own view type.
	 */
	class CourseAdapter extends ItemViewAdapter<MicroClass> implements SwipeMenuListView.SwipeMenuCreator {
		
		public static final int TYPE_COURSE = 0;
		public static final int TYPE_EMPTY = 1;
		private ImageLoader imageLoader;
		final CourseListActivity activity = CourseListActivity.this;
		
		public CourseAdapter(List<MicroClass> items) {
			super(items);
			imageLoader = MicroClassImageLoader.getInstance();
		}
		
		@Override
		public int getCount() {
			int itemCount = super.getCount();
			// 有课程时在末尾多加一个空白项
			if (itemCount > 0) {
				return itemCount + 1;
			}
			return itemCount;
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public int getItemViewType(int position) {
			// Only the last position is the filler; this relies on getCount having added that
			// extra row.
			return position == getCount() - 1 ? TYPE_EMPTY : TYPE_COURSE;
		}
		
		@Override
		public int getItemLayoutId(int position) {
			return getItemViewType(position) == TYPE_EMPTY ? R.layout.item_list_empty : R.layout.item_list_course_jh;
		}
		
		@Override
		public void bindView(ViewHolder holder, final MicroClass item, int position) {
			// 白边颜色
			if (getItemViewType(position) == TYPE_EMPTY) {
				holder.getItemView().setBackgroundColor(Color.WHITE);
			} else {
				// The title text is item.id; the counts come from the stats fields that onResponse
				// fills.
				holder.setText(R.id.name, item.id);
				holder.setText(R.id.view_num, getString(R.string.view_num, item.pageCount));
				holder.setText(R.id.reward_num, getString(R.string.reward_num, item.sortOrder));
				if (!TextUtils.isEmpty(item.thumbnailUrl)) {
					imageLoader.loadImage(item.thumbnailUrl, (ImageView) holder.findView(R.id.image));
				} else {
					// Without a thumbnail URL the launcher icon is set, which also replaces the
					// image a recycled row still shows.
					holder.setImageResource(R.id.image, R.drawable.ic_launcher);
				}
				// Listeners are set again on each bind, so a recycled row acts on the course it
				// now shows.
				bindDeleteButton(holder.findView(R.id.delete), item);
				bindShareButton(holder.findView(R.id.share), item);
			}
		}

		@Override
		public void create(SwipeMenu menu) {
			// Course rows get edit (index 0) and delete (index 1); the filler row gets no menu.
			if (menu.getViewType() == TYPE_COURSE) {
				menu.addMenuItem(getString(R.string.popup_edit));
				menu.addMenuItem(getString(R.string.popup_delete));
			}
		}

		private void bindShareButton(View view, MicroClass item) {
			view.setOnClickListener(new CourseItemClickListener(this, item));
		}

		private void bindDeleteButton(View view, MicroClass microClass) {
			view.setOnClickListener(new CourseDeleteClickListener(this, microClass));
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_right:
			startActivity(IntentFactory.personalCenterIntent(getApplicationContext()));
			break;
		case R.id.add_course:
			startActivity(IntentFactory.recordClassIntent(getApplicationContext(), null));
			break;
		}
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		// Index follows the order of the items added in create. Position indexes courses directly,
		// which holds because the filler row gets no menu.
		switch (index) {
		case 0: // edit
			MicroClass microClass = courses.get(position);
			editCourse(microClass);
			break;
		case 1: // delete
			microClass = courses.get(position);
			// Courses with a description get a hide request, and their local copy is deleted once the
			// server accepts it; the others are deleted at once. The list reloads without waiting.
			if (!TextUtils.isEmpty(microClass.description)) {
				hideCourse(microClass);
			} else {
				CourseStorage.deleteCourse(microClass.name);
			}
			refreshCourses();
			break;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on the filler row, whose position equals courses.size(), are ignored.
		if (position < courses.size()) {
			viewCourse(courses.get(position));
		}
	}
	
	/**
	 * Editing opens the playback screen with the course, while a row tap (viewCourse) opens the
	 * record screen with it.
	 */
	private void editCourse(MicroClass course) {
		startActivity(IntentFactory.coursePlaybackIntent(getApplicationContext(), course));
	}
	
	private void viewCourse(MicroClass course) {
		startActivity(IntentFactory.recordClassIntent(getApplicationContext(), course));
	}

	void hideCourse(MicroClass course) {
		// Stored before sending, so the 109 reply can delete this course's local copy; a second
		// hide before the reply replaces it.
		pendingCourse = course;
		ApiRequest.create(109, MicroClassConstants.ApiUrls.SET_HIDE_URL, 1, this).send("course_id", course.name, "hide", 1);
	}

	void removeCourse(String courseName) {
		CourseStorage.deleteCourse(courseName);
		refreshCourses();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtil.show(R.string.press_exit);
				lastBackPressTime = System.currentTimeMillis();
			} else {
				Intent closeAppIntent = new Intent();
				closeAppIntent.setAction("close.all.activity");
				TupoApplication.broadcastManager.sendBroadcast(closeAppIntent);
				exitWithAnimation();
				CacheManager.clear();
			}
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}
	
}
