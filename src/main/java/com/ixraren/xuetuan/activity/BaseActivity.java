/*
 * Base for the app's screens: it wraps each page layout in a shared frame with a loading overlay,
 * an animated loading image and a retry view, and it tracks a view state that decides whether the
 * overlay shows and blocks touches. The DataChangeListener callbacks hide the overlay, toast
 * server messages and set requestFailed. In-flight requests are held as Cancelable entries and are
 * all cancelled on exit. A local broadcast receiver registered in onCreate forwards login, network
 * and close-all events to the subclass hooks. Launches are gated so that only one start goes
 * through until the page resumes or receives a result.
 */
package com.ixraren.xuetuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixraren.microclass.R;
import com.ixraren.xuetuan.net.Cancelable;
import com.ixraren.xuetuan.net.DataChangeListener;
import com.ixraren.xuetuan.net.ResponseResult;
import com.ixraren.xuetuan.share.ResourceUtil;
import com.ixraren.xuetuan.share.ToastUtil;
import com.ixraren.xuetuan.widget.self.TupoImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 基类
 */
public abstract class BaseActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener, DataChangeListener {
	/**
	 * In STATE_NORMAL showLoading leaves the overlay alone, while LOADING and EMPTY let it show;
	 * only EMPTY makes the overlay swallow touches.
	 */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_EMPTY = 2;
	
	public View contentView;
	protected View loadingView;
	protected FrameLayout contentContainer;
	protected View retryView;
	protected volatile boolean loading;
	public volatile boolean finished;
	public Dialog dialog;
	protected Dialog progressDialog;
	/** 网络请求标记，是否请求成功*/
	public boolean requestFailed;
	protected TupoImageView loadingImage;
	protected Animatable animatable;
	/**
	 * Starts as EMPTY, so until the state changes a shown overlay blocks touches.
	 */
	int viewState = STATE_EMPTY;
	protected int sourceType = 0;
	private ArrayList<Cancelable> cancelables;
	private IntentFilter intentFilter;
	private BroadcastReceiver stateReceiver = new StateReceiver(this);
	/**
	 * Out-of-range values fall back to LOADING; for example, setViewState(5) or setViewState(-1)
	 * gives STATE_LOADING.
	 */
	public void setViewState(int state) {
		if (state > STATE_EMPTY || state < 0) {
			viewState = STATE_LOADING;
		} else {
			viewState = state;
		}
	}

	/**
	 * 網絡是否可用
	 * 
	 * @return
	 */
	public boolean isNetworkAvailable() {
		// Returns false when there is no active network, and also when the active network reports
		// itself unavailable.
		NetworkInfo networkInfo = activeNetworkInfo();
		return networkInfo != null && networkInfo.isAvailable();
	}

