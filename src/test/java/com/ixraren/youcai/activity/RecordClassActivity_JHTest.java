package com.ixraren.youcai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.data.prefs.Prefs;
import com.base.util.FileUtil;
import com.ixraren.microclass.McSteps;
import com.ixraren.microclass.bean.MCWhiteBoard;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.xuetuan.activity.WhiteboardActivity;
import com.ixraren.xuetuan.adapter.ExtraEmotionGridAdapter;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.youcai.R;
import com.ixraren.youcai.TestJiangHuApp;
import com.ixraren.youcai.intent.IntentFactory;
import com.ixraren.youcai.view.JHChatInputView;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The editor 制作作品 as 我的作品 opens it: boards, messages, voice, and the save on pause. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class RecordClassActivity_JHTest {

	static String png(String name) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/** The editor for course, or a new work for null, as the course list opens it. */
	static ActivityController<RecordClassActivity_JH> open(MicroClass course) {
		ActivityController<RecordClassActivity_JH> editor = Robolectric.buildActivity(RecordClassActivity_JH.class,
				IntentFactory.recordClassIntent(RuntimeEnvironment.getApplication(), course)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	/** Taps 添加图片, then item (图片, 拍照, 画板) of its menu and answers the screen it opens; returns that screen's intent. */
	static Intent pick(Activity editor, int item, int resultCode, Intent data) {
		editor.findViewById(R.id.add_whiteboard_view).performClick();
		return choose(editor, item, resultCode, data);
	}

	/** Taps item of the add menu that is showing and answers the screen it opens; returns that screen's intent. */
	static Intent choose(Activity editor, int item, int resultCode, Intent data) {
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
				.performItemClick(null, item, item);
		Intent started = shadowOf(editor).getNextStartedActivity();
		shadowOf(editor).receiveResult(started, resultCode, data);
		return started;
	}

	/** Answers the crop the editor asks for as the crop app does: a picture in the temp file. */
	static void crop(Activity editor) throws IOException {
		Intent crop = shadowOf(editor).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		FileUtil.copyFile(png("crop.png"), FileUtil.TEMP_IMAGE_PATH);
		shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, null);
	}

	/**
	 * Taps 替换图片, then closes the add menu without a choice: 取消 (0), back (1) or a tap on the
	 * picture above the menu (2), each sent to the window that takes it.
	 */
	static void replaceNothing(Activity editor, int how) {
		editor.findViewById(R.id.replace_image).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		if (how == 0) {
			((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
					.performItemClick(null, 3, 3);
		} else if (how == 1) {
			ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else {
			ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 230, 0));
			ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 230, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent album(String... paths) {
		return new Intent().putStringArrayListExtra("image_urls", new ArrayList<String>(Arrays.asList(paths)));
	}

	static void send(Activity editor, String text) {
		((JHChatInputView) editor.findViewById(R.id.input_layout)).setText(text);
		editor.findViewById(com.ixraren.microclass.R.id.send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Holds the talk button for seconds: a voice message. */
	static void talk(Activity editor, int seconds) {
		editor.findViewById(com.ixraren.microclass.R.id.send_audio).performClick();
		View talk = editor.findViewById(com.ixraren.microclass.R.id.input_audio_area);
		long t = SystemClock.uptimeMillis();
		talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View thumb(RecordClassActivity_JH editor, int position) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return ((RecyclerView) editor.findViewById(R.id.recyclerview_horizontal)).findViewHolderForAdapterPosition(position).itemView;
	}

	static View row(RecordClassActivity_JH editor, int position, int id) {
		return ((ViewGroup) layout(editor.findViewById(R.id.chat_list))).getChildAt(position).findViewById(id);
	}

	/** Lays a list out on a 720 x 1200 screen, so its rows exist. */
	static View layout(View list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 1200);
		return list;
	}

	/** Taps item of the list dialog the editor shows last (board menu, message menu). */
	static void menu(int item) {
		AdapterView<?> list = McSteps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AdapterView.class);
		list.performItemClick(null, item, item);
	}

	static ArrayList<String> texts(RecordClassActivity_JH editor) {
		ArrayList<String> texts = new ArrayList<String>();
		for (int i = 0; i < editor.chatAdapter.getCount(); i++) {
			texts.add(((ChatRecord) editor.chatAdapter.getItem(i)).text);
		}
		return texts;
	}

	@Test
	public void picturesFromAlbumCameraAndDrawingBecomeBoardsWithMessagesSavedOnPause() throws Exception {
		// A sticker package as one installed under SAVE_DIR, offered by the emotion panel.
		Prefs.getInstance().putString("emotion_package_ids", "pack");
		new File(FileUtil.SAVE_DIR, "pack").mkdirs();
		FileUtil.copyFile(png("smile.png"), new File(FileUtil.SAVE_DIR, "pack/smile.png").getPath());
		ActivityController<RecordClassActivity_JH> controller = open(null);
		RecordClassActivity_JH editor = controller.get();

		assertEquals(JHAlbumSelectorActivity.class.getName(),
				pick(editor, 0, 2, album(png("a.png"), png("b.png"))).getComponent().getClassName());
		assertEquals(2, editor.whiteboards.size());
		// The first board gets the messages: text and a sticker.
		thumb(editor, 0).performClick();
		send(editor, "hello");
		editor.findViewById(com.ixraren.microclass.R.id.send_emotion).performClick();
		ViewGroup stickerTabs = (ViewGroup) ((ViewGroup) editor.findViewById(com.ixraren.microclass.R.id.emotion_selector)).getChildAt(1);
		stickerTabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AdapterView<?> stickers = McSteps.find(editor.findViewById(com.ixraren.microclass.R.id.emotion_selector), AdapterView.class);
		assertTrue(stickers.getAdapter() instanceof ExtraEmotionGridAdapter);
		stickers.performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("hello", "[smile]"), texts(editor));
		// One album picture, a photo and a drawing each go through the crop first. Each comes after
		// 替换图片 left by 取消, back or a touch outside the menu, so each adds a board.
		replaceNothing(editor, 0);
		pick(editor, 0, 1, new Intent().putExtra("image_url", png("c.png")));
		crop(editor);
		replaceNothing(editor, 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick(editor, 1, Activity.RESULT_OK, null).getAction());
		crop(editor);
		replaceNothing(editor, 2);
		assertEquals(WhiteboardActivity.class.getName(),
				pick(editor, 2, Activity.RESULT_OK, null).getComponent().getClassName());
		crop(editor);
		// 替换图片 → 图片 left by the album's 返回: the next 添加图片 adds a board too.
		editor.findViewById(R.id.replace_image).performClick();
		choose(editor, 0, Activity.RESULT_CANCELED, null);
		pick(editor, 0, 1, new Intent().putExtra("image_url", png("d.png")));
		crop(editor);
		assertEquals(6, editor.whiteboards.size());
		assertEquals("6/6", ((TextView) editor.findViewById(R.id.course_dots_text)).getText().toString());
		assertTrue(texts(editor).isEmpty());

		controller.pause();
		assertTrue(McSteps.until(() -> CourseStorage.loadCourseDetails().size() == 1));
		RecordClassActivity_JH again = open(CourseStorage.loadCourseDetails().get(0)).get();
		assertTrue(McSteps.until(() -> again.whiteboards.size() == 6));
		assertEquals(Arrays.asList("a.png", "b.png", "temp.png", "temp.png", "temp.png", "temp.png"),
				Arrays.asList(again.whiteboards.stream().map(board -> board.img_name).toArray()));
		((ViewPager) again.findViewById(R.id.chat_course_whiteboard)).setCurrentItem(0);
		assertEquals(Arrays.asList("hello", "[smile]"), texts(again));
	}

	@Test
	public void aVoiceRecordedWithAnEffectIsChangedBySoundTouch() throws Exception {
		// The microphone hears a 500 Hz tone.
		int[] heard = new int[1];
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++, heard[0]++) {
					data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 500 * heard[0] / 16000.0));
				}
				return size;
			}
		});
		RecordClassActivity_JH editor = open(null).get();
		editor.findViewById(R.id.sound_touch).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		((ViewGroup) editor.findViewById(R.id.item_layout)).getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("搞怪", ((TextView) editor.findViewById(R.id.sound_touch)).getText().toString());
		assertEquals(View.GONE, editor.findViewById(R.id.sound_menu).getVisibility());

		talk(editor, 4);

		ChatRecord voice = (ChatRecord) editor.chatAdapter.getItem(0);
		assertEquals(3, voice.msg_type);
		// 搞怪 is 4 semitones up at +30% tempo: 4 s last round(4 / 1.3) = 3 s, and the samples shrink alike.
		assertEquals(3, voice.audio_length);
		short[] samples = samples(editor, voice);
		assertEquals(Math.round(heard[0] / 1.3f), samples.length);
		// The tone's pitch rises by 2^(4/12) = 1.26: 1000 zero crossings a second become about 1260.
		int crossings = 0;
		for (int i = 1; i < samples.length; i++) {
			crossings += (samples[i] >= 0) != (samples[i - 1] >= 0) ? 1 : 0;
		}
		assertEquals(1260, crossings * 16000 / samples.length, 40);

		// The next recording starts as soon as the first did (within 2 ms): nothing of the first is left in SoundTouch.
		talk(editor, 4);
		assertEquals(onset(samples), onset(samples(editor, (ChatRecord) editor.chatAdapter.getItem(1))), 32);
	}

	static short[] samples(RecordClassActivity_JH editor, ChatRecord voice) throws IOException {
		RandomAccessFile file = new RandomAccessFile(
				CourseStorage.getCourseFilePath(editor.course.name, voice.getBlodUrl(), voice.blob_name), "r");
		byte[] bytes = new byte[(int) file.length()];
		file.readFully(bytes);
		file.close();
		short[] samples = new short[(bytes.length - 44) / 2];
		ByteBuffer.wrap(bytes, 44, samples.length * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
		return samples;
	}

	/** The first sample the tone is heard in. */
	static int onset(short[] samples) {
		int i = 0;
		while (Math.abs(samples[i]) < 1000) {
			i++;
		}
		return i;
	}

	@Test
	public void boardsAreReplacedReorderedAndDeletedWithTheirMessages() throws Exception {
		RecordClassActivity_JH editor = open(null).get();
		pick(editor, 0, 2, album(png("a.png"), png("b.png"), png("c.png")));
		MCWhiteBoard a = editor.whiteboards.get(0), b = editor.whiteboards.get(1), c = editor.whiteboards.get(2);
		thumb(editor, 0).performClick();
		send(editor, "on a");
		send(editor, "a2");
		// A message dragged up keeps its place when another board is looked at.
		row(editor, 1, R.id.message).performLongClick();
		menu(1);
		((DragSortListView) editor.findViewById(R.id.chat_list)).moveItem(1, 0);
		thumb(editor, 1).performClick();
		thumb(editor, 0).performClick();
		assertEquals(Arrays.asList("a2", "on a"), texts(editor));
		// 替换 gives the current board a new picture.
		editor.findViewById(R.id.replace_image).performClick();
		choose(editor, 1, Activity.RESULT_OK, null);
		crop(editor);
		assertEquals(Arrays.asList(a, b, c), editor.whiteboards);
		assertEquals("temp.png", a.img_name);

		// Long press, 调整顺序, then the right arrow moves a past b once the slide ends.
		thumb(editor, 0).performLongClick();
		menu(0);
		thumb(editor, 0).findViewById(R.id.order_right).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList(b, a, c), editor.whiteboards);
		assertEquals(Arrays.asList("a2", "on a"), texts(editor));
		// b's first message plays under b's picture: saved in time order, it comes before a's.
		thumb(editor, 0).performClick();
		send(editor, "on b");
		editor.findViewById(R.id.home_right).performClick();
		assertTrue(McSteps.until(() -> shadowOf(editor).peekNextStartedActivity() != null));
		assertEquals(Arrays.asList("b.png", "on b", "temp.png", "a2", "on a", "c.png"), Arrays.asList(
				editor.allRecords.stream().map(record -> record.msg_type == 2 ? record.blob_name : record.text).toArray()));

		// Deleting the current board selects the one after it, and its messages go with it.
		thumb(editor, 1).performClick();
		thumb(editor, 1).performLongClick();
		menu(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(Arrays.asList(b, c), editor.whiteboards);
		assertEquals("2/2", ((TextView) editor.findViewById(R.id.course_dots_text)).getText().toString());
		assertTrue(texts(editor).isEmpty());
		assertFalse(editor.allRecords.stream().anyMatch(record -> "on a".equals(record.text)));
		// Deleting the current board when it is the last selects the one before.
		thumb(editor, 1).performLongClick();
		menu(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("1/1", ((TextView) editor.findViewById(R.id.course_dots_text)).getText().toString());
		assertEquals(Arrays.asList("on b"), texts(editor));
	}

	@Test
	public void aBoardFromAnAnimatedDrawingIsReorderedAndGetsANewPicture() throws Exception {
		RecordClassActivity_JH editor = open(null).get();
		pick(editor, 0, 2, album(png("a.png")));
		// An animated drawing, as the drawing board's result 53 brings it.
		editor.onActivityResult(53, Activity.RESULT_OK, new Intent().putExtra("record_id", "w1").putExtra("data", "{\"audio\":[]}"));
		// The drawing's row is in its board's list at once.
		assertEquals(1, editor.chatAdapter.getCount());
		assertEquals(132, ((ChatRecord) editor.chatAdapter.getItem(0)).msg_type);
		MCWhiteBoard a = editor.whiteboards.get(0), drawing = editor.whiteboards.get(1);
		thumb(editor, 0).performLongClick();
		menu(0);
		thumb(editor, 0).findViewById(R.id.order_right).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList(drawing, a), editor.whiteboards);
		assertEquals(Arrays.asList(132, 2), Arrays.asList(editor.allRecords.stream().map(record -> record.msg_type).toArray()));

		// 替换 gives the drawing's board a picture, and its record becomes that picture's.
		thumb(editor, 0).performClick();
		editor.findViewById(R.id.replace_image).performClick();
		choose(editor, 1, Activity.RESULT_OK, null);
		crop(editor);
		assertEquals("temp.png", drawing.img_name);
		assertEquals(Arrays.asList("temp.png", "a.png"), Arrays.asList(
				editor.allRecords.stream().map(record -> record.msg_type == 2 ? record.blob_name : "").toArray()));
	}

	@Test
	public void tappingAVoiceMessagePlaysPausesAndResumesIt() throws Exception {
		RecordClassActivity_JH editor = open(null).get();
		talk(editor, 2);
		ChatRecord voice = (ChatRecord) editor.chatAdapter.getItem(0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
				CourseStorage.getCourseFilePath(editor.course.name, voice.getBlodUrl(), voice.blob_name)),
				new ShadowMediaPlayer.MediaInfo(2000, 0));

		int[] statuses = new int[4];
		for (int i = 0; i < 3; i++) {
			row(editor, 0, R.id.audio_layout).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			statuses[i] = voice.audioPlayStatus;
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		statuses[3] = voice.audioPlayStatus;
		// Playing, paused, playing again, then finished.
		assertEquals("[1, 2, 1, 3]", Arrays.toString(statuses));
	}

	@Test
	public void aTextMessageIsCopiedReorderedAndDeletedFromItsMenu() throws Exception {
		RecordClassActivity_JH editor = open(null).get();
		send(editor, "first");
		send(editor, "second");
		row(editor, 0, R.id.message).performLongClick();
		menu(0);
		ClipboardManager clipboard = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("first", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// 调整顺序 shows the drag handles; dropping the first row below the second swaps their times.
		row(editor, 0, R.id.message).performLongClick();
		menu(1);
		assertEquals(View.VISIBLE, row(editor, 0, R.id.drag_handle).getVisibility());
		((DragSortListView) editor.findViewById(R.id.chat_list)).moveItem(0, 1);
		assertEquals(Arrays.asList("second", "first"), texts(editor));
		assertTrue(((ChatRecord) editor.chatAdapter.getItem(0)).timestamp < ((ChatRecord) editor.chatAdapter.getItem(1)).timestamp);

		row(editor, 1, R.id.message).performLongClick();
		menu(2);
		assertEquals(Arrays.asList("second"), texts(editor));
		assertEquals(1, editor.allRecords.size());
	}
}
