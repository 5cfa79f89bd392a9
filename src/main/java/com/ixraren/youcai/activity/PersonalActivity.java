/*
 * Account screen that shows the user's name and avatar or a login prompt, the balance, the app
 * version, and entries for feedback, about, protocol and the account page. Each resume redraws the
 * login state and, when logged in, sends request 108. Its reply fills balance and totalAmount,
 * which go to the account intent. Logout starts from a confirm dialog, and a REQUEST_CODE response
 * then clears the third-party session chosen by appRole and redraws the screen.
 */
package com.ixraren.youcai.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.connect.auth.QQAuth;
import com.ixraren.microclass.MicroClassApp;
import com.ixraren.microclass.MicroClassConstants;
import com.ixraren.microclass.course.AppUpdater;
import com.ixraren.microclass.course.TimeFormatter;
import com.ixraren.microclass.course.UpdateCheckLauncher;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.net.ApiRequest;
import com.ixraren.xuetuan.net.ResponseResult;
import com.ixraren.xuetuan.share.DialogFactory;
import com.ixraren.xuetuan.share.ResourceUtil;
import com.ixraren.xuetuan.share.ToastUtil;
import com.ixraren.xuetuan.widget.self.TupoImageView;
import com.ixraren.youcai.JiangHuApp;
import com.ixraren.youcai.R;
import com.ixraren.youcai.intent.IntentFactory;
import com.umeng.socialize.controller.UMSocialService;

public class PersonalActivity extends BaseActivity {

	private TupoImageView avatar;
	private TextView loginReminder;
	/**
	 * Used only when TupoApplication.appRole is 1, to end its session on logout.
	 */
	private QQAuth qqAuth;
	private View accountView;
	private View logoutView;
	private TextView balanceView;

