/*
 * Robolectric tests of the course record screen, ClassRecordActivity, driving its input bar,
 * pickers, title menu and list as a user would and checking what it keeps in CourseStorage and on
 * the local server. Most tests log a fresh mobile in with McSteps.login, write a course folder
 * with CourseListActivity2Test.makeCourse, then open the screen through open(), which runs setup
 * and settles the looper. Pickers the screen starts for a result are answered by answer(), which
 * pops the next started intent and feeds a result back, so answers must follow the order the
 * screen starts them. Each test uses its own course folder and mobile number.
 */
package com.ixraren.microclass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.data.prefs.Prefs;
import com.base.net.NetClient;
import com.base.util.FileUtil;
import com.ixraren.microclass.McSteps;
import com.ixraren.microclass.MicroClassConstants;
import com.ixraren.microclass.R;
import com.ixraren.microclass.TestMicroClassApp;
import com.ixraren.microclass.course.ChatRecordHelper;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.microclass.knowlege.Node;
import com.ixraren.microclass.service.UploadClassService;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.activity.WhiteboardActivity;
import com.ixraren.xuetuan.bean.ChatRecord;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
@Category(TestMicroClassApp.class)
public class ClassRecordActivityTest {

	/** What the course list opens a course with, its knowledge label as makeCourse gives it. */
	static Intent intent(String folder, String title) {
		// Extras as the course list passes them; knowledge_node is an ArrayList because the extra
		// is read back as a Serializable list of Node.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassRecordActivity.class);
		intent.putExtra("course_name", title);
		intent.putExtra("course_id", folder);
		return intent.putExtra("knowledge_node", new ArrayList<>(Collections.singletonList(new Node(1012, "一元一次方程", 101))));
	}

	/** The record screen as the course list opens a course. */
	static ActivityController<ClassRecordActivity> open(String folder, String title) throws Exception {
		// setup runs create, start and resume; the half-second settle lets work the screen posts
		// at start run before the test acts.
		ActivityController<ClassRecordActivity> controller = Robolectric.buildActivity(ClassRecordActivity.class, intent(folder, title)).setup();
		McSteps.settle();
		return controller;
	}

	static ClassRecordActivity course(String folder) throws Exception {
		// The mobile is built from the folder, e.g. "2001" gives 13800002001, so each course gets
		// a newly registered user.
		McSteps.login("1380000" + folder);
		// The course opens with one text record, "一", which later tests copy and reorder.
		CourseListActivity2Test.makeCourse(folder, "分数", "一");
		return open(folder, "分数").get();
	}

	/** A picture file, as a camera or the album leaves one. */
	private static String photo(String path) throws Exception {
		FileOutputStream out = new FileOutputStream(path);
		// An 8×6 PNG is enough for the screen to decode the picture and make a record from it.
		Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return path;
	}

	/** The screen started a picker for a result; the picker answers. */
	private static Intent answer(ClassRecordActivity screen, int resultCode, Intent data) {
		// Returns null when nothing was started, and receiveResult then fails; the result is
		// routed to the request code the screen used.
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(screen).receiveResult(started.intent, resultCode, data);
		// Idling the looper runs whatever the screen posts from onActivityResult before the test
		// checks it.
		shadowOf(Looper.getMainLooper()).idle();
		return started.intent;
	}

