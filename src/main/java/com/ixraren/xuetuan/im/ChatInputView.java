/*
 * A chat input bar that switches between typing, voice recording, an emotion picker and a panel of
 * extra actions, and forwards every send or launch to a ChatInputCallback. onClick routes each
 * button to a mode method. resetPanels, showKeyboardMode, showAudioMode and the emotion helpers
 * toggle visibilities and report a state number to the optional InputStateListener.
 * setChatInputListener must be called before sends, launches or showKeyboardMode run, because they
 * use the callback without a null check. setType and onRoleChanged adjust the bar for live rooms,
 * where the voice button depends on the stored role.
 */
package com.ixraren.xuetuan.im;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.microclass.AppResources;
import com.ixraren.microclass.Edition;
import com.ixraren.microclass.MicroClassApp;
import com.ixraren.microclass.activity.ScreenShotActivity;
import com.ixraren.xuetuan.activity.AlbumActivity;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.activity.WhiteboardActivity;
import com.ixraren.xuetuan.observer.ChatObserver;
import com.ixraren.xuetuan.share.DialogUtils;
import com.ixraren.xuetuan.share.EmojiLoader;
import com.ixraren.xuetuan.share.ImagePickIntents;
import com.ixraren.xuetuan.share.ResourceUtil;
import com.ixraren.xuetuan.widget.indicator.ViewPagerIndicatorView;

import java.util.ArrayList;

