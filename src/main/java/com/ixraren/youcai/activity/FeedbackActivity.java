/*
 * Lets the user type feedback and optional contact details, and sends both as request 106 when the
 * check icon in the title bar is tapped. Feedback that is empty after trimming only shows a prompt
 * and sends nothing. Any response closes the screen. A failed request shows the returned message.
 */
package com.ixraren.youcai.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.microclass.MicroClassConstants;
import com.ixraren.xuetuan.net.ApiRequest;
import com.ixraren.xuetuan.net.ResponseResult;
import com.ixraren.xuetuan.share.ToastUtil;
import com.ixraren.youcai.R;

public class FeedbackActivity extends BaseActivity {

	private EditText contentEdit;
	private EditText contactEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}
	
	private void initData() {
		initViews();
	}

	private void initViews() {
		setContentLayout(this, R.layout.activity_feedback);
		initTitleBar();
		contentEdit = (EditText) findViewById(R.id.feedback_content);
		contactEdit = (EditText) findViewById(R.id.contact_info);
	}

	private void initTitleBar() {
		ImageView back = (ImageView) findViewById(R.id.home);
		back.setVisibility(View.VISIBLE);
		back.setImageResource(R.drawable.icon_back);
		back.setOnClickListener(this);
		ImageView ok = (ImageView) findViewById(R.id.home_right);
		ok.setVisibility(View.VISIBLE);
		ok.setImageResource(R.drawable.icon_ok);
		ok.setOnClickListener(this);
		findViewById(R.id.title_line).setVisibility(View.INVISIBLE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("意见反馈");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			exitWithAnimation();
			break;
		case R.id.home_right:
			submitFeedback();
			break;
		}
		super.onClick(v);
	}

	private void submitFeedback() {
		// Both fields are trimmed, so feedback made only of spaces counts as empty; an empty
		// contact is still sent.
		String content = contentEdit.getText().toString().trim();
		String contact = contactEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show("请输入您要反馈的问题！");
		} else {
			ApiRequest.create(106, MicroClassConstants.ApiUrls.FEEDBACK_URL, 2, this)
					.send("text", content, "contact", contact);
		}
	}
	
	@Override
	public void onResponse(ResponseResult rs) {
		super.onResponse(rs);
		// Closes on any response without looking at its status.
		exitWithAnimation();
	}
	
	@Override
	public void onRequestFailed(int requestCode, int statusCode, String message, ResponseResult rs) {
		ToastUtil.show(message);
		super.onRequestFailed(requestCode, statusCode, message, rs);
	}
	
}
