package com.ixraren.youcai.view.swipemenulistview;

import android.view.View;

/**
 * Hands a tap on a menu button to the list's menu item listener; the menu closes unless the
 * listener returns true.
 */
class SwipeMenuItemClickListener implements View.OnClickListener {
    final SwipeMenuListView listView;
    private final int position;
    private final SwipeMenu menu;
    private final int index;

    SwipeMenuItemClickListener(SwipeMenuListView listView, int position, SwipeMenu menu, int index) {
        this.listView = listView;
        this.position = position;
        this.menu = menu;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (listView.menuItemClickListener == null
                || !listView.menuItemClickListener.onMenuItemClick(position, menu, index)) {
            listView.menuWindow.dismiss();
        }
    }
}
