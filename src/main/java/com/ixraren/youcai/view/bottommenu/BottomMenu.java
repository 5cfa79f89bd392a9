package com.ixraren.youcai.view.bottommenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * A list of text items in a popup along the bottom of the screen. It takes no focus, so back and
 * touches outside it reach the activity, which closes it.
 */
public class BottomMenu {
    private final ListView listView;
    private final PopupWindow window;

    private BottomMenu(Activity activity) {
        listView = new ListView(activity);
        window = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public static BottomMenu create(Activity activity) {
        return new BottomMenu(activity);
    }

    public void setItems(ArrayList<String> items) {
        listView.setAdapter(new ArrayAdapter<String>(listView.getContext(), android.R.layout.simple_list_item_1, items));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void show(Activity activity) {
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        window.dismiss();
    }
}
