/*
 * Login screen with a sign-in button and a protocol link. onCreate hands this activity to
 * LoginManager.configureLogin before the layout is set, and one onClick serves the back, protocol
 * and login buttons. Replies arrive in onResponse and onRequestFailed, which act on them before
 * passing them to the base class.
 */
package com.ixraren.youcai.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.data.prefs.Prefs;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.net.ResponseResult;
import com.ixraren.xuetuan.share.LoginManager;
import com.ixraren.xuetuan.share.ToastUtil;
import com.ixraren.youcai.R;
import com.ixraren.youcai.intent.IntentFactory;

import java.util.List;

public class WeChatLoginActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		initLogin();
	}

	private void initLogin() {
		LoginManager.configureLogin(this);

		initViews();
	}

	private void initViews() {
		setContentLayout(this, R.layout.activity_wechat_login);

		initTitleBar();

		findViewById(R.id.wechat_login).setOnClickListener(this);
		findViewById(R.id.protocol).setOnClickListener(this);
	}

	private void initTitleBar() {

		ImageView leftHome = (ImageView) findViewById(R.id.home);
		leftHome.setVisibility(View.VISIBLE);
		leftHome.setImageResource(R.drawable.icon_back);
		leftHome.setOnClickListener(this);

		ImageView rightHome = (ImageView) findViewById(R.id.home_right);
		rightHome.setVisibility(View.GONE);

		// The title divider is made INVISIBLE rather than GONE, so it still keeps its space in the
		// layout.
		findViewById(R.id.title_line).setVisibility(View.INVISIBLE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("用户登录");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.protocol:
			startActivity(IntentFactory.protocolIntent(getApplicationContext()));
			break;
		case R.id.home:
			exitWithAnimation();
			break;
		case R.id.wechat_login:
			// LoginManager.loginWithWeChat is called only if isWeChatInstalled finds the package;
			// otherwise a toast explains why nothing happens.
			if (isWeChatInstalled()) {
				LoginManager.loginWithWeChat();
			} else {
				ToastUtil.show("您的手机还没有安装微信");
			}

			break;
		default:
			break;
		}

		// Runs after every case, unmatched ids included; here it reaches BaseActivity.onClick,
		// whose body is empty.
		super.onClick(v);
	}

	private boolean isWeChatInstalled() {
		PackageManager pm = getPackageManager();
		boolean installed = false;
		// Flag 0 asks for package entries with no extra info; the list is scanned until a name
		// matches, and a null list yields false.
		List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				String packageName = packageInfos.get(i).packageName;
				if (packageName.equals("com.tencent.mm")) {
					installed = true;
					break;
				}
			}
		}
		return installed;
	}

	@Override
	public void onResponse(ResponseResult result) {
		// The app role is switched and the screen is closed only for a zero status with request
		// code 102. The base handler still runs for every error.
		if (result.response.status == 0) {
			switch (result.requestCode) {
			case 102:
				TupoApplication.appRole = 2;
				// The first-signup flag in Prefs is cleared only when selfInfo reports a logged-in
				// user.
				if (TupoApplication.selfInfo.isLoggedIn()) {
					Prefs.getInstance().putBoolean("wechat_first_signup", false);
				}
				exitWithAnimation();
				break;
			}

		}
		super.onResponse(result);
	}

	@Override
	public void onRequestFailed(int command, int resultCode,
			String responseText, ResponseResult result) {
		// The server's response text is shown as a toast before the base failure handling runs.
		ToastUtil.show(responseText);
		super.onRequestFailed(command, resultCode, responseText, result);
	}
}
