/*
 * A phone-number registration form that checks the mobile number, SMS code and password typed into
 * three fields, then sends code, sign-up and login requests through ApiRequest, each reporting to
 * the shared listener. Clicks on back, clear, send-code and done all go through onClick. mobile
 * and password are fields filled by the click and submit paths, so login sends whatever
 * submitRegister last stored. getVerifyCode also starts a background thread that posts sixty
 * countdown ticks and then a finish message to the handler. Several paths cast the context to
 * Activity, so the view must be hosted in an Activity.
 */
package com.ixraren.xuetuan.widget.self;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.data.prefs.Prefs;
import com.ixraren.microclass.AppResources;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.common.GradeLevels;
import com.ixraren.xuetuan.constants.ApiConstants;
import com.ixraren.xuetuan.net.ApiRequest;
import com.ixraren.xuetuan.net.DataChangeListener;
import com.ixraren.xuetuan.share.Analytics;
import com.ixraren.xuetuan.share.ResourceUtil;
import com.ixraren.xuetuan.share.ToastUtil;
import com.ixraren.xuetuan.share.ValidateUtil;

import java.util.HashMap;

/**
 * 注册界面
 */
public class RegisterView extends FrameLayout implements View.OnClickListener {
	
	// 倒计时秒数
	private static final int COUNTDOWN_SECONDS = 60;
	
	/**
	 * Every request in this class reports to this listener. Requests made before
	 * setOnDataChangeListener pass null.
	 */
	protected DataChangeListener listener;
	/**
	 * Fallback source tag that getFrom uses when the hosting Intent has no "from" extra.
	 */
	protected String from;
	
	private ImageView backButton;
	private TextView titleView;
	
	EditText userNameEdit, phoneCodeEdit, passwordEdit;
	ImageView deleteButton;
	TextView sendPhoneCodeButton, usernameErrorTips, phoneCodeErrorTips, pwdErrorTips;
	/**
	 * While true, send-code clicks return before any validation or request.
	 */
	boolean codeSending = false;
	
	/**
	 * Message.what codes posted by the countdown thread: one tick per second with the seconds left
	 * in arg1, then a single finish.
	 */
	static final int MSG_TICK = 0;
	static final int MSG_FINISH = 1;

	private Handler handler = new RegisterHandler(this);
	
	/**
	 * The watchers are built during field initialization, so they already exist when initViews
	 * attaches them from the constructor.
	 */
	TextWatcher usernameWatcher = new PhoneTextWatcher(this);
	TextWatcher phoneCodeWatcher = new CodeTextWatcher(this);
	TextWatcher pwdWatcher = new PasswordTextWatcher(this);
	
	private String mobile;
	private String password;
	private HashMap<String, String> params;

