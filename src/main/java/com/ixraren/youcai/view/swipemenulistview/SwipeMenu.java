package com.ixraren.youcai.view.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of one list row: the titles of its buttons, filled by the list's menu creator according
 * to the row's view type. A menu with no items is never shown.
 */
public class SwipeMenu {
    private final int viewType;
    private final List<String> menuItems = new ArrayList<String>();

    SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(String title) {
        menuItems.add(title);
    }

    public List<String> getMenuItems() {
        return menuItems;
    }
}
