/*
 * Shows a swipeable guide screen and, once the user scrolls past its end, moves on to the course
 * list. onCreate builds the layout through setupGuideView, which fills a GuidePagerAdapter with
 * page data and registers this activity as the AppGuideView scroll-finish listener, so
 * onScrollFinished fires when the last page is passed.
 */
package com.ixraren.youcai.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.util.ScreenMetrics;
import com.ixraren.microclass.adapter.CachedPagerAdapter;
import com.ixraren.youcai.R;
import com.ixraren.youcai.intent.IntentFactory;
import com.ixraren.youcai.view.AppGuideView;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用指导界面
 */
public class AppGuideActivity extends BaseActivity implements
        AppGuideView.ScrollFinishListener {

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);

        initGuideView();
    }

    /**
     * 引导页滑动结束后跳转到课程列表界面
     */
    @Override
    public void onScrollFinished() {
        exitWithAnimation();
        startActivity(IntentFactory.courseListIntent(getApplicationContext()));
    }

    /**
     * 设置引导页视图的各种属性
     */
    private void initGuideView() {
        setupGuideView();
    }

    /**
     * 设置引导页使用的布局
     */
    private void setupGuideView() {
        setContentLayout(this, R.layout.activity_app_guide);
        AppGuideView guideView = (AppGuideView) findViewById(R.id.guide_view);
        // 这里设置指示小点到底部的间距
        guideView.setDotsBottomMargin(ScreenMetrics.dpToPx(30));
        // Every page gets the same "GUIDE_" string and createView appends the position, so with
        // length 2 the pages read "GUIDE_0" and "GUIDE_1"; changing length changes the page count.
        List<String> pages = new LinkedList<String>();
        int length = 2;
        for (int i = 0; i < length; i++) {
            pages.add("GUIDE_");
        }
        guideView.setAdapter(new GuidePagerAdapter(pages));
        guideView.setOnScrollFinishListener(this);
    }

    /**
     * 指导界面所用的adpater
     * 
     */
    private class GuidePagerAdapter extends CachedPagerAdapter<String> {

        public GuidePagerAdapter(List<String> datas) {
            super(datas);
        }

        /**
         * 生成指导界面的每一个item
         */
        @Override
        public View createView(int position, String data) {
            // Pages are plain TextViews built on the application context, black text at size 60,
            // with no layout resource.
            TextView txt = new TextView(getApplicationContext());
            txt.setTextSize(60);
            txt.setTextColor(Color.BLACK);
            txt.setText(data + position);
            return txt;
        }

    }

}