public class ChatInputView extends FrameLayout implements View.OnClickListener,
		ChatObserver {

	/**
	 * These values are reported through InputStateListener.onInputStateChanged, and MODE_LIVE_ROOM
	 * is also the type passed to setType.
	 */
	public static final int MODE_TEXT = 0;
	public static final int MODE_EMOTION = 1;
	public static final int MODE_EXTRA = 2;
	public static final int MODE_LIVE_ROOM = 3;
    public static final int MODE_AUDIO = 4;

	/**
	 * Each helper receives this view, so it can reach the package-private fields below, such as
	 * audioPressed and chatInputListener.
	 */
	private OnTouchListener touchListener = new AudioTouchListener(this);

	private TextWatcher textWatcher = new InputTextWatcher(this);

	private TextView.OnEditorActionListener editorActionListener = new EditorActionHandler(
			this);

    /**
     * Built on first use in onClick and reused for later dialogs.
     */
    private ArrayList<Pair<String, String>> problemItems;
    private ArrayList<Pair<String, String>> remindItems;
    /**
     * Defaults to 1 until setType replaces it; only the MODE_LIVE_ROOM value changes the styling
     * and which buttons showKeyboardMode reveals.
     */
    int inputType = 1;

	private DialogUtils.OnValuesSelectedListener problemItemListener = new DialogShareListener(this);

	private DialogUtils.OnValuesSelectedListener remindItemListener = new SingleSendListener(this);

	private AdapterView.OnItemClickListener emojiItemClickListener = new EmojiItemClickListener(this);

	private AdapterView.OnItemClickListener stickerItemClickListener = new StickerItemClickListener(this);

	public interface InputStateListener {

		public void onInputStateChanged(int state);

	}

	private InputStateListener inputStateListener;

	public EditText inputEdit;

	private View extraButtons;
	private View extraEmotions;
	private View sendExtra;
	private View sendAudio;
	private View keyboardButton;
	private View inputEditArea;
	private View audioLayout;
	ImageView audioArea;

	private ImageView emotionButton;

	private TextView sendButton;

	boolean audioPressed;
	/**
	 * Once false, setShowSendView stops toggling sendButton and sendExtra.
	 */
	private boolean sendExtraEnabled=true;
	private ViewPagerIndicatorView emotionSelector;
	ChatInputCallback chatInputListener;

	boolean allowAt;
	boolean touchInside;

	int lastCharIndex;
	AlertDialog problemDialog;
	AlertDialog remindDialog;
	/**
	 * Set by onRoleChanged; in a live room, showKeyboardMode shows the voice button only when
	 * liveStudent is true and liveRole is 3.
	 */
	boolean liveStudent;
	int liveRole;
	private String courseId;

    public ChatInputView(Context context, AttributeSet attr) {
		super(context, attr);
		initViews();
	}

	/**
	 * Inflates the layout into this FrameLayout, then wires the listeners; each findViewById here
	 * expects the layout to define that id.
	 */
	protected void initViews() {
		inflate(getContext(), AppResources.layout.chat_input_view, this);
		inputEdit = (EditText) findViewById(AppResources.id.input_edit);
		inputEdit.setOnClickListener(this);
		inputEdit.setOnEditorActionListener(editorActionListener);
		inputEdit.addTextChangedListener(textWatcher);

		audioLayout = findViewById(AppResources.id.input_audio_layout);
		audioArea = (ImageView) findViewById(AppResources.id.input_audio_area);
		audioArea.setOnTouchListener(touchListener);
		inputEditArea = findViewById(AppResources.id.input_edit_area);
		extraButtons = findViewById(AppResources.id.extra_buttons);
		extraEmotions = findViewById(AppResources.id.extra_emotions);
		sendExtra = findViewById(AppResources.id.send_extra);
		sendExtra.setOnClickListener(this);
		sendButton = (TextView) findViewById(AppResources.id.send);
		sendButton.setOnClickListener(this);
		// Must come after sendButton and sendExtra are found, because setShowSendView touches both.
		setShowSendView(false);
		sendAudio = findViewById(AppResources.id.send_audio);
		sendAudio.setOnClickListener(this);
		keyboardButton = findViewById(AppResources.id.keyboard);
		keyboardButton.setOnClickListener(this);
		emotionButton = (ImageView) findViewById(AppResources.id.send_emotion);
		emotionButton.setOnClickListener(this);
		emotionSelector = (ViewPagerIndicatorView) findViewById(AppResources.id.emotion_selector);
		emotionSelector.setOnItemClickListeners(emojiItemClickListener,
				stickerItemClickListener);
		findViewById(AppResources.id.send_extra_image).setOnClickListener(this);
		findViewById(AppResources.id.send_extra_camera).setOnClickListener(
				this);
		findViewById(AppResources.id.send_extra_ask).setOnClickListener(this);
		findViewById(AppResources.id.send_extra_gift).setOnClickListener(this);
		findViewById(AppResources.id.send_extra_problem).setOnClickListener(
				this);
		findViewById(AppResources.id.send_extra_remind).setOnClickListener(
				this);
		findViewById(AppResources.id.send_extra_whiteboard).setOnClickListener(this);
		View animboard=findViewById(AppResources.id.send_extra_animboard);
		// The animboard action is shown and clickable only when MicroClassApp.isComplete is true
		// at inflation time.
		if(MicroClassApp.isComplete){
			animboard.setVisibility(VISIBLE);
			animboard.setOnClickListener(this);
		}else{
			animboard.setVisibility(GONE);
		}

		// Starts with the extra panel hidden and the edit area on its normal background
		// (input_edit_back, or back_white_corner_10 in the premium edition).
		extraButtons.setVisibility(View.GONE);
		setBackgroundColor(getResources().getColor(AppResources.color.white));
		setInputEditAreaBack(true);
	}

	/**
	 * Only MODE_LIVE_ROOM restyles the bar: the live-room emotion icon, the live-room text colour
	 * and white labels for the seven extra actions. Any other type just sets inputType.
	 */
	public void setType(int type) {
		inputType = type;
		if (inputType == MODE_LIVE_ROOM) {
			emotionButton
					.setImageResource(AppResources.drawable.icon_chat_emotion_liveroom);
			inputEdit.setTextColor(getResources().getColor(
					AppResources.color.input_text_liveroom));
			((TextView) findViewById(AppResources.id.extra_text_1))
					.setTextColor(getResources().getColor(
							AppResources.color.white));
			((TextView) findViewById(AppResources.id.extra_text_2))
					.setTextColor(getResources().getColor(
							AppResources.color.white));
			((TextView) findViewById(AppResources.id.extra_text_3))
					.setTextColor(getResources().getColor(
							AppResources.color.white));
			((TextView) findViewById(AppResources.id.extra_text_4))
					.setTextColor(getResources().getColor(
							AppResources.color.white));
			((TextView) findViewById(AppResources.id.extra_text_5))
					.setTextColor(getResources().getColor(
							AppResources.color.white));
			((TextView) findViewById(AppResources.id.extra_text_6))
					.setTextColor(getResources().getColor(
							AppResources.color.white));
			((TextView) findViewById(AppResources.id.extra_text_7))
					.setTextColor(getResources().getColor(
							AppResources.color.white));
		}
	}

	public void setCourseId(String courseId){
		this.courseId = courseId;
	}
	
	public void reloadEmotions() {
		emotionSelector.setOnItemClickListeners(emojiItemClickListener,
				stickerItemClickListener);
	}

	public void hideExtraButtons() {
		extraButtons.setVisibility(View.GONE);
		hideEmotionPanel();
	}

	public void setChatInputListener(ChatInputCallback listener) {
		this.chatInputListener = listener;
	}

	public void setAllowAt(boolean allowAt) {
		this.allowAt = allowAt;
	}

	/**
	 * With no ids it hides both the extra toggle and the panel. Otherwise it hides only the given
	 * views, and each id must exist in this layout, or findViewById returns null and setVisibility
	 * throws.
	 */
	public void hideViews(int... resId) {
		if (resId == null || resId.length == 0) {
			sendExtra.setVisibility(View.GONE);
			extraButtons.setVisibility(View.GONE);
			return;
		}
		for (int i = 0; i < resId.length; i++) {
			findViewById(resId[i]).setVisibility(View.GONE);
		}
	}

	/**
	 * Deletes backwards from the cursor, not from the end: a whole mention, then a whole emoji
	 * code, then a single character, tried in that order.
	 */
	public void deleteLastChar() {
		String input = inputEdit.getEditableText().toString();
		int length = input.length();
		int currentIdx = inputEdit.getSelectionStart();

		// Nothing is deleted when the field is empty or the cursor is at position 0.
		if (length == 0 || currentIdx < 1) {
			return;
		}

		String inputStr = input.substring(0, currentIdx);
		int relLen = inputStr.length();

		// If the text before the cursor ends with the blank string resource, everything from the
		// last @ up to the cursor goes in one step. Example: "hi @Tom" plus the blank, with the
		// cursor at the end, deletes from index 3 on and leaves "hi ".
		if (inputStr.endsWith(ResourceUtil.getString(AppResources.string.blank))) {
			int mentionIdx = inputStr.lastIndexOf("@");

			if (mentionIdx != -1) {
				inputEdit.getEditableText().delete(mentionIdx, relLen);
				return;
			}
		}

		// Otherwise the span from the last [ to the cursor is removed whole, but only when that
		// exact text is a key of EmojiLoader.emojiMap.
		int lastLeftBQPosRelative = inputStr.lastIndexOf("[");

		if (lastLeftBQPosRelative != -1 && relLen > lastLeftBQPosRelative) {
			String lastLeftBq = inputStr.substring(lastLeftBQPosRelative,
					relLen);
			if (EmojiLoader.emojiMap.containsKey(lastLeftBq)) {
				inputEdit.getEditableText().delete(lastLeftBQPosRelative,
						relLen);
				return;
			}
		}

		// Fallback removes the one character before the cursor, e.g. abc with the cursor at 3
		// leaves ab.
		inputEdit.getEditableText().delete(currentIdx - 1, currentIdx);

	}

	/**
	 * Always hides the keyboard; returns true only when the extra panel, the keyboard button or
	 * the emotion panel was showing and got collapsed.
	 */
	public boolean dismissExtraPanels() {
		return collapsePanels(true);
	}

	/**
	 * setShowSendView(true) runs before the flag changes, so the send button becomes visible even
	 * when disabling. Once the flag is false, later setShowSendView calls do nothing.
	 */
	public void setSendExtraEnable(boolean able) {
		this.setShowSendView(true);
		this.sendExtraEnabled = able;
		this.sendExtra.setVisibility(able ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == AppResources.id.input_edit) {
			// 点击输入框时，解除键盘和EXTRA按钮的关系
			collapsePanels(false);
		} else if (vid == AppResources.id.send_extra) {
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			// A hidden extra panel opens and the keyboard closes; an open one resets to text mode
			// and asks for the keyboard.
			if (extraButtons.getVisibility() == View.GONE) {
				// 此时extra按钮是隐藏的
				showExtraButtons();
				// 隐藏软键盘
				imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			} else {
				resetPanels();
				imm.showSoftInput(inputEdit, 0);
			}
		} else if (vid == AppResources.id.send) {
			// Sending is allowed when logged in or in the premium edition; otherwise a login
			// screen starts. Empty text is ignored, and the field is cleared before sendVoice
			// receives the text with "0" as its second argument.
			if (TupoApplication.selfInfo.isLoggedIn()||Edition.isPremium()) {
				String text = inputEdit.getText().toString();
				if (!TextUtils.isEmpty(text)) {
					inputEdit.setText("");
					chatInputListener.sendVoice(text, "0");
				}
			}else{
				getContext().startActivity(
						ImagePickIntents.getLoginIntent(getContext(), "直播大厅-评论-登录"));
			}
		} else if (vid == AppResources.id.send_audio) {
			showAudioMode();
		} else if (vid == AppResources.id.keyboard) {
			showKeyboardMode();
		} else if (vid == AppResources.id.send_emotion) {
			toggleEmotionPanel();
		} else if (vid == AppResources.id.send_extra_image) {
			// Each extra action closes the panels and the keyboard first, then hands its intent to
			// the callback with a fixed request code: 18 album, 10 camera, 52 whiteboard, 53
			// screenshot.
			dismissExtraPanels();
			launchForResult(new Intent(getContext(), AlbumActivity.class), 18);
		} else if (vid == AppResources.id.send_extra_camera) {
			dismissExtraPanels();
			launchForResult(ImagePickIntents.cameraIntent(), 10);
		} else if (vid == AppResources.id.send_extra_ask) {
			dismissExtraPanels();
			openAsk();
		} else if (vid == AppResources.id.send_extra_gift) {
			dismissExtraPanels();
			openGift();
		} else if (vid == AppResources.id.send_extra_problem) {
			dismissExtraPanels();
			// Built once from the common_issue_custom array; each item is paired with its 1-based
			// position as a string, so the first issue gets "1".
			if (problemItems == null) {
				problemItems = new ArrayList<Pair<String, String>>();
				String[] issueContents = ResourceUtil.getStringArray(AppResources.array.common_issue_custom);
				for (int i = 0; i < issueContents.length; i++) {
					problemItems.add(new Pair<String, String>(issueContents[i],
							(i + 1) + ""));
				}
			}
			problemDialog = DialogUtils.showPairListDialog(getContext(), "常见问题",
					problemItems, problemItemListener);
		} else if (vid == AppResources.id.send_extra_remind) {
			dismissExtraPanels();
			// Three fixed reminder items map display text to the values chongzhi, question and
			// hongbao, which are passed on to remindItemListener.
			if (remindItems == null) {
				remindItems = new ArrayList<Pair<String, String>>();
				remindItems
						.add(new Pair<String, String>("提醒学生充值", "chongzhi"));
				remindItems.add(new Pair<String, String>("提醒学生问问题", "question"));
				remindItems.add(new Pair<String, String>("提醒学生发红包", "hongbao"));
			}
			remindDialog = DialogUtils.showPairListDialog(getContext(),
					"提醒学生", remindItems, remindItemListener);
		} else if (vid == AppResources.id.send_extra_whiteboard) {
			dismissExtraPanels();
			
			launchForResult( new Intent(getContext(), WhiteboardActivity.class), 52);
		} else if(vid == AppResources.id.send_extra_animboard){
			dismissExtraPanels();
			Intent i = new Intent(getContext(), ScreenShotActivity.class);
			// The screenshot screen receives the id last set by setCourseId, which is null if it
			// was never set.
			i.putExtra("course_id", courseId);
			launchForResult(i, 53);
		}

	}

	/**
	 * Besides closing the soft keyboard, it reports MODE_TEXT to the listener.
	 */
	private void hideKeyboard() {
		InputMethodManager mgr = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		if (inputStateListener != null) {
			inputStateListener.onInputStateChanged(MODE_TEXT);
		}
	}

	/**
	 * Reports the literal state 1 after asking for the keyboard, while hideKeyboard reports
	 * MODE_TEXT.
	 */
	public void showKeyboard() {
		InputMethodManager mgr = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
		if (inputStateListener != null) {
			inputStateListener.onInputStateChanged(1);
		}
	}

	/**
	 * Keeps sendButton and sendExtra mutually exclusive: true shows send and hides the extra
	 * toggle, false does the reverse.
	 */
	final void setShowSendView(boolean show) {
		if (sendExtraEnabled) {
			if (show) {
				sendButton.setVisibility(View.VISIBLE);
				sendExtra.setVisibility(View.GONE);
			} else {
				sendButton.setVisibility(View.GONE);
				sendExtra.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void launchForResult(Intent intent, int requestCode) {
		chatInputListener.launchIntentForResult(intent, requestCode);
	}

	private void launchIntent(Intent intent) {
		chatInputListener.launchIntent(intent);
	}

	/**
	 * Opening also closes the extra panel and the keyboard. The listener hears MODE_TEXT from
	 * resetPanels, MODE_TEXT from hideKeyboard, then 3, so the last reported state is 3. Closing
	 * reports MODE_TEXT twice.
	 */
	private void toggleEmotionPanel() {
		if (extraEmotions.getVisibility() == View.GONE) {
			showEmotionPanel();
			// 隐藏软键盘
			resetPanels();
			hideKeyboard();
			if (inputStateListener != null) {
				inputStateListener.onInputStateChanged(3);
			}
		} else {
			hideEmotionPanel();
			resetPanels();
			if (inputStateListener != null) {
				inputStateListener.onInputStateChanged(MODE_TEXT);
			}
		}
	}

	private void hideEmotionPanel() {
		extraEmotions.setVisibility(View.GONE);
		emotionButton
				.setImageResource(AppResources.drawable.icon_chat_emotion);
	}

	private void showEmotionPanel() {
		extraEmotions.setVisibility(View.VISIBLE);
		emotionButton
				.setImageResource(AppResources.drawable.icon_chat_emotion_selected);
	}

	/**
	 * Example: with the extra panel open and hideKeyboard true, the listener hears MODE_TEXT from
	 * hideKeyboard, resetPanels and showKeyboardMode, and the bar returns to text mode with the
	 * emotion icon reset. showKeyboardMode also asks the callback to cancel recording.
	 */
	public boolean collapsePanels(boolean hideKeyboard) {
		if (hideKeyboard) {
			// 隐藏软键盘
			hideKeyboard();
		}
		// 隐藏extra按钮
		if (extraButtons.getVisibility() == View.VISIBLE
				|| keyboardButton.getVisibility() == View.VISIBLE
				|| extraEmotions.getVisibility() == View.VISIBLE) {
			resetPanels();
			showKeyboardMode();
			hideEmotionPanel();
			return true;
		}
		return false;
	}

	/**
	 * Reports MODE_TEXT through hideKeyboard, then MODE_EXTRA, so listeners end on MODE_EXTRA. It
	 * hides the cursor, and outside the premium edition the edit area switches to bg_line_black.
	 */
	private void showExtraButtons() {
		hideKeyboard();
		
		if (inputStateListener != null) {
			inputStateListener.onInputStateChanged(MODE_EXTRA);
		}
		extraButtons.setVisibility(View.VISIBLE);
		hideEmotionPanel();
		setInputEditAreaBack(false);
		inputEdit.setCursorVisible(false);
	}

	/**
	 * Returns to the plain text layout without touching the keyboard or the emotion panel.
	 */
	private void resetPanels() {
		if (inputStateListener != null) {
			inputStateListener.onInputStateChanged(MODE_TEXT);
		}
		extraButtons.setVisibility(View.GONE);
		setInputEditAreaBack(true);
		inputEdit.setCursorVisible(true);
	}

	/**
	 * In the premium edition the flag is ignored and the rounded white background is always used.
	 */
	private void setInputEditAreaBack(boolean blueBg) {
		if(Edition.isPremium()){
			inputEditArea
			.setBackgroundResource(AppResources.drawable.back_white_corner_10);
		}else{
			inputEditArea
					.setBackgroundResource(blueBg ? AppResources.drawable.input_edit_back
							: AppResources.drawable.bg_line_black);
		}
	}

	/**
	 * Swaps the edit area for the hold-to-talk layout. The last state reported is MODE_AUDIO,
	 * after two MODE_TEXT calls from hideKeyboard and resetPanels. In the premium edition the send
	 * button is hidden as well, and showKeyboardMode shows it again.
	 */
	private void showAudioMode() {
		hideKeyboard();
		resetPanels();
		if (inputStateListener != null) {
			inputStateListener.onInputStateChanged(MODE_AUDIO);
		}
		hideEmotionPanel();
		sendAudio.setVisibility(View.GONE);
		inputEditArea.setVisibility(View.GONE);
		keyboardButton.setVisibility(View.VISIBLE);
		audioLayout.setVisibility(View.VISIBLE);
		if(Edition.isPremium()){
			sendButton.setVisibility(View.GONE);
		}

	}

	/**
	 * In a live room the voice button appears only when liveStudent is true and liveRole is 3;
	 * elsewhere it is always shown. It ends with cancelRecording, so each return to text mode
	 * through here asks the callback to cancel recording.
	 */
	private void showKeyboardMode() {
		if (inputStateListener != null) {
			inputStateListener.onInputStateChanged(MODE_TEXT);
		}
		if(inputType == MODE_LIVE_ROOM){
			if(liveStudent && liveRole == 3){
				sendAudio.setVisibility(View.VISIBLE);
			}else{
				sendAudio.setVisibility(View.GONE);
			}
		}else{
			sendAudio.setVisibility(View.VISIBLE);
		}
		inputEditArea.setVisibility(View.VISIBLE);
		inputEdit.requestFocus();
		keyboardButton.setVisibility(View.GONE);
		audioLayout.setVisibility(View.GONE);
		if(Edition.isPremium()){
			sendButton.setVisibility(View.VISIBLE);
		}
		chatInputListener.cancelRecording();
	}

	private void openAsk() {
		
		chatInputListener.onAskClicked();
	}

	private void openGift() {
		chatInputListener.onGiftClicked();
	}

	/**
	 * Stores the first argument in liveStudent, along with the role. In a live room, liveStudent
	 * true with role 3 hides the ask, gift, problem and remind actions and shows the extra toggle
	 * and the voice button; any other combination shows send and hides voice. Outside a live room
	 * only the fields change.
	 */
	@Override
	public void onRoleChanged(boolean teacher, int role) {
		liveStudent = teacher;
		liveRole = role;
		
		switch(inputType){
		case MODE_LIVE_ROOM:
			if(liveStudent && liveRole == 3){
				hideViews(AppResources.id.send_extra_ask, AppResources.id.send_extra_gift,
						AppResources.id.send_extra_problem, AppResources.id.send_extra_remind);
				setShowSendView(false);
				sendAudio.setVisibility(View.VISIBLE);
			}else{
				setShowSendView(true);
				sendAudio.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		
	}

	public void setInputStateListener(InputStateListener inputStateListener) {
		this.inputStateListener = inputStateListener;
	}

	/**
	 * Marks the audio area as pressed and sets its image to chat_audio_srea_back_normal.
	 */
	public void setAudioPressed() {
		audioPressed = true;
		audioArea
				.setImageResource(AppResources.drawable.chat_audio_srea_back_normal);
	}

	public CharSequence getText(){
		return inputEdit.getText().toString();
	}
	
	/**
	 * Moves the cursor to the end of the new text; a null sequence skips that step.
	 */
	public void setText(CharSequence sequence){
		inputEdit.setText(sequence);
		if(sequence != null){
			inputEdit.setSelection(sequence.length());
		}
	}
}