	/**
	 * Both hold the server's integers divided by 100 and stay 0 until request 108 succeeds.
	 */
	private float totalAmount;
	private float balance;
	/**
	 * Used only when appRole is 2, to delete the WEIXIN OAuth on logout.
	 */
	private UMSocialService socialService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so the screen updates after returning from the login screen.
		updateLoginState(MicroClassApp.selfInfo.isLoggedIn());
		if (MicroClassApp.selfInfo.isLoggedIn()) {
			requestBalance();
		}
		super.onResume();
	}
	
	private void initData() {
		socialService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.login");
		qqAuth = QQAuth.createInstance(ResourceUtil.getString(R.string.APP_ID_QQ_MC), getApplicationContext());
		initViews();
	}

	private void requestBalance() {
		// Same endpoint as the course stats request, but with action "account" and a loading
		// indicator shown.
		ApiRequest.create(108, MicroClassConstants.ApiUrls.CHCOURSE_URL, 1, this)
				.setShowLoading(true).send("action", "account");
	}

	private void initViews() {
		setContentLayout(this, R.layout.activity_personal);
		initTitleBar();
		avatar = (TupoImageView) findViewById(R.id.image);
		loginReminder = (TextView) findViewById(R.id.login_reminder);
		accountView = findViewById(R.id.account);
		View feedbackView = findViewById(R.id.feedback);
		View versionCheckView = findViewById(R.id.version);
		View aboutView = findViewById(R.id.about);
		logoutView = findViewById(R.id.logout);
		TextView versionView = (TextView) findViewById(R.id.version_num);
		versionView.setText("v" + MicroClassApp.versionName);
		balanceView = (TextView) findViewById(R.id.balance);
		findViewById(R.id.protocol).setOnClickListener(this);
		avatar.setOnClickListener(this);
		loginReminder.setOnClickListener(this);
		accountView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		versionCheckView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		logoutView.setOnClickListener(this);
	}

	private void initTitleBar() {
		ImageView back = (ImageView) findViewById(R.id.home);
		back.setVisibility(View.VISIBLE);
		back.setImageResource(R.drawable.icon_back);
		back.setOnClickListener(this);
		ImageView setting = (ImageView) findViewById(R.id.home_right);
		setting.setVisibility(View.GONE);
		findViewById(R.id.title_line).setVisibility(View.INVISIBLE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.my_account);
	}

	private void updateLoginState(boolean loggedIn) {
		// The account and logout rows are shown only while logged in.
		int visibility = loggedIn ? View.VISIBLE : View.GONE;
		accountView.setVisibility(visibility);
		logoutView.setVisibility(visibility);
		String reminderText = getString(R.string.click_login);
		// When logged out the avatar gets an empty URI and the reminder shows the click-to-login
		// text.
		String avatarUrl = "";
		if (loggedIn) {
			// userType 1 uses userInfo. Any other value uses partnerInfo.
			if (MicroClassApp.userType == 1) {
				reminderText = MicroClassApp.selfInfo.userInfo.name;
				avatarUrl = MicroClassApp.selfInfo.userInfo.photo;
			} else {
				reminderText = MicroClassApp.selfInfo.partnerInfo.name;
				avatarUrl = MicroClassApp.selfInfo.partnerInfo.photo;
			}
		}
		loginReminder.setText(reminderText);
		avatar.setImageURI(Uri.parse(avatarUrl));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			exitWithAnimation();
			break;
		case R.id.image:
		case R.id.login_reminder:
			// Avatar and name open the login screen only when logged out; when logged in the tap
			// does nothing here.
			if (!MicroClassApp.selfInfo.isLoggedIn()) {
				startActivity(IntentFactory.wechatLoginIntent(getApplicationContext()));
			}
			break;
		case R.id.account:
			if (MicroClassApp.selfInfo.isLoggedIn()) {
				startActivity(IntentFactory.accountIntent(getApplicationContext(), balance, totalAmount));			
			} else {
				startActivity(IntentFactory.wechatLoginIntent(getApplicationContext()));
			}
			break;
		case R.id.feedback:
			startActivity(IntentFactory.feedbackIntent(getApplicationContext()));
			break;
		case R.id.version:
			checkUpdate();
			break;
		case R.id.about:
			startActivity(IntentFactory.aboutIntent(getApplicationContext()));
			break;
		case R.id.logout:
			// logoutListener is given to the confirm dialog, and the dialog is kept in the
			// inherited dialog field.
			dialog = DialogFactory.getInstance().showConfirmDialog(this, null, "你确定要退出登录吗？", null, null, logoutListener, null);
			break;
		case R.id.protocol:
			startActivity(IntentFactory.protocolIntent(getApplicationContext()));
			break;
		}
		super.onClick(v);
	}
	
	/**
	 * A field initializer, so the listener exists before any click can reach the logout case.
	 */
	private View.OnClickListener logoutListener = new LogoutClickListener(this);
	
	private void checkUpdate() {
		// Without cached user data a version check is started with true. With cached data the two
		// version codes are compared: cached 12 against installed 11 opens the update dialog, and
		// equal codes show the up-to-date toast.
		if (JiangHuApp.userCache == null) {
			UpdateCheckLauncher.startVersionCheck(this, true);
		} else {
			if (JiangHuApp.userCache.versionCode > JiangHuApp.versionCode) {
				new AppUpdater(this).showUpdateDialog();
			} else {
				ToastUtil.show("当前已经是最新版本!");
			}
		}
	}
	
	@Override
	public void onResponse(ResponseResult rs) {
		super.onResponse(rs);
		switch (rs.requestCode) {
		case 108:
			if (rs.response.status == 0) {
				JSONObject result = JSON.parseObject(rs.response.body);
				JSONObject detail = result.getJSONObject("detail");
				// The integers are divided by 100, so a balance of 12345 becomes 123.45, which is
				// then formatted for display.
				totalAmount = detail.getIntValue("sum") / 100f;
				this.balance = detail.getIntValue("balance") / 100f;
				balanceView.setText("￥" + TimeFormatter.formatDecimal(this.balance));
			}
			break;
		case REQUEST_CODE:
			if (rs.response.status == 0) {
				// On success the result is set to canceled. With appRole 1 a valid QQAuth session
				// is logged out, and with appRole 2 the WEIXIN OAuth is deleted. Any other role
				// clears neither.
				setResult(RESULT_CANCELED);
				if (TupoApplication.appRole == 1) {
					if (qqAuth != null && qqAuth.isSessionValid()) {
						qqAuth.logout(this);
					}
				} else if (TupoApplication.appRole == 2) {
					socialService.deleteOauth(this, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, new LogoutResultListener(this));
				}
				// Redraws using whatever selfInfo reports at this point.
				updateLoginState(MicroClassApp.selfInfo.isLoggedIn());
			} else {
				ToastUtil.show("服务器繁忙，请稍候再试。。");
			}
			break;
		}
	}
	
	@Override
	public void onRequestFailed(int requestCode, int statusCode, String message, ResponseResult rs) {
		ToastUtil.show(message);
		super.onRequestFailed(requestCode, statusCode, message, rs);
	}

}