	public RegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	protected void initViews() {
		inflate(getContext(), AppResources.layout.register_view, this);
		backButton = (ImageView) findViewById(AppResources.id.back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(AppResources.id.title);
		setTitle(titleView);
		userNameEdit = (EditText) findViewById(AppResources.id.edit_user_name);
		userNameEdit.addTextChangedListener(usernameWatcher);
		usernameErrorTips = (TextView) findViewById(AppResources.id.username_error_tips);
		deleteButton = (ImageView) findViewById(AppResources.id.delete);
		deleteButton.setOnClickListener(this);
		phoneCodeEdit = (EditText) findViewById(AppResources.id.edit_phone_code);
		passwordEdit = (EditText) findViewById(AppResources.id.edit_user_pwd);
		phoneCodeErrorTips = (TextView) findViewById(AppResources.id.phone_code_error_tips);
		phoneCodeEdit.addTextChangedListener(phoneCodeWatcher);
		pwdErrorTips = (TextView) findViewById(AppResources.id.pwd_error_tips);
		passwordEdit.addTextChangedListener(pwdWatcher);
		
		userNameEdit.setOnFocusChangeListener(new PhoneFocusListener(this));

		sendPhoneCodeButton = (TextView) findViewById(AppResources.id.send_phone_code);
		sendPhoneCodeButton.setOnClickListener(this);
		sendPhoneCodeButton.setClickable(false);

		findViewById(AppResources.id.bt_done).setOnClickListener(this);
	}
	
	/**
	 * Values of userType other than 1, 2 or 3 leave the title text as it was inflated from the
	 * layout.
	 */
	protected void setTitle(TextView titleView) {
		switch (TupoApplication.userType) {
		case 1:
			titleView.setText(ResourceUtil.getString(AppResources.string.register_stu));
			break;
		case 2:
			titleView.setText(ResourceUtil.getString(AppResources.string.register_tea));
			break;
		case 3:
			titleView.setText(ResourceUtil.getString(AppResources.string.register_admin));
		}
	}
	
	public void setOnDataChangeListener(DataChangeListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 发送注册用短信验证触发
	 */
	private void sendSmsCode() {
		// Sends the mobile field as stored. onClick sets and validates it just before calling
		// this.
		ApiRequest.create(103, ApiConstants.URL_SEND_REGISTER_SMS, 2, listener).send(
				"mobile", mobile);
	}

	/**
	 * 获取验证码
	 */
	public void getVerifyCode() {
		// Uses whatever mobile was last stored. The countdown thread starts right away, whatever
		// the outcome of the request.
		ApiRequest.create(104, ApiConstants.URL_GET_VERIFY_CODE, 1, listener)
				.send("mobile", mobile);
		codeSending = true;
		userNameEdit.setClickable(false);
		new Thread(new CountdownRunnable()).start();
	}

	/**
	 * 清除输入框 
	 */
	public void clearInputs() {
		userNameEdit.setText("");
		passwordEdit.setText("");
		phoneCodeEdit.setText("");
	}

	/**
	 * 提交注册信息
	 */
	private void submitRegister() {
		// Checks run in a fixed order and stop at the first failure: empty code, empty mobile,
		// invalid mobile, then password length. Only the password failure uses the inline tip; the
		// others show a toast.
		String phoneCode = phoneCodeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phoneCode)) {
			ToastUtil.show(AppResources.string.signup_sms_code_geshi_wrong);
			return;
		}
		// Storing the trimmed number in the field is what lets login send the same identity later.
		mobile = userNameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.show(AppResources.string.toast_id_null);
			return;
		}
		if (!ValidateUtil.isValidMobile(mobile)) {
			ToastUtil.show(AppResources.string.toast_id_illegal);
			return;
		}
		password = passwordEdit.getText().toString().trim();
		// Length after trimming must be 6 to 12 inclusive: "abc12" (5 characters) and any
		// 13-character value are rejected, and "abc123" passes.
		if (password.length() < 6 || password.length() > 12) {
			pwdErrorTips.setVisibility(VISIBLE);
			pwdErrorTips
					.setText(ResourceUtil.getString(AppResources.string.toast_pwd_len_wrong));
			return;
		}
		// submitRegister always passes an empty invitation code. register is protected and accepts
		// any code.
		register(phoneCode, mobile, password, "");
	}

	/**
	 * 注册
	 * @param invitationCode 邀请码
	 */
	protected void register(String phoneCode, String mobile, String password,
			String invitationCode) {
		// The grade sent is the code GradeLevels maps from the "grade_home" preference, or from
		// GradeLevels.FALLBACK_GRADE_NAME when that preference is unset. Subjects come from the
		// "subjects" preference, or an empty string.
		ApiRequest
				.create(99, ApiConstants.REGISTER_URL, 6, listener)
				.send("mobile", mobile, "password", password, "smscode", phoneCode,
						"utype",
						String.valueOf(TupoApplication.userType),
						"invitation_code", invitationCode, 
						"grade", GradeLevels.getInstance()
									.getGradeCode(Prefs.getInstance().getString("grade_home", GradeLevels.FALLBACK_GRADE_NAME)),
						"subjects", Prefs.getInstance().getString("subjects", ""));
	}
	
	/**
	 * 登录
	 */
	public void login() {
		// Relies on mobile and password stored by submitRegister. Before any submission, password
		// is still null.
		ApiRequest.create(100, ApiConstants.LOGIN, 3, listener).send(
				"identity", mobile, "password",
				password, 
				"utype",
				String.valueOf(TupoApplication.userType));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.id.back) {
			// Finishing assumes the context is an Activity; otherwise the cast throws
			// ClassCastException.
			Analytics.onEvent(getContext(), "dian_register_back");
			((Activity) getContext()).finish();
		} else if (id == AppResources.id.delete) {
			userNameEdit.setText("");
		} else if (id == AppResources.id.send_phone_code) {
			Analytics.onEvent(getContext(), "dian_register_send_smscode");
			if (codeSending) {
				return;
			}
			// mobile is overwritten before validation, so even a rejected number replaces the
			// stored one.
			mobile = userNameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				ToastUtil.show(AppResources.string.toast_id_null);
				return;
			}
			if (!ValidateUtil.isValidMobile(mobile)) {
				ToastUtil.show(AppResources.string.toast_id_illegal);
				return;
			}
			sendSmsCode();
		} else if (id == AppResources.id.bt_done) {
			// The analytics event fires before validation, so it is logged even when
			// submitRegister rejects the input. The soft keyboard is hidden using the decor view's
			// window token before the checks run.
			Analytics.onEvent(getContext(), "dian_register_register", getParams());
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					((Activity) getContext()).getWindow().getDecorView()
							.getWindowToken(), 0);
			submitRegister();
		}
	}
	
	/**
	 * Runs off the main thread and only posts messages. Any view update happens wherever the
	 * handler processes them.
	 */
	private class CountdownRunnable implements Runnable {

		@Override
		public void run() {
			int secondsRemain = COUNTDOWN_SECONDS;
			while (secondsRemain > 0 && handler != null) {
				Message msg = handler.obtainMessage(MSG_TICK);
				// Post-decrement sends the current value, so ticks carry 60, 59, down to 1. The
				// loop then sees 0 and exits, giving sixty ticks about a second apart before
				// MSG_FINISH.
				msg.arg1 = secondsRemain--;
				handler.sendMessage(msg);
				// An interrupt only cuts that one sleep short, and the loop goes on with the next
				// tick.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					if (TupoApplication.DEBUG) {
						e.printStackTrace();
					}
				}
			}
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(MSG_FINISH));
			}
		}
	}

	public TextView getTitle() {
		return titleView;
	}

	public ImageView getBack() {
		return backButton;
	}

	public EditText getEditUserName() {
		return userNameEdit;
	}

	public TextView getUserNameErrorTips() {
		return usernameErrorTips;
	}
	
	/**
	 * 获取来源标记
	 */
	public String getFrom() {
		// The "from" Intent extra takes priority. The field set by setFrom is used only when the
		// extra is absent, and the result can still be null.
		String from = ((Activity) getContext()).getIntent().getStringExtra("from");
		if (from == null) {
			from = this.from;
		}
		return from;
	}
	
	public void setFrom(String from) {
		this.from = from;
	}

	public HashMap<String, String> getParams() {
		// A new map is built on every call and replaces the params field.
		params = new HashMap<String, String>();
		params.put("from", getFrom());
		return params;
	}
}