	private NetworkInfo activeNetworkInfo() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intentFilter = new IntentFilter();
		intentFilter.addAction("close.all.activity");// 退出全部页面
		intentFilter.addAction("login.state.changed");
		intentFilter.addAction("net.state.changed");
		// Registers with the app-wide local broadcast manager set up in TupoApplication.onCreate;
		// exitWithAnimation unregisters it.
		TupoApplication.broadcastManager.registerReceiver(stateReceiver, intentFilter);

		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("source")) {
			// When the extra is absent, sourceType keeps its default of 0.
			sourceType = intent.getIntExtra("source", 0);
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The list is created here, so addCancelable must not be called before onCreate;
		// removeCancelable and cancelAllTasks null-check it instead.
		cancelables = new ArrayList<Cancelable>();
	}

	protected void clearRetryMargin() {
		// Requires setContentLayout first and a retry view whose parent is a RelativeLayout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) retryView.getLayoutParams();
		lp.topMargin = 0;
		retryView.setLayoutParams(lp);
	}

	@Override
	protected void onResume() {
		// Reopens the launch gate that startActivity closed, so coming back to this page allows
		// one new launch.
		enableLaunch();// 启用页面切换
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Must run before showRetry or clearRetryMargin, because it creates the retry, loading and
	 * container views they use.
	 */
	protected void setContentLayout(Activity activity, int resId) {
		inflateBaseLayout(activity, resId);
		activity.setContentView(contentView);
	}

	private void inflateBaseLayout(Activity activity, int resId) {
		// Inflates the shared frame first and then adds the page layout into its content
		// container, so subclass views live inside the frame that owns the loading and retry
		// views.
		contentView = ResourceUtil.getInflater().inflate(R.layout.activity_base, null);

		loadingView = contentView.findViewById(R.id.loading_layout);
		contentContainer = (FrameLayout) contentView.findViewById(R.id.content);
		retryView = contentView.findViewById(R.id.retry);
		retryView.setOnClickListener(this);
		loadingImage = (TupoImageView) contentView.findViewById(R.id.loading_chaochao);
		ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(R.raw.loading_chaochao).build();
		DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(true).build();
		loadingImage.setController(controller);
		// Kept so the loading animation can start and stop together with the overlay; both callers
		// null-check it.
		animatable = controller.getAnimatable();
		loadingView.setOnTouchListener(new LoadingTouchListener(this));
		// Pages start with the overlay hidden until showLoading is called.
		hideLoading();

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(resId, null);
		contentContainer.addView(view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also runs the exit path on destroy, so the receiver is released and pending requests are
		// cancelled even when no close broadcast arrived.
		exitWithAnimation();
	}

	public void showLoading() {
		loading = true;
		if (retryView != null) {
			retryView.setVisibility(View.INVISIBLE);
		}
		// In STATE_NORMAL the overlay's visibility is left unchanged, while the flag, image and
		// animation are still updated.
		if (loadingView != null && viewState != BaseActivity.STATE_NORMAL) {
			loadingView.setVisibility(View.VISIBLE);
		}
		if (loadingImage != null) {
			loadingImage.setVisibility(View.VISIBLE);
		}
		if (animatable != null) {
			animatable.start();
		}
	}

	protected void hideLoading() {
		loading = false;
		if (retryView != null) {
			retryView.setVisibility(View.INVISIBLE);
		}
		if (loadingView != null) {
			loadingView.setVisibility(View.INVISIBLE);
		}
		if (loadingImage != null) {
			loadingImage.setVisibility(View.INVISIBLE);
		}
		if (animatable != null) {
			animatable.stop();
		}
	}

	protected void showRetry() {
		retryView.setVisibility(View.VISIBLE);
	}

	protected void onRetryClick() {
	}

	protected void exitWithAnimation() {
		finished = true;
		// Any exception from unregistering is ignored, so the requests are still cancelled and the
		// page still finishes.
		try {
			TupoApplication.broadcastManager.unregisterReceiver(stateReceiver);
		} catch (Exception e) {
		}
		cancelAllTasks();
		finish();
		// The page slides out to the right, with no enter animation for the page below.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	protected void setState(int state) {
		viewState = state;
	}

	@Override
	public void onStateChanged(int state) {
		// Out-of-range states become EMPTY here, whereas setViewState uses LOADING; for example,
		// onStateChanged(7) sets STATE_EMPTY and then shows loading.
		if (state < STATE_NORMAL || state > STATE_EMPTY) {
			viewState = STATE_EMPTY;
		} else {
			viewState = state;
		}
		showLoading();
	}

	@Override
	public Object handleRequest(ResponseResult data) {
		return null;
	}

	@Override
	public void onRequestCancelled(ResponseResult data) {
		// A cancelled request switches to LOADING, so the overlay no longer swallows touches, and
		// the request is marked as failed.
		viewState = STATE_LOADING;
		hideLoading();
		requestFailed = true;
	}

	@Override
	public void onResponse(ResponseResult data) {
		// Removes the finished request from the list so cancelAllTasks does not cancel it again.
		removeCancelable(data.cancelable);
		
		hideLoading();
		// Status 0 is success and shows its message only if present; any other status shows the
		// error text.
		if (data.response.status == 0) {
			if (!TextUtils.isEmpty(data.response.message)) {
				ToastUtil.show(data.response.message);
			}
			requestFailed = false;
		} else {
			ToastUtil.show(data.response.error);
			requestFailed = true;
		}
	}

	@Override
	public void onRequestFailed(int errorCode, int responseCode, String errorString, ResponseResult data) {
		// When data is null, the request stays in the list until cancelAllTasks clears it.
		if (data != null) {
			removeCancelable(data.cancelable);
		}
		hideLoading();
	}

	public void addCancelable(Cancelable cancelable) {
		cancelables.add(cancelable);
	}

	private void removeCancelable(Cancelable cancelable) {
		if (cancelables != null) {
			cancelables.remove(cancelable);
		}
	}

	public void cancelAllTasks() {
		if (cancelables != null) {
			// Null entries are skipped, and clear then removes every entry whether or not it was
			// cancelled.
			for (int index = 0; index < cancelables.size(); index++) {
				Cancelable c = cancelables.get(index);
				if (c != null) {
					c.cancel(true);
				}
			}
			cancelables.clear();
		}
	}

	public abstract void onNetworkStateChanged(boolean isNet);

	public abstract void onLoginStateChanged();

	/**
	 * One gate is shared by startActivity and startActivityForResult, letting only one launch
	 * through until enableLaunch runs in onResume or onActivityResult.
	 */
	private boolean launchEnabled = true;

	public void disableLaunch() {
		launchEnabled = false;
	}

	public void enableLaunch() {
		launchEnabled = true;
	}

	public boolean isLaunchEnabled() {
		return launchEnabled;
	}

	@Override
	public void startActivity(Intent intent) {
		// While the gate is closed, the intent is silently dropped.
		if (isLaunchEnabled()) {
			super.startActivity(intent);
			disableLaunch();
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Unlike startActivity, this path applies no custom transition.
		if (isLaunchEnabled()) {
			super.startActivityForResult(intent, requestCode);
			disableLaunch();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The gate reopens before the subclass handles the result, so the subclass can launch
		// another page from there.
		enableLaunch();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
