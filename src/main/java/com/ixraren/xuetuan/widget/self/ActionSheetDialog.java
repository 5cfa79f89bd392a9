package com.ixraren.xuetuan.widget.self;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.ixraren.microclass.R;

import java.util.Arrays;
import java.util.List;

/**
 * Custom Dialog class with sliding animations and multi-button menu
 * 
 */
public class ActionSheetDialog extends Dialog implements View.OnClickListener{
	/**
	 * The cancel button uses id 100 and item i gets 101 + i, so onClick gets the item's position
	 * back as id - 100 - 1. The overlay id 10 is below every item id, so it cannot clash with one.
	 */
	private static final int CANCEL_BUTTON_ID = 100;
	private static final int OVERLAY_ID = 10;

	private Context context;
	private ActionSheetStyle style;
	private View contentView;
	private List<String> items;
	private OnActionSheetItemClickListener listener;
	private String cancelText = "";
	private LinearLayout buttonContainer;
	private View overlay;
	private boolean cancelOnOverlayClick;
	private static final int ANIM_DURATION = 300;
	/**
	 * Starts true so the first display() shows the sheet. display() and hideSheet() flip it, so
	 * repeated calls to either do nothing; any dismiss, such as by the back button, sets it too.
	 */
	private boolean dismissed = true;
	private boolean dismissOnClick = true;
	/**
	 * hideSheet dismisses the dialog through this once the hide animations have played.
	 */
	private final Runnable dismissAfterAnimation = new Runnable() {
		@Override
		public void run() {
			dismiss();
		}
	};

	/**
	 * Returns true if the dialog is dismissed
	 */
	public boolean isDismissed() {
		return dismissed;
	}

	/**
	 * An interface to listen to dialog click events
	 */
	public interface OnActionSheetItemClickListener {

		public void onItemClick(int position);

	}

	/*
	 * a custom class that determines the style of the ActionSheetDialog. The
	 * style options include button backgrounds, button text colors, paddings,
	 * spacings and the text size
	 */
	private class ActionSheetStyle {
		// Buttons and background
		private Drawable background;
		private Drawable cancelBackground;
		private Drawable topBackground;
		private Drawable middleBackground;
		private Drawable bottomBackground;
		private Drawable singleBackground;
		private int cancelTextColor;
		private int otherTextColor;
		private int padding;
		private int buttonSpacing;
		private int cancelMarginTop;
		private float textSize;

		// Style variables and functions
		private Context context;

		/**
		 * These are the defaults for any attribute the theme leaves unset. loadStyle overrides
		 * them.
		 */
		public ActionSheetStyle(Context context) {

			// Default values
			this.context = context;
			background = new ColorDrawable(Color.TRANSPARENT);
			cancelBackground = new ColorDrawable(Color.BLACK);

			// By default all four item backgrounds are one shared ColorDrawable instance.
			topBackground =  middleBackground = bottomBackground =singleBackground= new ColorDrawable(Color.GRAY);

			cancelTextColor = Color.WHITE;
			otherTextColor = Color.BLACK;

			// For example, at density 2.0 the 20dp padding becomes 40px.
			padding = dpToPx(20);
			buttonSpacing = dpToPx(2);
			cancelMarginTop = dpToPx(10);

			// Stored in pixels. addButtons applies it with COMPLEX_UNIT_PX.
			textSize = dpToPx(16);
		}

		private int dpToPx(int dp) {
			float density = context.getResources().getDisplayMetrics().density;
			// The cast truncates, so 2dp at density 1.5 gives 3px, but 1dp at density 0.75 gives
			// 0px.
			return (int) (dp * density);
		}

		/**
		 * Returns the middle button background, reloading it from the theme
		 * when it is a selector.
		 */
		public Drawable getMiddleButtonBackground() {
			// A selector is re-read from the theme on each call, so each middle button gets its
			// own drawable instance and its own pressed state.
			if (middleBackground instanceof StateListDrawable) {
				TypedArray styledAttributes = context.getTheme()
						.obtainStyledAttributes(null,
								R.styleable.ActionSheet,
								R.attr.actionSheetStyle, 0);

				// retrieve the style
				middleBackground = styledAttributes
						.getDrawable(R.styleable.ActionSheet_otherButtonMiddleBackground);

				// A TypedArray must be recycled once its values have been read.
				styledAttributes.recycle();
			}

			return middleBackground;
		}
	}

