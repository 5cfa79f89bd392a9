/*
 * Hosts a full-size ViewPager with an optional DotIndicatorView pinned bottom-centre over it, and
 * listens to its own pager. Selecting a page moves the highlighted dot. Releasing a drag on the
 * last page can call the ScrollFinishListener. setAdapter sizes and builds the dots from the
 * adapter count, so dot colours, size and padding must be set before it to appear on the built
 * dots. Every dot setter does nothing when no indicator was created.
 */
package com.ixraren.youcai.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixraren.youcai.AppStyleables;

public class AppGuideView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private ViewPager pager;
    private DotIndicatorView dotsView;
    private int dotsBottomMargin;
    private ScrollFinishListener scrollFinishListener;
    private boolean showDots;
    private int scrollState;

    @SuppressLint("NewApi")
    public AppGuideView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews();
    }

    public AppGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public AppGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads XML attributes. With the other three, showDots keeps its
        // default false, so no indicator is built. The values are read before initViews because
        // initViews uses them to decide on the dots and their bottom margin.
        TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.Styleables.appGuide);
        dotsBottomMargin = (int) ta.getDimension(0, 0);
        showDots = ta.getBoolean(1, true);
        ta.recycle();
        initViews();
    }

    public AppGuideView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Pager
        pager = new ViewPager(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pager.setLayoutParams(lp);
        this.addView(pager);
        pager.addOnPageChangeListener(this);

        // Dots
        if (showDots) {
            dotsView = new DotIndicatorView(getContext());
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = dotsBottomMargin;
            dotsView.setLayoutParams(lp);
            this.addView(dotsView);
        }
    }

    /**
     * Edits the existing dot params in place, replacing all four margins with a bottom-only one;
     * ignored when there are no dots.
     */
    public void setDotsBottomMargin(int margin) {
        if (dotsView != null) {
            LayoutParams lp = (LayoutParams) dotsView.getLayoutParams();
            lp.setMargins(0, 0, 0, margin);
        }
    }

    public void setDotsPadding(int padding) {
        if (dotsView != null)
            dotsView.setDotPadding(padding);
    }

    public void setDotSize(int size) {
        if (dotsView != null)
            dotsView.setDotSize(size);
    }

    public void setDotsVisible(boolean visible) {
        if (dotsView != null)
            dotsView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnScrollFinishListener(ScrollFinishListener scrollFinishListener) {
        this.scrollFinishListener = scrollFinishListener;
    }

    public void setDotColors(int normalColor, int selectedColor) {
        if (dotsView != null) {
            dotsView.setDotColorSelected(selectedColor);
            dotsView.setDotColorNormal(normalColor);
        }
    }

    /**
     * The count is taken once here, so pages added to the adapter later get no dots, and
     * buildDots(0) highlights the first page. The adapter must be non-null whenever dots exist.
     */
    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        if (dotsView != null) {
            dotsView.setDotsCount(adapter.getCount());
            dotsView.buildDots(0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (dotsView != null)
            dotsView.selectDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only a direct DRAGGING-to-IDLE step counts. A release that passes through SETTLING
        // leaves scrollState at SETTLING just before IDLE, so it does not fire.
        if (state == ViewPager.SCROLL_STATE_IDLE && scrollState == ViewPager.SCROLL_STATE_DRAGGING && pager.getCurrentItem() == pager.getAdapter().getCount()-1) {
            // 从拖动状态回到空闲状态且停在最后一页时，通知滑动结束
            if (scrollFinishListener != null)
                scrollFinishListener.onScrollFinished();
        }
        // Stored after the check so that the next call compares against the previous state.
        scrollState = state;
    }

    public static interface ScrollFinishListener {
        void onScrollFinished();
    }
}