	/** Camera (request 10) then its crop (request 12). */
	static void takePhoto(ClassRecordActivity screen) throws Exception {
		screen.findViewById(R.id.send_extra_camera).performClick();
		// The camera answer carries no data, so the picture is written to TEMP_IMAGE_PATH before
		// it is answered.
		photo(FileUtil.TEMP_IMAGE_PATH);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, answer(screen, Activity.RESULT_OK, null).getAction());
		// The second answer is the crop step, also with no data.
		answer(screen, Activity.RESULT_OK, null);
	}

	/** Holds the mic for 3 s; returns the voice message it adds. */
	private static ChatRecord holdTheMic(ClassRecordActivity screen) throws Exception {
		// The new voice record lands at index count, e.g. 1 after the opening text.
		int count = screen.chatAdapter.getCount();
		screen.findViewById(R.id.send_audio).performClick();
		View mic = screen.findViewById(R.id.input_audio_area);
		long time = SystemClock.uptimeMillis();
		// Down and up share one event time; the looper clock moved 3 s between them is what gives
		// the recording its length, checked as at least 3 in the caller's test.
		mic.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		mic.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1, 1, 0));
		// The record is added after release, possibly later, so this polls.
		assertTrue(McSteps.until(() -> screen.chatAdapter.getCount() == count + 1));
		return record(screen, count);
	}

	private static ChatRecord record(ClassRecordActivity screen, int position) {
		return (ChatRecord) screen.chatAdapter.getItem(position);
	}

	/** The list row of a record, as the screen draws it. */
	static View row(ClassRecordActivity screen, int position) throws InterruptedException {
		// Settling lets the list lay out its rows first; the result is null if the row is not laid
		// out.
		McSteps.settle();
		ListView list = screen.listView;
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	@Test
	public void aTypedMessageJoinsTheListAndIsSavedWhenTheScreenPauses() throws Exception {
		McSteps.login("13800003001");
		CourseListActivity2Test.makeCourse("2000", "分数", "一");
		ActivityController<ClassRecordActivity> controller = open("2000", "分数");
		ClassRecordActivity screen = controller.get();
		// Only the record makeCourse wrote.
		assertEquals(1, screen.chatAdapter.getCount());
		((EditText) screen.findViewById(R.id.input_edit)).setText("二分之一");
		screen.findViewById(R.id.send).performClick();
		assertEquals(2, screen.chatAdapter.getCount());
		assertEquals("二分之一", record(screen, 1).text);

		// Pausing triggers the save; the write may finish later, so until polls the file, and
		// String.valueOf turns a missing file's null into "null" rather than failing.
		controller.pause();
		assertTrue(McSteps.until(() -> String.valueOf(CourseStorage.readTextFile("2000", "分数")).contains("二分之一")));
	}

	@Test
	public void holdingTheMicRecordsAVoiceMessageIntoTheCourse() throws Exception {
		ClassRecordActivity screen = course("2001");
		ChatRecord voice = holdTheMic(screen);
		assertEquals(2, screen.chatAdapter.getCount());
		// A voice record has type 3; its audio file sits in the course folder under getBlodUrl and
		// blob_name.
		assertEquals(3, voice.msg_type);
		assertTrue(voice.audio_length >= 3);
		assertTrue(new File(CourseStorage.getCourseFilePath("2001", voice.getBlodUrl(), voice.blob_name)).isFile());

		// A hold the system takes away (a call comes in) stops the recorder and adds nothing.
		View mic = screen.findViewById(R.id.input_audio_area);
		long time = SystemClock.uptimeMillis();
		// A second hold of 2 s, ended with ACTION_CANCEL instead of ACTION_UP.
		mic.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		mic.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 1, 1, 0));
		McSteps.settle();
		assertFalse(screen.isRecording());
		assertEquals(2, screen.chatAdapter.getCount());
	}

	@Test
	public void picturesFromTheAlbumTheCameraAndTheDrawingBoardBecomeImageMessagesAndBoards() throws Exception {
		ClassRecordActivity screen = course("2002");
		screen.findViewById(R.id.send_extra_image).performClick();
		// One picker opens: the album (one picture picked: result 1), then its preview (request 12).
		ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MicroClassActivity.class.getName(), album.intent.getComponent().getClassName());
		assertNull(shadowOf(screen).getNextStartedActivityForResult());
		String picked = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png").getPath());
		// The album answers with result code 1, not RESULT_OK, and the picked file's path in
		// image_url; the preview is then answered like the crop.
		shadowOf(screen).receiveResult(album.intent, 1, new Intent().putExtra("image_url", picked));
		answer(screen, Activity.RESULT_OK, null);

		takePhoto(screen);

		screen.findViewById(R.id.send_extra_whiteboard).performClick();
		// The drawing board, like the camera, leaves its picture at TEMP_IMAGE_PATH and answers
		// with no data.
		photo(FileUtil.TEMP_IMAGE_PATH);
		assertEquals(WhiteboardActivity.class.getName(), answer(screen, Activity.RESULT_OK, null).getComponent().getClassName());
		answer(screen, Activity.RESULT_OK, null);

		// One text plus three pictures; each picture is a type-2 record with its file in the
		// course folder and also becomes a board.
		assertEquals(4, screen.chatAdapter.getCount());
		for (int i = 1; i < 4; i++) {
			ChatRecord image = record(screen, i);
			assertEquals(2, image.msg_type);
			assertTrue(new File(CourseStorage.getCourseFilePath("2002", image.getBlodUrl(), image.blob_name)).isFile());
		}
		assertEquals(3, screen.whiteboardView.getBoardCount());
	}

	@Test
	public void aStickerFromAnInstalledPackJoinsTheList() throws Exception {
		// A pack is installed as a folder under SAVE_DIR plus its id in emotion_package_ids, both
		// before the screen opens.
		File pack = new File(FileUtil.SAVE_DIR, "p1");
		pack.mkdirs();
		photo(new File(pack, "smile.png").getPath());
		Prefs.getInstance().putString("emotion_package_ids", "p1");
		ClassRecordActivity screen = course("2003");
		screen.findViewById(R.id.send_emotion).performClick();
		// The selector's child at index 1 holds the tab row; the tab at index 1 within it is
		// tapped, and the first GridView then found in the selector holds the stickers.
		View tabs = ((android.view.ViewGroup) screen.findViewById(R.id.emotion_selector)).getChildAt(1);
		((android.view.ViewGroup) tabs).getChildAt(1).performClick();
		McSteps.settle();
		GridView stickers = McSteps.find(screen.findViewById(R.id.emotion_selector), GridView.class);
		stickers.performItemClick(stickers.getChildAt(0), 0, 0);

		assertEquals(2, screen.chatAdapter.getCount());
		// A sticker record has type 6.
		assertEquals(6, record(screen, 1).msg_type);
	}

	@Test
	public void aVoiceMessageShowsTheBoardItWasRecordedOn() throws Exception {
		ClassRecordActivity screen = course("2004");
		takePhoto(screen);
		takePhoto(screen);
		// New boards are paged to as they come, so the second is shown.
		assertEquals(1, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.course_pager)).getCurrentItem());
		ChatRecord voice = holdTheMic(screen);
		// Rows are text 0, photos 1 and 2, voice 3; the voice is tied to the file of the board
		// shown while recording, the second photo.
		ChatRecord board = record(screen, 2);
		assertEquals(CourseStorage.getCourseFilePath("2004", board.getBlodUrl(), board.blob_name), voice.whiteboardUrl);

		// Tapping the voice row's board button shows that board over the screen.
		row(screen, 3).findViewById(R.id.audio_whiteboard).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.show_audio_whiteboard).getVisibility());
		// Back first hides the shown board instead of closing the screen.
		screen.onBackPressed();
		assertEquals(View.GONE, screen.findViewById(R.id.show_audio_whiteboard).getVisibility());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void longPressCopiesATextAndSavesOrDeletesAnImage() throws Exception {
		ClassRecordActivity screen = course("2005");
		takePhoto(screen);
		ChatRecord image = record(screen, 1);
		File imageFile = new File(CourseStorage.getCourseFilePath("2005", image.getBlodUrl(), image.blob_name));

		// A long press opens a popup window, found with inWindows; on a text, action_left copies
		// it.
		row(screen, 0).findViewById(R.id.message).performLongClick();
		McSteps.inWindows(R.id.action_left).performClick();
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("一", clipboard.getText().toString());

		// On an image, action_left saves it to the public Pictures folder; walking that folder
		// must find exactly one file.
		row(screen, 1).findViewById(R.id.image).performLongClick();
		McSteps.inWindows(R.id.action_left).performClick();
		assertEquals("已经保存到相册！", ShadowToast.getTextOfLatestToast());
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		try (Stream<Path> saved = Files.walk(pictures.toPath())) {
			assertEquals(1, saved.filter(Files::isRegularFile).count());
		}

		// action_right deletes the image: its record, its board and its file all go, leaving the
		// opening text and no boards.
		row(screen, 1).findViewById(R.id.image).performLongClick();
		McSteps.inWindows(R.id.action_right).performClick();
		assertEquals(1, screen.chatAdapter.getCount());
		assertEquals(0, screen.whiteboardView.getBoardCount());
		assertFalse(imageFile.exists());
	}

	@Test
	public void anAnimatedBoardPlaysOverTheBoardStripOnly() throws Exception {
		ClassRecordActivity screen = course("2011");
		// The board recorder's button is behind the COMPLETE licence: the recorder is started as
		// the input bar starts it.
		screen.startActivityForResult(new Intent(screen, ScreenShotActivity.class).putExtra("course_id", "2011"), 53);
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		ScreenShotActivity recorder = Robolectric.buildActivity(ScreenShotActivity.class, request).setup().get();
		recorder.findViewById(R.id.save).performClick();
		// The save ends asynchronously, so the test waits for the recorder to finish before
		// passing its result back; the record has type 132.
		assertTrue(McSteps.until(recorder::isFinishing));
		shadowOf(screen).receiveResult(request, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
		assertEquals(132, record(screen, 1).msg_type);

		// A long press selects the board, which plays in place of the board strip.
		row(screen, 1).findViewById(R.id.image).performLongClick();
		View player = screen.findViewById(R.id.surface_layout);
		// The player has no height until laid out, so the test waits for it.
		assertTrue(McSteps.until(() -> player.getHeight() > 0));
		int[] at = new int[2];
		int[] strip = new int[2];
		int[] list = new int[2];
		player.getLocationInWindow(at);
		screen.whiteboardView.getLocationInWindow(strip);
		screen.listView.getLocationInWindow(list);
		// The player's top matches the strip's top and its bottom stays at or above the list's
		// top, so it covers only the strip.
		assertEquals(strip[1], at[1]);
		assertTrue(at[1] + player.getHeight() <= list[1]);
	}

	@Test
	public void aPictureMessageOpensTheGalleryAtItsOwnPicture() throws Exception {
		McSteps.login("13800002016");
		// A stored picture record whose extra_info gives a remote url, saved as the course's only
		// record before the screen opens.
		ChatRecord picture = ChatRecordHelper.createChatRecord(104, 25, "", "", -1, 1L, "", 9);
		picture.extra_info = "{\"url\":\"http://pictures.example/p.png\",\"thumbUrl\":\"http://pictures.example/p.png\"}";
		CourseStorage.saveCourseRecords("2016", "分数", Collections.singletonList(picture), new ArrayList<>());
		ClassRecordActivity screen = open("2016", "分数").get();
		// The photo adds a second picture, so the gallery list has more than one and cur_Index
		// must point at row 0's own url.
		takePhoto(screen);
		row(screen, 0).findViewById(R.id.image_layout).performClick();
		Intent gallery = shadowOf(screen).getNextStartedActivity();
		assertEquals("http://pictures.example/p.png", gallery.getStringArrayListExtra("image_url").get(gallery.getIntExtra("cur_Index", -1)));
	}

	@Test
	public void aBoardRecordingWhoseSaveFailedStillJoinsTheList() throws Exception {
		ClassRecordActivity screen = course("2017");
		screen.startActivityForResult(new Intent(screen, ScreenShotActivity.class).putExtra("course_id", "2017"), 53);
		// What the recorder answers when its save gave no data.
		answer(screen, Activity.RESULT_OK, new Intent().putExtra("record_id", "1"));
		assertEquals(132, record(screen, 1).msg_type);
		assertTrue(row(screen, 1) != null);
	}

	@Test
	public void aLabelPickerClosedWithoutAnAnswerLeavesTheNameDialogOpen() throws Exception {
		ClassRecordActivity screen = course("2018");
		// bt_right opens the title menu; menu_editname opens the name dialog.
		screen.findViewById(R.id.bt_right).performClick();
		McSteps.inWindows(R.id.menu_editname).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.add_lable).performClick();
		// A cancel with no data must leave the dialog open and not clear it.
		answer(screen, Activity.RESULT_CANCELED, null);
		assertTrue(dialog.isShowing());
	}

	@Test
	public void aScreenLeftWithBackNoLongerFollowsTheCoursesUpload() throws Exception {
		McSteps.login("13800002019");
		CourseListActivity2Test.makeCourse("2019", "分数", "一");
		ActivityController<ClassRecordActivity> controller = open("2019", "分数");
		ClassRecordActivity screen = controller.get();
		screen.onBackPressed();
		// The screen is destroyed before the upload broadcast is sent for its course with new id
		// "9".
		controller.pause().stop().destroy();
		TupoApplication.broadcastManager.sendBroadcast(new Intent("action_upload_file_succeed")
				.putExtra("course_id", "2019").putExtra("complete", true).putExtra("new_course_id", "9"));
		shadowOf(Looper.getMainLooper()).idle();
		// The destroyed screen keeps its old id; compare the live screen in the sharing test,
		// which moves to the server's id.
		assertEquals("2019", screen.classId);
	}

	@Test
	public void draggingAMessageReordersTheCourse() throws Exception {
		ClassRecordActivity screen = course("2006");
		for (String text : new String[] { "二", "三" }) {
			((EditText) screen.findViewById(R.id.input_edit)).setText(text);
			screen.findViewById(R.id.send).performClick();
		}
		// What DragSortListView reports when the first row is dropped at the end.
		screen.dropListener.drop(0, 2);
		assertEquals("二", record(screen, 0).text);
		assertEquals("一", record(screen, 2).text);
	}

	/** Picks the second label the server lists, through the name dialog's add-label button. */
	private static void pickLabel(ClassRecordActivity screen, Dialog dialog) throws Exception {
		dialog.findViewById(R.id.add_lable).performClick();

		// The add-label button starts the chooser for REQUEST_KNOWLEDGE_NODE; the chooser is built
		// from that intent so it opens with what the dialog passed.
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(ClassRecordActivity.REQUEST_KNOWLEDGE_NODE, pick.requestCode);
		ChooseKnowledgeActivity chooser = Robolectric.buildActivity(ChooseKnowledgeActivity.class, pick.intent).setup().get();
		ListView labels = (ListView) chooser.findViewById(R.id.list_child);
		// Waits for the server's three labels before tapping row 1, then back returns it and the
		// result is fed to the screen.
		assertTrue(McSteps.until(() -> labels.getCount() == 3));
		labels.performItemClick(null, 1, 1);
		chooser.onBackPressed();
		shadowOf(screen).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		// The picked label is shown in the dialog but not saved until the positive button.
		assertEquals("一元一次方程", ((TextView) dialog.findViewById(R.id.lable)).getText().toString());
	}

	@Test
	public void aNewCourseAsksForItsNameAndKnowledgeLabelAndIsKeptInTheUsersFolder() throws Exception {
		McSteps.login("13800002012");
		CourseListActivity2 home = Robolectric.buildActivity(CourseListActivity2.class).setup().get();
		home.findViewById(R.id.add_course).performClick();
		ClassRecordActivity screen = Robolectric.buildActivity(ClassRecordActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView nameError = (TextView) dialog.findViewById(R.id.error_remind);
		assertEquals(View.GONE, nameError.getVisibility());
		// An empty name shows the name error; a name with no label shows the label error and keeps
		// the dialog open.
		dialog.findViewById(R.id.positive).performClick();
		assertEquals(View.VISIBLE, nameError.getVisibility());
		assertEquals("请输入课程名称", nameError.getText().toString());
		((EditText) dialog.findViewById(R.id.coursename)).setText("分数加法");
		dialog.findViewById(R.id.positive).performClick();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.error_remind_lable).getVisibility());
		assertTrue(dialog.isShowing());

		pickLabel(screen, dialog);
		dialog.findViewById(R.id.positive).performClick();
		assertFalse(dialog.isShowing());
		// The text file is named after the course and kept in the folder for classId, under the
		// user's id and then course.
		File txt = new File(CourseStorage.getCourseDir(screen.classId), "分数加法.txt");
		assertTrue(txt.isFile());
		assertTrue(txt.getPath().contains(File.separator + TupoApplication.selfInfo.userId + File.separator + "course"));
	}

	@Test
	public void theNameDialogRenamesTheCourseUnderAKnowledgeLabelPickedFromTheServer() throws Exception {
		ClassRecordActivity screen = course("2007");
		screen.findViewById(R.id.bt_right).performClick();
		McSteps.inWindows(R.id.menu_editname).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.coursename)).setText("分数乘法");
		pickLabel(screen, dialog);

		dialog.findViewById(R.id.positive).performClick();
		// Renaming updates the title bar, writes a text file under the new name and stores the
		// label as knowledge_name.
		assertEquals("分数乘法", ((TextView) screen.findViewById(R.id.home_left)).getText().toString());
		assertTrue(new File(CourseStorage.getCourseDir("2007"), "分数乘法.txt").isFile());
		assertEquals("一元一次方程", CourseStorage.getCourseProperty("2007", "knowledge_name"));
	}

	@Test
	public void theTitleMenuSavesShowsTheVideoAddressAndDeletesASharedCourse() throws Exception {
		McSteps.login("13800002009");
		// Creates a course on the server with the login token; its reply gives the course_id used
		// as the local folder and the wap_url passed as share_content_url.
		String reply = McSteps.post(MicroClassConstants.ApiUrls.CHCOURSE_URL + "?action=record", "title=旧课", NetClient.getToken());
		JSONObject shared = JSON.parseObject(reply).getJSONObject("body").getJSONObject("detail");
		String id = shared.getString("course_id");
		CourseListActivity2Test.makeCourse(id, "旧课", "一");
		Intent intent = intent(id, "旧课").putExtra("share_content_url", shared.getString("wap_url"));
		ClassRecordActivity screen = Robolectric.buildActivity(ClassRecordActivity.class, intent).setup().get();
		McSteps.settle();

		screen.findViewById(R.id.bt_right).performClick();
		McSteps.inWindows(R.id.menu_save).performClick();
		// Saving goes to the server, so the toast is awaited.
		assertTrue(McSteps.until(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast())));

		screen.findViewById(R.id.bt_right).performClick();
		// The share item shows the video address dialog; its positive button copies the address,
		// which must be an http address containing the course id.
		McSteps.inWindows(R.id.menu_share).performClick();
		assertTrue(McSteps.until(() -> ShadowAlertDialog.getLatestDialog() != null));
		AlertDialog video = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("视频地址", shadowOf(video).getTitle().toString());
		video.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		String url = ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
		assertTrue(url.startsWith("http://") && url.contains(id));

		screen.findViewById(R.id.bt_right).performClick();
		// The menu_audio item asks to delete the course; confirming finishes the screen, removes
		// the local folder and, once the server has deleted it, the wap_url answers 404.
		McSteps.inWindows(R.id.menu_audio).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(screen.isFinishing());
		assertFalse(new File(CourseStorage.getCourseDir(id)).exists());
		assertTrue(McSteps.until(() -> CourseListActivity2Test.status(shared.getString("wap_url")) == 404));
	}

	@Test
	public void sharingUploadsTheCourseThenOffersTheShareTargetsAndLaterEditsAreStillSaved() throws Exception {
		McSteps.login("13800002010");
		CourseListActivity2Test.makeCourse("2010", "分数", "一");
		ActivityController<ClassRecordActivity> controller = open("2010", "分数");
		ClassRecordActivity screen = controller.get();
		takePhoto(screen);
		// This button starts the upload: the progress dialog shows and UploadClassService is
		// started, though not run.
		screen.findViewById(R.id.bt_right_right_right).performClick();
		assertTrue(screen.uploadDialog.isShowing());
		Intent upload = shadowOf(screen).getNextStartedService();
		assertEquals(UploadClassService.class.getName(), upload.getComponent().getClassName());

		// The service is run by hand; idling then delivers its result to the screen, which closes
		// the dialog and offers the share targets.
		Robolectric.buildIntentService(UploadClassService.class, upload).create().handleIntent();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.uploadDialog.isShowing());
		assertEquals("分享到", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
		// The course now lives under the server's id, which the screen follows.
		assertTrue(new File(CourseStorage.getCourseDir(screen.classId), "分数.txt").isFile());
		assertFalse("2010".equals(screen.classId));
		// Choosing the first share target ends with the 分享成功 toast.
		CourseListActivity2Test.chooseInLatestDialog(0);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		McSteps.settle();
		((EditText) screen.findViewById(R.id.input_edit)).setText("再加一句");
		screen.findViewById(R.id.send).performClick();
		controller.pause();
		// An edit made after sharing is saved to the course under its new id.
		assertTrue(McSteps.until(() -> String.valueOf(CourseStorage.readTextFile(screen.classId, "分数")).contains("再加一句")));
	}
}
