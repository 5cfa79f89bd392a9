/*
 * Adapts the shared login view to the micro-class app. After the base builds its views, it
 * retitles them and hides the back button. It supplies its own third-party login credentials from
 * string resources and sends phone logins to the micro-class login URL. The register button
 * switches to MCRegisterActivity and closes the current screen.
 */
package com.ixraren.microclass.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.ixraren.microclass.AppResources;
import com.ixraren.microclass.MicroClassConstants;
import com.ixraren.microclass.activity.MCRegisterActivity;
import com.ixraren.xuetuan.net.ApiRequest;
import com.ixraren.xuetuan.share.LoginManager;
import com.ixraren.xuetuan.share.ResourceUtil;
import com.ixraren.xuetuan.widget.self.LoginView;

public class MCLoginView extends LoginView {

	public MCLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		// Runs after super.initViews() so the title and the hidden back button are set on the
		// views the base has just prepared.
		titleView.setText(ResourceUtil.getString(AppResources.string.login));
		findViewById(AppResources.id.back).setVisibility(View.GONE); // 隐藏返回按钮
	}
	
	@Override
	protected void showThirdPartyLogin() {
		String appIdQQ = ResourceUtil.getString(AppResources.string.APP_ID_QQ_MC);
		String appKeyQQ = ResourceUtil.getString(AppResources.string.APP_KEY_QQ_MC);

		String appIdWeixin = ResourceUtil.getString(AppResources.string.APP_ID_WECHAT_MC);
		String appSecretWeixin = ResourceUtil.getString(AppResources.string.APP_SECRET_WECHAT_MC);
		LoginManager.setupLogin(getContext(), appIdQQ, appKeyQQ, appIdWeixin, appSecretWeixin);
	}	
	
	@Override
	protected void requestLogin(String phone, String pwd) {
		// The phone number is sent as the identity field, and the reply goes to the base class's
		// dataChangeListener.
		ApiRequest.create(100, MicroClassConstants.ApiUrls.LOGIN_URL, 3, dataChangeListener) // 登录微课
		.send("identity", phone, "password", pwd);
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == AppResources.id.register) {
			// 注册
			Intent i = new Intent(getContext(), MCRegisterActivity.class);
			// from and inside_login travel to the register screen; the later cast requires this
			// view to be hosted by an Activity.
			i.putExtra("from", from);
			i.putExtra("inside_login", true);
			getContext().startActivity(i);
			((Activity) getContext()).finish();
		} else {
			super.onClick(v);
		}
	}
}
