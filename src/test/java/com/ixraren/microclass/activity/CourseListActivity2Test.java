/*
 * Drives the course home screen, CourseListActivity2, under Robolectric. The tests cover the login
 * redirect, listing and pull-to-refresh, sharing with and without a network, the edit icon, the
 * long-press menu, logout and the back key. Most tests log in through McSteps, write local courses
 * with makeCourse through CourseStorage, and open the screen with open. Rows are then read back
 * through row and name, which correct for the list's header and scroll position. Background work
 * is awaited by polling the activity's fields with McSteps.until, dialogs are driven through
 * ShadowAlertDialog and main-looper idling, and StubServer is read to check what the server
 * stored.
 */
package com.ixraren.microclass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.net.NetClient;
import com.ixraren.StubServer;
import com.ixraren.microclass.McSteps;
import com.ixraren.microclass.MicroClassConstants;
import com.ixraren.microclass.R;
import com.ixraren.microclass.TestMicroClassApp;
import com.ixraren.microclass.course.ChatRecordHelper;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.microclass.service.UploadClassService;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.bean.ChatRecord;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Category(TestMicroClassApp.class)
public class CourseListActivity2Test {

	/** A local course as the record screen leaves it: its title file, its knowledge label and one text message. */
	static void makeCourse(String folder, String title, String text) {
		// The one record carries the text that the list row later shows as the course's last
		// message, as the listing test checks.
		ChatRecord record = ChatRecordHelper.createChatRecord(1, 4, text, "", -1, 1L, "", 9);
		// The title becomes a file in the course folder, as the copy check in the tapping test
		// shows. The empty list means the course has no whiteboards.
		CourseStorage.saveCourseRecords(folder, title, Collections.singletonList(record), new ArrayList<>());
		CourseStorage.setCourseProperty(folder, "firstKonwledgeId", "101");
		// The second-level id is what a shared course ends up with as knowledge_nodes on the
		// server, which the sharing test checks as "1012".
		CourseStorage.setCourseProperty(folder, "secondKonwledgeId", "1012");
		CourseStorage.setCourseProperty(folder, "knowledge_name", "一元一次方程");
	}

	/** The home screen, once it lists the given number of local courses. */
	private static CourseListActivity2 open(int courses) throws InterruptedException {
		// setup() runs the screen through create, start and resume, so its loading of local
		// courses has already begun.
		CourseListActivity2 home = Robolectric.buildActivity(CourseListActivity2.class,
				new Intent(RuntimeEnvironment.getApplication(), CourseListActivity2.class)).setup().get();
		// The courses load in the background, so this polls until the exact count appears. A wrong
		// count times out and fails the test.
		assertTrue(McSteps.until(() -> home.courses.size() == courses));
		// Lets layout finish, so that row() finds child views for the loaded courses.
		McSteps.settle();
		return home;
	}

