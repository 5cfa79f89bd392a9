/*
 * Builds a chat menu panel from a layout and exposes methods that show or hide rows by admin flag,
 * sign-up status and member role, swap the class-state icon and label, and attach click handlers.
 * Every field comes from findViewById inside initView, which each constructor calls before any
 * other method can run. Handlers can be set in one batch through setClickListeners or row by row
 * through the single setters. A later call replaces an earlier one for the same view.
 */
package com.ixraren.xuetuan.widget.self;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.microclass.AppResources;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.share.ResourceUtil;

public class MenuTitleView extends FrameLayout {
	private RelativeLayout signUpButton;
	private RelativeLayout classButton;
	private RelativeLayout xuetuanDetailButton;
	private RelativeLayout showTeacherChatOnlyButton;
	private RelativeLayout xuetuanNoticeButton;
	private RelativeLayout classTableButton;
	private RelativeLayout quitXuetuanButton;
	private RelativeLayout xuetuanMemberButton;
	private RelativeLayout feedbackButton;
	
	private TextView classStatusText;
	private TextView showTuanZhangOnlyText;
	
	public MenuTitleView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		initView(context);
	}
	
	public MenuTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public MenuTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public MenuTitleView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		inflate(context, AppResources.layout.widget_menu_title, this);
		
		signUpButton = (RelativeLayout) findViewById(AppResources.id.menu_sign_up);
		classButton = (RelativeLayout) findViewById(AppResources.id.menu_class);
		xuetuanDetailButton = (RelativeLayout) findViewById(AppResources.id.menu_xuetuan_detail);
		showTeacherChatOnlyButton = (RelativeLayout) findViewById(AppResources.id.menu_show_teacher_chat_only);
		xuetuanNoticeButton = (RelativeLayout) findViewById(AppResources.id.menu_xuetuan_notice);
		classTableButton = (RelativeLayout) findViewById(AppResources.id.menu_xuetuan_class_table);
		quitXuetuanButton = (RelativeLayout) findViewById(AppResources.id.menu_quit_xuetuan);
		xuetuanMemberButton = (RelativeLayout) findViewById(AppResources.id.menu_xuetuan_member);
		feedbackButton = (RelativeLayout) findViewById(AppResources.id.menu_feedback);
		
		classStatusText = (TextView) findViewById(AppResources.id.class_status);
		showTuanZhangOnlyText = (TextView) findViewById(AppResources.id.menu_show_teacher_chat_only_text);
	}
	
	/**
	 * True picks the off icon with its label, and false picks the on icon with its label. The text
	 * and the icon are always updated together.
	 */
	public void setClassStatus(boolean classOver) {
		Drawable drawable;
		if (classOver) {
			drawable = getResources().getDrawable(AppResources.drawable.menu_icon_class_off);
			classStatusText.setText("下课");
		} else {
			drawable = ResourceUtil.getDrawable(AppResources.drawable.menu_icon_class_on);
			classStatusText.setText("上课");
		}
		// setCompoundDrawables draws a drawable inside its own bounds, so without bounds sized to
		// the minimum width and height the icon would take no space and not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		classStatusText.setCompoundDrawables(drawable, null, null, null);
	}
	
	/**
	 * @param isShowAll true -- "两者都看" ，false -- "只看团长"
	 */
	public void setShowTuanZhangOnlyText(boolean isShowAll) {
		if (isShowAll) {
			showTuanZhangOnlyText.setText(AppResources.string.chat_menu_show_all);
		} else {
			showTuanZhangOnlyText.setText(AppResources.string.chat_menu_show_tuanzhang);
		}
	}
	
	/**
	 * Only the class row depends on isAdmin. Every other row keeps its current visibility.
	 */
	public void setMenuOptions(boolean isAdmin) {
		if (isAdmin) {
			classButton.setVisibility(View.VISIBLE);
		} else {
			classButton.setVisibility(View.GONE);
		}
	}

	/**
	 * @param signUpStatus 报名状态
	 */
	public void setSignUpStatus(int signUpStatus) {
		// Status 2 or 3 shows the sign-up row, and any other value, such as 0, 1 or 4, hides it.
		if (signUpStatus == 3 ||
				signUpStatus == 2) {
			signUpButton.setVisibility(View.VISIBLE);
		} else {
			signUpButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * @param role 成员角色
	 * @param state 开班状态
	 */
	public void updateQuitXuetuanVisibility(int role, int state) {
		// This method can only make the quit row visible. Inputs that match no branch leave its
		// visibility as it was. When userType is 2, the row appears only for state 0 with role 5
		// or 6. For every other userType, role 5 alone is enough and state is ignored. For
		// example, userType 2 with state 1 and role 5 changes nothing.
		if (TupoApplication.userType == 2) {
			if (state == 0) {
				if (role == 6 || role == 5) {
					quitXuetuanButton.setVisibility(View.VISIBLE);
				} 
			}
		} else {
			if (role == 5) {
				quitXuetuanButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Here the show-only handler goes on showTuanZhangOnlyText, while
	 * setShowOnlyTeacherClickListener targets showTeacherChatOnlyButton. classTableButton and
	 * feedbackButton get listeners only through their own setters.
	 */
	public void setClickListeners(OnClickListener signUpListener, OnClickListener classListener,
			OnClickListener xuetuanListener, OnClickListener showTuanzhangListener,
			OnClickListener noticeListener, OnClickListener memberListener,
			OnClickListener quitListener) {
		signUpButton.setOnClickListener(signUpListener);
		classButton.setOnClickListener(classListener);
		xuetuanDetailButton.setOnClickListener(xuetuanListener);
		showTuanZhangOnlyText.setOnClickListener(showTuanzhangListener);
		xuetuanNoticeButton.setOnClickListener(noticeListener);
		xuetuanMemberButton.setOnClickListener(memberListener);
		quitXuetuanButton.setOnClickListener(quitListener);
	}

	/**
	 * Each single setter replaces whatever listener setClickListeners or an earlier call put on
	 * the same view.
	 */
	public void setSignUpClickListener(OnClickListener listener) {
		signUpButton.setOnClickListener(listener);
	}
	
	public void setClassClickListener(OnClickListener listener) {
		classButton.setOnClickListener(listener);
	}
	
	public void setXuetuanDetailClickListener(OnClickListener listener) {
		xuetuanDetailButton.setOnClickListener(listener);
	}
	
	public void setShowOnlyTeacherClickListener(OnClickListener listener) {
		showTeacherChatOnlyButton.setOnClickListener(listener);
	}
	
	public void setXuetuanNoticeClickListener(OnClickListener listener) {
		xuetuanNoticeButton.setOnClickListener(listener);
	}
	
	public void setClassTableClickListener(OnClickListener listener) {
		classTableButton.setOnClickListener(listener);
	}
	
	public void setQuitXuetuanClickListener(OnClickListener listener) {
		quitXuetuanButton.setOnClickListener(listener);
	}
	public void setXuetuanMemberClickListener(OnClickListener listener){
		xuetuanMemberButton.setOnClickListener(listener);
	}
	
	public void setFeedBackClickListener(OnClickListener listener) {
		feedbackButton.setOnClickListener(listener);
	}
}
