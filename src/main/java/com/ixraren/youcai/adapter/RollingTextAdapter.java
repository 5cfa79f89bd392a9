/*
 * Rolling text adapter whose next step drops the first text from the base list, refreshes, then
 * animates the new string in through the base animateText.
 */
package com.ixraren.youcai.adapter;

import android.content.Context;
import android.widget.TextView;

import com.rolling.text.adapter.BaseRollingAdapter;

import java.util.List;

public class RollingTextAdapter extends BaseRollingAdapter {

    public RollingTextAdapter(Context context, List<String> list, TextView rollingText, TextView newText) {
        super(context, list, rollingText, newText);
    }

    @Override
    protected void showNext(String newStr, BaseRollingAdapter.AnimListener animListener) {
        this.texts.remove(0);
        this.notifyDataSetChanged();
        animateText(newStr, animListener);
    }
}
