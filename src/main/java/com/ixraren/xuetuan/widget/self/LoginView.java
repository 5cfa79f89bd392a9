/*
 * A login form view that inflates its layout, loads remembered usernames from Prefs into an
 * autocomplete list, and routes clicks to navigation, analytics events and QQ or WeChat login.
 * Login input is checked locally and then sent through ApiRequest with the DataChangeListener from
 * setOnDataChangeListener, so that listener should be set before the login button is used.
 * TupoApplication.userType, read during construction, decides the title and whether third-party
 * buttons show. saveUserName appends the current name to the comma-separated preference and to the
 * adapter. Protected methods let subclasses change the title, third-party setup and login request.
 */
package com.ixraren.xuetuan.widget.self;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.data.prefs.Prefs;
import com.ixraren.microclass.R;
import com.ixraren.xuetuan.activity.ForgetPasswordActivity;
import com.ixraren.xuetuan.activity.BaseRegisterActivity;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.constants.ApiConstants;
import com.ixraren.xuetuan.net.DataChangeListener;
import com.ixraren.xuetuan.net.ApiRequest;
import com.ixraren.xuetuan.share.Analytics;
import com.ixraren.xuetuan.share.ResourceUtil;
import com.ixraren.xuetuan.share.LoginManager;
import com.ixraren.xuetuan.share.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class LoginView extends FrameLayout implements View.OnClickListener {

	protected TextView titleView;
	/**
	 * Package-private so LoginTextWatcher can read this field and toggle clearButton.
	 */
	AutoCompleteTextView userNameInput;
	private EditText passwordInput;
	ImageView clearButton;
	private LinearLayout qqLoginButton;
	private LinearLayout wechatLoginButton;
	protected TextView hintView;
	protected TextView usernameErrorTips;
	private ArrayAdapter<String> userNameAdapter;
	private String savedUserNames;
	private StringBuilder savedUserNamesBuilder;
	protected DataChangeListener dataChangeListener;
	protected String from;
	private RelativeLayout titleLayout;

	private HashMap<String, String> params;

	/**
	 * The field initializer runs after the superclass constructor but before initViews, so the
	 * watcher exists when initViews attaches it.
	 */
	TextWatcher textWatcher = new LoginTextWatcher(this);

	public LoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// initViews is protected and runs from the constructor, so a subclass override runs before
		// that subclass's own field initializers.
		initViews();
	}

	protected void initViews() {
		inflate(getContext(), R.layout.login_view, this);
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.bt_login).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);

		// Values 1, 2 and 3 each pick a title string; any other value keeps the title set in the
		// layout.
		switch (TupoApplication.userType) {
			case 1:
				titleView.setText(ResourceUtil.getString(R.string.login_stu));
				break;
			case 2:
				titleView.setText(ResourceUtil.getString(R.string.login_tea));

				break;
			case 3:
				titleView.setText(ResourceUtil.getString(R.string.login_admin));
				break;

		}

		qqLoginButton = (LinearLayout) findViewById(R.id.bt_login_qq);
		qqLoginButton.setOnClickListener(this);
		wechatLoginButton = (LinearLayout) findViewById(R.id.bt_login_wechat);
		wechatLoginButton.setOnClickListener(this);
		userNameInput = (AutoCompleteTextView) findViewById(R.id.edit_user_name);
		userNameInput.addTextChangedListener(textWatcher);

		usernameErrorTips = (TextView) findViewById(R.id.username_error_tips);
		clearButton = (ImageView) findViewById(R.id.delete);
		clearButton.setOnClickListener(this);
		passwordInput = (EditText) findViewById(R.id.edit_user_pwd);

		// The preference holds all remembered names as one comma-separated string, split into the
		// adapter's entries. It is wrapped in an ArrayList because saveUserName calls add on the
		// adapter, which a fixed-size Arrays.asList list would reject.
		savedUserNames = Prefs.getInstance().getString("user_name_str", "");

		savedUserNamesBuilder = new StringBuilder(savedUserNames);
		userNameAdapter = new ArrayAdapter<String>(getContext(),
				R.layout.list_autocomplete_item, new ArrayList<String>(Arrays.asList(savedUserNames.split(","))));
		userNameInput.setAdapter(userNameAdapter);
		findViewById(R.id.forget_password).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		// Only userType 1 configures third-party login; every other type hides both buttons.
		if (TupoApplication.userType == 1) {
			showThirdPartyLogin();
		} else {
			qqLoginButton.setVisibility(View.GONE);
			wechatLoginButton.setVisibility(View.GONE);
		}
	}

	protected void showThirdPartyLogin() {
		LoginManager.configureLogin(getContext());
	}

	public void setOnDataChangeListener(DataChangeListener listener) {
		this.dataChangeListener = listener;
	}

	private void requestMobileCheck() {
		ApiRequest.create(103, ApiConstants.CHECK_MOBILE,
				2, dataChangeListener)
				.send("mobile",
						userNameInput.getText().toString());
	}

	/**
	 * Stores the typed name only when it isn't already saved, writing the joined string to Prefs
	 * and adding it to the adapter. With saved names "a,b", input "c" makes "a,b,c", and input "b"
	 * changes nothing.
	 */
	public void saveUserName() {
		if (isNewUserName(userNameInput.getText().toString().trim())) {
			// No comma is written before the first name, so the stored string does not start with
			// a separator.
			if (savedUserNames.equals("")) {
				savedUserNamesBuilder.append(userNameInput.getText()
						.toString());
			} else {
				savedUserNamesBuilder.append("," + userNameInput.getText()
						.toString());
			}
			savedUserNames = savedUserNamesBuilder.toString();
			Prefs.getInstance().putString("user_name_str",
					savedUserNames);
			userNameAdapter.add(userNameInput.getText().toString());
		}
	}

	/**
	 * Matches whole entries exactly, so a prefix of a saved name still counts as new.
	 */
	private boolean isNewUserName(String username) {
		return !Arrays.asList(savedUserNames.split(",")).contains(username);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			Analytics.onEvent(getContext(), "dian_login_back", getParams());
			((Activity) getContext()).finish();
		} else if (id == R.id.delete) {
			userNameInput.setText("");
		} else if (id == R.id.register) {
			Analytics.onEvent(getContext(), "dian_login_register", getParams());
			// Type 1 opens BaseRegisterActivity with the from value and finishes this activity.
			// Other types open an activity found by class name; if that class can't be loaded,
			// nothing opens.
			if (TupoApplication.userType == 1) {
				Intent intent = new Intent(getContext(),
						BaseRegisterActivity.class);
				intent.putExtra("from", getFrom());
				getContext().startActivity(intent);
				((Activity) getContext()).finish();
			} else {
				// the registration screen for other user types is looked up by class name
				try {
					getContext()
							.startActivity(
									new Intent(
											getContext(),
											Class.forName("com.ixraren.xuetuan.teacher.activity.RegisterGuideActivity")));
				} catch (ClassNotFoundException e) {
					if (TupoApplication.DEBUG) {
						e.printStackTrace();
					}
				}
			}
		} else if (id == R.id.bt_login) {
			Analytics.onEvent(getContext(), "dian_login_login", getParams());
			attemptLogin();
			// Hides the keyboard using the window token of the activity's decor view rather than a
			// specific field.
			InputMethodManager manager = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(((Activity) getContext())
							.getWindow().getDecorView().getWindowToken(),
					0);
		} else if (id == R.id.bt_login_wechat) {
			Analytics.onEvent(getContext(), "dian_login_wechat", getParams());
			LoginManager.loginWithWeChat();
		} else if (id == R.id.bt_login_qq) {
			Analytics.onEvent(getContext(), "dian_login_qq", getParams());
			LoginManager.loginWithQq();
		} else if (id == R.id.forget_password) {
			Analytics.onEvent(getContext(),
					"dian_login_forget_password", getParams());
			String username = userNameInput.getText().toString();
			Intent resetPwdIntent = new Intent(getContext(),
					ForgetPasswordActivity.class);
			// The username goes to the reset screen as the mobile extra only when non-empty.
			if (!TextUtils.isEmpty(username)) {
				resetPwdIntent.putExtra("mobile", username);
			}
			getContext().startActivity(resetPwdIntent);
		}
	}

	public void clearInput() {
		userNameInput.setText("");
		passwordInput.setText("");
	}

	/**
	 * Trims both fields and checks the username first, so an empty username shows only its toast.
	 * The request is sent only when both trimmed values are non-empty.
	 */
	private void attemptLogin() {
		String userName = userNameInput.getText().toString().trim();
		if (TextUtils.isEmpty(userName)) {
			ToastUtil.show(R.string.toast_name_null);
		} else {
			String pwd = passwordInput.getText().toString().trim();

			if (TextUtils.isEmpty(pwd)) {
				ToastUtil.show(R.string.toast_pwd_null);
			} else {
				requestLogin(userName, pwd);
			}
		}
	}

	/**
	 * Sends the credentials with userType converted to a string, passing dataChangeListener to the
	 * request.
	 */
	protected void requestLogin(String username, String pwd) {
		ApiRequest.create(100, ApiConstants.LOGIN,
				3, dataChangeListener).send("identity",
				username, "password", pwd, "utype",
				TupoApplication.userType + "");
	}

	public RelativeLayout getTitleLayout() {
		return titleLayout;
	}

	/**
	 * Prefers the from extra of the activity's intent and falls back to the value given to
	 * setFrom.
	 */
	public String getFrom() {
		String fromExtra = ((Activity) getContext()).getIntent()
				.getStringExtra("from");
		return fromExtra == null ? from : fromExtra;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * Builds a new map on every call, so each event gets the current from value.
	 */
	public HashMap<String, String> getParams() {
		params = new HashMap<String, String>();
		params.put("from", getFrom());
		return params;
	}

}
