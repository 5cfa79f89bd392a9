package com.ixraren.youcai.view.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A ListView whose rows open a menu of buttons over their right end when swiped to the left. The
 * buttons come from the menu creator; a tap on one goes to the menu item listener, and the menu
 * closes unless the listener returns true.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface SwipeMenuCreator {
        void create(SwipeMenu menu);
    }

    OnMenuItemClickListener menuItemClickListener;
    private SwipeMenuCreator menuCreator;
    private final GestureDetector gestureDetector;
    PopupWindow menuWindow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int minSwipe = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new MenuFlingListener(this, minSwipe));
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A swipe that opened a menu ends as a cancel for the list, so it is not taken as a tap.
        if (gestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(ev);
    }

    boolean openMenu(final int position) {
        final SwipeMenu menu = new SwipeMenu(getAdapter().getItemViewType(position));
        if (menuCreator != null) {
            menuCreator.create(menu);
        }
        if (menu.getMenuItems().isEmpty()) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        LinearLayout layout = new LinearLayout(getContext());
        int padding = row.getHeight() / 3;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(menu.getMenuItems().get(i));
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, 0, padding, 0);
            item.setOnClickListener(new SwipeMenuItemClickListener(this, position, menu, index));
            layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        menuWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, row.getHeight(), true);
        menuWindow.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
        menuWindow.setOutsideTouchable(true);
        menuWindow.showAsDropDown(row, 0, -row.getHeight(), Gravity.END);
        return true;
    }
}
