package com.ixraren.youcai.view.swipemenulistview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AdapterView;

/**
 * Opens a row's menu when the row is swiped to the left.
 */
class MenuFlingListener extends GestureDetector.SimpleOnGestureListener {
    final SwipeMenuListView listView;
    private final int minSwipe;

    MenuFlingListener(SwipeMenuListView listView, int minSwipe) {
        this.listView = listView;
        this.minSwipe = minSwipe;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only a mostly horizontal swipe to the left over a row opens its menu.
        float dx = e2.getX() - e1.getX();
        if (dx < -minSwipe && Math.abs(dx) > Math.abs(e2.getY() - e1.getY())) {
            int position = listView.pointToPosition((int) e1.getX(), (int) e1.getY());
            if (position != AdapterView.INVALID_POSITION) {
                return listView.openMenu(position);
            }
        }
        return false;
    }
}