	/** The row the list shows for position (after PullToRefresh's header). */
	private static View row(CourseListActivity2 home, int position) {
		// The pull-to-refresh wrapper holds the real ListView, which is what has the header and
		// the child rows.
		ListView list = home.courseListView.getRefreshableView();
		// getChildAt counts only attached children, starting at the first visible one. The index
		// is therefore shifted forward by the headers and back by the scroll. With one header and
		// nothing scrolled, position 1 is child 2. An off-screen position gives null.
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** A finger pulling the list down from its top. */
	private static void pull(View view) {
		// Every event shares one down time and event time; only its y position changes.
		long time = SystemClock.uptimeMillis();
		// The first y gives the ACTION_DOWN, and the rest are moves, each further down, for 790
		// pixels in all.
		for (int y : new int[] { 10, 60, 100, 400, 800 }) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		// Lifting the finger at the lowest point releases the pull, which is what starts the
		// refresh in the listing test.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 800, 0));
	}

	private static String name(CourseListActivity2 home, int position) {
		// Reads the title TextView of the row, so it fails with a NullPointerException if that row
		// isn't laid out.
		return ((TextView) row(home, position).findViewById(R.id.name)).getText().toString();
	}

	static void chooseInLatestDialog(int item) {
		// Looks inside the newest dialog's whole window, since the choice list sits somewhere in
		// its view tree.
		ViewGroup content = (ViewGroup) ShadowAlertDialog.getLatestDialog().getWindow().getDecorView();
		AbsListView list = McSteps.find(content, AbsListView.class);
		// The row view is built from the adapter rather than taken from the list's children, and
		// the position is passed again as the item id.
		list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
		// Runs the work the click posts to the main thread, so its effects can be checked straight
		// away.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the HTTP status of a request to url, or -1 on any I/O failure. A caller polling for
	 * a status therefore keeps waiting instead of throwing.
	 */
	static int status(String url) {
		try {
			return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
		} catch (java.io.IOException e) {
			return -1;
		}
	}

	@Test
	public void withNoTokenTheHomeOpensLogin() {
		// An empty token counts as signed out, so setup alone has to send the user to login.
		NetClient.setToken("");
		Robolectric.buildActivity(CourseListActivity2.class).setup();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MCLoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aTokenTheServerNoLongerKnowsLogsOutAndOpensLogin() throws Exception {
		McSteps.login("13800001000");
		// The login gave a valid token; swapping it for one the server doesn't know makes the
		// screen's first request be rejected.
		NetClient.setToken("stale");
		CourseListActivity2 home = Robolectric.buildActivity(CourseListActivity2.class).setup().get();
		// The rejection comes back asynchronously, so this waits for the logout before checking
		// the launched screen.
		assertTrue(McSteps.until(() -> !TupoApplication.selfInfo.isLoggedIn()));
		assertEquals(MCLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theListShowsEachLocalCourseWithItsLastMessageAndRefreshesOnPull() throws Exception {
		McSteps.login("13800001001");
		makeCourse("1500", "分数", "三分之一");
		CourseListActivity2 home = open(1);
		assertEquals("分数", name(home, 0));
		assertEquals("三分之一", ((TextView) row(home, 0).findViewById(R.id.msg)).getText().toString());

		// The second course is written while the screen is open, so only a refresh can bring it
		// into the list.
		makeCourse("1501", "小数", "零点五");
		pull(home.courseListView);
		assertTrue(McSteps.until(() -> home.courses.size() == 2));
		// The list fills the screen under the title bar, so each course has its row.
		assertTrue(McSteps.until(() -> row(home, 1) != null && !name(home, 1).equals(name(home, 0))));
		// More than five times the add-course button's height, so the list isn't just sized to its
		// two rows.
		assertTrue(home.courseListView.getHeight() > home.findViewById(R.id.add_course).getHeight() * 5);
	}

	@Test
	public void everyCourseListsWhenFolderTimesTieOrAKnowledgeIdIsLeftEmpty() throws Exception {
		McSteps.login("13800001007");
		// 40 courses whose folder times fall on three seconds, as a card that keeps whole seconds gives.
		for (int i = 0; i < 40; i++) {
			makeCourse(String.valueOf(2000 + i), "课" + i, "一");
			// Folder times are 1500000000000 plus (i % 3) * 2000 milliseconds. For example, i = 4
			// gives +2000 and i = 5 gives +4000, so 14, 13 and 13 courses share each time, and
			// ordering by time alone can't separate them.
			new File(CourseStorage.getCourseDir(String.valueOf(2000 + i))).setLastModified(1500000000000L + i % 3 * 2000);
		}
		// Course 2000 gets two knowledge names joined by ";", but its first-level id list has an
		// empty second entry.
		CourseStorage.setCourseProperty("2000", "knowledge_name", "一元一次方程;分数");
		CourseStorage.setCourseProperty("2000", "firstKonwledgeId", "101;");
		CourseListActivity2 home = open(40);
		// Two knowledge nodes, one per name, so the empty id neither drops the course nor loses a
		// node.
		assertEquals(2, home.courses.stream().filter(c -> c.name.equals("2000")).findFirst().get().knowledgeNodes.size());
	}

	@Test
	public void sharingWithTheNetworkDownEndsTheProgress() throws Exception {
		McSteps.login("13800001008");
		makeCourse("1900", "分数", "三分之一");
		CourseListActivity2 home = open(1);
		// The course has no share link yet, so sharing first starts an upload and shows a progress
		// dialog.
		row(home, 0).findViewById(R.id.share).performClick();
		assertTrue(McSteps.until(() -> home.uploadProgressDialog != null));
		// The JVM-wide default is saved so it can be restored for later tests.
		ProxySelector network = ProxySelector.getDefault();
		// Every connection now goes through a proxy on local port 1, so the upload's request fails
		// to connect.
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("localhost", 1)));
		try {
			// Runs the service that the screen started on this thread, so its failure happens
			// before the finally block.
			Robolectric.buildIntentService(UploadClassService.class, shadowOf(home).getNextStartedService()).create().handleIntent();
		} finally {
			ProxySelector.setDefault(network);
		}
		// Delivers the service's failure result to the screen, which must close the dialog and
		// clear pendingCourse.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(home.uploadProgressDialog.isShowing());
		assertNull(home.pendingCourse);
	}

	@Test
	public void tappingACourseOpensItAndTheEditIconOpensACopyOrTheCourse() throws Exception {
		McSteps.login("13800001002");
		makeCourse("1600", "分数", "三分之一");
		CourseListActivity2 home = open(1);
		// A plain tap opens the record screen with the course's title and its folder id as extras.
		row(home, 0).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(ClassRecordActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("分数", opened.getStringExtra("course_name"));
		assertEquals("1600", opened.getStringExtra("course_id"));

		home.enableLaunch();
		// The edit icon asks first. The positive button opens a copy titled with "(新)" appended,
		// in a new folder holding its own title file.
		row(home, 0).findViewById(R.id.edit_course).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent copy = shadowOf(home).getNextStartedActivity();
		assertEquals("分数(新)", copy.getStringExtra("course_name"));
		assertTrue(new File(CourseStorage.getCourseDir(copy.getStringExtra("course_id")), "分数(新).txt").exists());

		home.enableLaunch();
		// The negative button opens the original course, folder 1600.
		row(home, 0).findViewById(R.id.edit_course).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("1600", shadowOf(home).getNextStartedActivity().getStringExtra("course_id"));
	}

	@Test
	public void theLongPressMenuPinsCopiesAndDeletesHidingASharedCourseOnTheServer() throws Exception {
		McSteps.login("13800001003");
		// A course shared before: the server holds it, and its folder is named by the server's id.
		String reply = McSteps.post(MicroClassConstants.ApiUrls.CHCOURSE_URL + "?action=record", "title=旧课", NetClient.getToken());
		String id = JSON.parseObject(reply).getJSONObject("body").getJSONObject("detail").getString("course_id");
		String link = JSON.parseObject(reply).getJSONObject("body").getJSONObject("detail").getString("wap_url");
		makeCourse(id, "旧课", "一");
		// share_content_url marks the local course as already shared, with the link the server
		// gave.
		CourseStorage.setCourseProperty(id, "share_content_url", link);
		makeCourse("1700", "新课", "二");
		CourseListActivity2 home = open(2);
		// The two courses may list in either order, so the shared one's row is found by its title.
		int shared = name(home, 0).equals("旧课") ? 0 : 1;

		row(home, shared).performLongClick();
		// Item 2 of the long-press menu pins the course, which moves it to the top row.
		chooseInLatestDialog(2);
		assertTrue(McSteps.until(() -> name(home, 0).equals("旧课")));

		row(home, 0).performLongClick();
		// Item 1 copies the pinned course, adding a third course.
		chooseInLatestDialog(1);
		assertTrue(McSteps.until(() -> home.courses.size() == 3));

		row(home, 0).performLongClick();
		// Item 0 deletes the top row, still the pinned shared course, so its folder goes.
		chooseInLatestDialog(0);
		assertTrue(McSteps.until(() -> home.courses.size() == 2));
		assertFalse(new File(CourseStorage.getCourseDir(id)).exists());
		// The server hides the deleted shared course, so its public link ends up returning 404.
		assertTrue(McSteps.until(() -> status(link) == 404));
	}

	@Test
	public void sharingACourseWithNoLinkUploadsItThenOffersTheShareTargets() throws Exception {
		McSteps.login("13800001004");
		makeCourse("1800", "分数", "三分之一");
		CourseListActivity2 home = open(1);

		row(home, 0).findViewById(R.id.share).performClick();
		assertTrue(McSteps.until(() -> home.uploadProgressDialog != null));
		// The share starts UploadClassService rather than uploading on the screen itself.
		Intent upload = shadowOf(home).getNextStartedService();
		assertEquals(UploadClassService.class.getName(), upload.getComponent().getClassName());
		assertTrue(home.uploadProgressDialog.isShowing());

		// Runs the upload on this thread; idling then delivers its result to the screen.
		Robolectric.buildIntentService(UploadClassService.class, upload).create().handleIntent();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(home.uploadProgressDialog.isShowing());
		assertNull(home.pendingCourse);
		AlertDialog targets = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("分享到", shadowOf(targets).getTitle().toString());
		// The standard edition's targets: QZone, QQ, WeChat moments, WeChat, Weibo.
		assertEquals(5, McSteps.find(targets.getWindow().getDecorView(), AbsListView.class).getCount());
		// Item 1 picks a share target, after which the screen shows a success toast.
		chooseInLatestDialog(1);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// The course now carries its link, under the server's id, which keeps its knowledge label.
		assertTrue(McSteps.until(() -> home.courses.size() == 1 && home.courses.get(0).description != null
				&& home.courses.get(0).description.startsWith("http")));
		// After upload the course is listed under the server's id, which StubServer.course looks
		// up; its knowledge_nodes is the secondKonwledgeId that makeCourse set.
		assertEquals("1012", StubServer.course(home.courses.get(0).name).getString("knowledge_nodes"));
	}

	@Test
	public void theMenuLogsOut() throws Exception {
		McSteps.login("13800001005");
		CourseListActivity2 home = open(0);
		// The right-hand title button opens the popup menu; its logout item asks for confirmation
		// first.
		home.findViewById(R.id.bt_right).performClick();
		home.popupWindow.getContentView().findViewById(R.id.menu_logout).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(McSteps.until(() -> !TupoApplication.selfInfo.isLoggedIn()));
		// Logout empties the token as well as the logged-in state.
		assertEquals("", NetClient.getToken());
		// The login screen starts only after the asynchronous logout, so this waits for it to be
		// queued.
		assertTrue(McSteps.until(() -> shadowOf(home).peekNextStartedActivity() != null));
		assertEquals(MCLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		McSteps.login("13800001006");
		CourseListActivity2 home = open(0);
		// The first back only shows the press_exit toast. A second one inside two seconds, sent
		// here straight away, finishes the screen.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(home.isFinishing());
		assertEquals(home.getString(R.string.press_exit), ShadowToast.getTextOfLatestToast());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
