/*
 * Decides, for each touch event, whether the refresh layout may take the gesture by comparing the
 * movement on each axis since the previous event.
 */
package com.ixraren.youcai.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义下拉刷新布局，横向滑动距离大于纵向时不拦截触摸事件
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    float lastX;
    float lastY;

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float currX = ev.getX();
                float currY = ev.getY();
                float dy = Math.abs(currY - lastY);
                float dx = Math.abs(currX - lastX);
                lastX = currX;
                lastY = currY;
                // dx and dy measure only the step since the last event, not since DOWN, so a
                // single mostly-horizontal step leaves that event to the child even during a
                // vertical drag. Ties go to the parent.
                if (dy < dx)
                    return false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
