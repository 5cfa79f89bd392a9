/*
 * Shows the user agreement page in a WebView loaded from a fixed URL, under a title bar whose only
 * button is a back icon that closes the screen with the exit animation.
 */
package com.ixraren.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.youcai.R;

public class ProtocolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	private void initData() {
		initViews();
	}

	private void initViews() {
		setContentLayout(this, R.layout.activity_protocol);
		initTitleBar();
		WebView protocolView = (WebView) findViewById(R.id.web_view);
		protocolView.loadUrl("http://www.vendor.example/static/app/html/agreement.html");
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
		title.setText("用户协议");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			exitWithAnimation();
			break;
		}
		// super.onClick still runs after exitWithAnimation for the back icon.
		super.onClick(v);
	}

}
