/*
 * Inflates a title bar holding a timetable button, a second button, a right image button and an
 * unread badge, then lets the host wire clicks and change what shows. Each constructor runs
 * initView, so the four view fields are set on every construction path, and the other methods use
 * them without null checks.
 */
package com.ixraren.xuetuan.widget.self;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.microclass.AppResources;

public class ChatTitleButtons extends FrameLayout{

	private RelativeLayout timetableButton;
	private RelativeLayout wenbaButton;
	private ImageView rightButton;
    private TextView timetableUnread;
    
	/**
	 * The four-argument FrameLayout constructor exists only from API level 21.
	 */
	public ChatTitleButtons(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		initView(context);
	}
	
	public ChatTitleButtons(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public ChatTitleButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public ChatTitleButtons(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		inflate(context, AppResources.layout.xuetuan_chat_title_buttons, this);
		
		timetableButton = (RelativeLayout) findViewById(AppResources.id.btn_timetable);
		wenbaButton = (RelativeLayout) findViewById(AppResources.id.btn_wenba);
		rightButton = (ImageView) findViewById(AppResources.id.bt_right);
        timetableUnread = (TextView) findViewById(AppResources.id.unread_timetable);
	}
	
	/**
	 * Passing null for a listener leaves that button with no click handler.
	 */
	public void setButtonClickListeners(OnClickListener timetableListener, OnClickListener wenbaListener, OnClickListener rightBtnListener) {
		timetableButton.setOnClickListener(timetableListener);
		wenbaButton.setOnClickListener(wenbaListener);
		rightButton.setOnClickListener(rightBtnListener);
	}
	
	/**
	 * Only the container's visibility changes, so children hidden by showRightButtonOnly stay
	 * gone.
	 */
	public void show() {
		setVisibility(View.VISIBLE);
	}
	
	public void showRightButtonOnly() {
		setVisibility(View.VISIBLE);
		wenbaButton.setVisibility(View.GONE);
		timetableButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Setting an image also forces the right button visible, even after earlier calls hid other
	 * buttons.
	 */
	public void setRightBtnImageResource(int res) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(res);
	}
	
	/**
	 * Counts above ten collapse into a fixed label: 0 or -3 hides the badge, 7 shows "7", 10 shows
	 * "10", and 11 or 250 show "10+".
	 */
	public void setTimeTableUnread(int unreadCount) {
        if (unreadCount <= 0) {
            timetableUnread.setVisibility(View.GONE);
        } else if (unreadCount <= 10) {
            timetableUnread.setVisibility(View.VISIBLE);
            timetableUnread.setText(String.valueOf(unreadCount));
        } else {
            timetableUnread.setVisibility(View.VISIBLE);
            timetableUnread.setText("10+");
        }
	}
}
