/*
 * Decides whether the loading overlay swallows touches: touches in the top-left square, whose side
 * equals the title height, always pass through, and touches elsewhere are consumed only while the
 * activity is in STATE_EMPTY.
 */
package com.ixraren.xuetuan.activity;

import android.view.MotionEvent;
import android.view.View;

import com.ixraren.microclass.R;
import com.ixraren.xuetuan.share.ResourceUtil;

class LoadingTouchListener implements View.OnTouchListener {
    final BaseActivity activity;

    LoadingTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float titleHeight = ResourceUtil.getDimension(R.dimen.activity_title_height);
        if ((event.getX() < titleHeight && event.getY() < titleHeight)) {
            return false;
        }

        if (activity.viewState == BaseActivity.STATE_EMPTY) {
            return true;
        }
        return false;
    }
}