	/**
	 * Default constructor
	 * 
	 * @param context
	 *           the activity context
	 */
	public ActionSheetDialog(Context context) {
		// A full-screen theme with no title bar lets the overlay cover the whole screen.
		super(context, android.R.style.Theme_Light_NoTitleBar);
		this.context = context;

		// Creates overlay and buttonContainer. addButtons and the animations use both fields.
		initView();
		getWindow().setGravity(Gravity.BOTTOM);
		// A fully transparent window background, so only the overlay's dimming is visible.
		Drawable d = new ColorDrawable();
		d.setAlpha(0);
		getWindow().setBackgroundDrawable(d);
	}

	/**
	 * When the input method is active, the context is cast to Activity, so it must be one.
	 */
	public void initView() {
		// don't show keyboard
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// hide the keyboard when the sheet is created
			View focusView = ((Activity) context).getCurrentFocus();
			if (focusView != null) {
				imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
			}
		}

		// style loading
		this.style = loadStyle();

		// content view initialization
		contentView = createContentView();

		// show initialization
		overlay.startAnimation(createFadeInAnimation());
		buttonContainer.startAnimation(createSlideInAnimation());
	}

	private Animation createSlideInAnimation() {
		// Moves from one full height of the container below its place (Y delta 1.0 relative to
		// self) up to its resting position.
		TranslateAnimation slide = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
		slide.setDuration(ANIM_DURATION);
		return slide;
	}

	private Animation createFadeInAnimation() {
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(ANIM_DURATION);
		return fadeIn;
	}

	/**
	 * setFillAfter keeps the container at its final offset once the animation ends.
	 */
	private Animation createSlideOutAnimation() {
		TranslateAnimation slide = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		slide.setDuration(ANIM_DURATION);
		slide.setFillAfter(true);
		return slide;
	}

	private Animation createFadeOutAnimation() {
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(ANIM_DURATION);
		fadeOut.setFillAfter(true);
		return fadeOut;
	}

	private View createContentView() {
		FrameLayout content = new FrameLayout(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.BOTTOM;
		content.setLayoutParams(lp);
		// semi transparent overlay
		overlay = new View(context);
		overlay.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Alpha 136 of 255 is about 53% black.
		overlay.setBackgroundColor(Color.argb(136, 0, 0, 0));
		overlay.setId(OVERLAY_ID);
		overlay.setOnClickListener(this);
		// buttons container

		buttonContainer = new LinearLayout(context);
		FrameLayout.LayoutParams bp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bp.gravity = Gravity.BOTTOM;
		buttonContainer.setLayoutParams(bp);
		buttonContainer.setOrientation(LinearLayout.VERTICAL);

		// add the elements in the right order
		content.addView(overlay);
		content.addView(buttonContainer);
		return content;
	}

	/**
	 * Appends to buttonContainer without clearing it. The cancel button takes cancelText as it is
	 * now, so setCancelText must be called before setButtons.
	 */
	private void addButtons() {
		if(items!=null&&items.size()>0){
		for (int i = 0; i < items.size(); i++) {
			Button b = new Button(context);
			// For example, the third item (i = 2) gets id 103.
			b.setId(CANCEL_BUTTON_ID + i + 1);
			b.setOnClickListener(this);
			b.setBackgroundDrawable(getButtonBackground(
					items.toArray(new String[items.size()]), i));
			b.setText(items.get(i));
			b.setTextColor(style.otherTextColor);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);


			// The first item has no top margin. Each later item is spaced buttonSpacing from the
			// one above it.
			if (i > 0) {
				// space the following buttons apart
				LayoutParams lp = createButtonLayoutParams();
				lp.topMargin =style.buttonSpacing;

				buttonContainer.addView(b, lp);
			} else {
				buttonContainer.addView(b);
			}
		}
		}
		// cancel button
		Button b = new Button(context);
		b.getPaint().setFakeBoldText(true);
		
		b.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);
		b.setId(CANCEL_BUTTON_ID);
		b.setBackgroundDrawable(style.cancelBackground);
		// Later calls to setCancelText do not change this button's text.
		b.setText(cancelText);
		b.setTextColor(style.cancelTextColor);
		b.setOnClickListener(this);

		LayoutParams lp = createButtonLayoutParams();
		lp.topMargin = style.cancelMarginTop;

		buttonContainer.addView(b, lp);
		buttonContainer.setBackgroundDrawable(style.background);
		buttonContainer.setPadding(style.padding, style.padding,
				style.padding, style.padding);
	}

	public LayoutParams createButtonLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Picks the background of a button from its position in the list.
	 * 
	 * @param items
	 *           the array of text about the button
	 * @param index
	 *           the index of the button
	 * @return the background for the button
	 */
	private Drawable getButtonBackground(String[] items, int index) {
		// One item gets the single background. Two items get top and bottom. Three or more get
		// top, middles, bottom, so 4 items give top, middle, middle, bottom. An empty array
		// matches no branch and returns null.
		Drawable background = null;

		if (items.length == 1) {
			background = style.singleBackground;
		} else if (items.length == 2 && index == 0) {
			background = style.topBackground;
		} else if (items.length == 2 && index == 1) {
			background = style.bottomBackground;
		} else if (items.length > 2) {
			if (index == 0) {
				background = style.topBackground;
			} else if (index == items.length - 1) {
				background = style.bottomBackground;
			} else {
				background = style.getMiddleButtonBackground();
			}
		}

		return background;
	}

	/**
	 * Displays the dialog menu and its overlay
	 */
	public void display() {
		if (dismissed) {
			// The content view is set again on each display, which is only reached while
			// dismissed. The show animations play again over the hide animations' end state.
			buttonContainer.removeCallbacks(dismissAfterAnimation);
			getWindow().setContentView(contentView);
			show();
			overlay.startAnimation(createFadeInAnimation());
			buttonContainer.startAnimation(createSlideInAnimation());
			dismissed = false;
		}
	}

	/**
	 * Hides the dialog with a smooth anim
	 */
	public void hideSheet() {
		if (!dismissed) {
			playHideAnimations();
			buttonContainer.postDelayed(dismissAfterAnimation, ANIM_DURATION);
			// Resetting the flag lets display() show the sheet again.
			dismissed = true;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		dismissed = true;
	}

	/*
	 * plays the popup reverse animations
	 */
	private void playHideAnimations() {
		buttonContainer.startAnimation(createSlideOutAnimation());
		overlay.startAnimation(createFadeOutAnimation());
	}

	/**
	 * Sets the text of the cancel button
	 * 
	 * @param text
	 *           Text of the button
	 */
	public ActionSheetDialog setCancelText(String text) {
		this.cancelText = text;
		return this;
	}

	/**
	 * Sets the text of the cancel button
	 * 
	 * @param res
	 *           the string resource identifier
	 * @return the same instance of the dialog
	 */
	public ActionSheetDialog setCancelTextResource(int res) {
		return setCancelText(context.getString(res));
	}

	/**
	 * If true, when clicked out of the menu options' area, the menu closes.
	 * Otherwise nothing happens.
	 * 
	 * @param cancelOnOverlayClick
	 *           true if clicking out should close the menu.
	 * @return the same instance of the dialog
	 */
	public ActionSheetDialog setCancelOnOverlayClick(
			boolean cancelOnOverlayClick) {
		this.cancelOnOverlayClick = cancelOnOverlayClick;
		return this;
	}

	/**
	 * Sets buttons names so you don't have to create an array
	 * 
	 * @param items
	 * @return the same instance of the dialog
	 */
	public ActionSheetDialog setButtons(String... items) {
		// A null or empty argument leaves items unchanged and adds no buttons, not even the cancel
		// button.
		if (items != null && items.length != 0) {
			this.items = Arrays.asList(items);
			addButtons();
		}
		return this;
	}

	/**
	 * Sets the listener for handling the menu options' click
	 * 
	 * @param listener
	 *           the item click listener
	 * @return the same instance of the dialog
	 */
	public ActionSheetDialog setOnItemClickListener(
			OnActionSheetItemClickListener listener) {
		this.listener = listener;
		return this;
	}

	/*
	 * load the style
	 */
	private ActionSheetStyle loadStyle() {
		ActionSheetStyle styleConfig = new ActionSheetStyle(context);

		// Reads the ActionSheet attributes through the theme's actionSheetStyle. Any attribute
		// that is missing keeps the default from ActionSheetStyle.
		TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(null,R.styleable.ActionSheet, R.attr.actionSheetStyle,0);

		// retrieve the style
		Drawable background = styledAttributes.getDrawable(R.styleable.ActionSheet_actionSheetBackground);

		if (background != null) {
			styleConfig.background = background;
		}

		Drawable cancelButtonBackground = styledAttributes
				.getDrawable(R.styleable.ActionSheet_cancelButtonBackground);

		if (cancelButtonBackground != null) {
			styleConfig.cancelBackground = cancelButtonBackground;
		}

		Drawable otherButtonTopBackground = styledAttributes
				.getDrawable(R.styleable.ActionSheet_otherButtonTopBackground);

		if (otherButtonTopBackground != null) {
			styleConfig.topBackground = otherButtonTopBackground;
		}

		Drawable otherButtonMiddleBackground = styledAttributes
				.getDrawable(R.styleable.ActionSheet_otherButtonMiddleBackground);

		if (otherButtonMiddleBackground != null) {
			styleConfig.middleBackground = otherButtonMiddleBackground;
		}

		Drawable otherButtonBottomBackground = styledAttributes
				.getDrawable(R.styleable.ActionSheet_otherButtonBottomBackground);

		if (otherButtonBottomBackground != null) {
			styleConfig.bottomBackground = otherButtonBottomBackground;
		}

		Drawable otherButtonSingleBackground = styledAttributes
				.getDrawable(R.styleable.ActionSheet_otherButtonSingleBackground);

		if (otherButtonSingleBackground != null) {
			styleConfig.singleBackground = otherButtonSingleBackground;
		}

		styleConfig.cancelTextColor = styledAttributes.getColor(
				R.styleable.ActionSheet_cancelButtonTextColor,
				styleConfig.cancelTextColor);

		styleConfig.otherTextColor = styledAttributes.getColor(
				R.styleable.ActionSheet_otherButtonTextColor,
				styleConfig.otherTextColor);

		// getDimension returns a float pixel value, and the cast truncates it.
		styleConfig.padding = (int) styledAttributes.getDimension(
				R.styleable.ActionSheet_actionSheetPadding,
				styleConfig.padding);

		styleConfig.buttonSpacing = (int) styledAttributes.getDimension(
				R.styleable.ActionSheet_otherButtonSpacing,
				styleConfig.buttonSpacing);

		styleConfig.cancelMarginTop = (int) styledAttributes.getDimension(
				R.styleable.ActionSheet_cancelButtonMarginTop,
				styleConfig.cancelMarginTop);

		// getDimensionPixelSize returns an int, so the float default has to be cast to match.
		styleConfig.textSize = styledAttributes.getDimensionPixelSize(
				R.styleable.ActionSheet_actionSheetTextSize,
				(int) styleConfig.textSize);

		styledAttributes.recycle();

		return styleConfig;
	}

	@Override
	public void onClick(View v) {
		// Overlay taps close the sheet only when cancelOnOverlayClick is set. They never reach the
		// listener.
		if (v.getId() == OVERLAY_ID) {
			if (cancelOnOverlayClick) {
				hideSheet();
			}
			return;
		}
		// Every button hides the sheet before the listener runs.
		hideSheet();
		// The cancel button gets no callback. For an item, id 103 is reported as position 2.
		if (v.getId() != CANCEL_BUTTON_ID && v.getId() != OVERLAY_ID) {
			if (listener != null) {
				listener.onItemClick(v.getId() - CANCEL_BUTTON_ID - 1);

			}
			dismissOnClick = false;
		}
	}
	

}
