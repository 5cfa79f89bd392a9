/*
 * Extends MCChatInputView by showing the view with id sound_touch and exposing that view's text
 * and click handler.
 */
package com.ixraren.youcai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixraren.microclass.view.MCChatInputView;
import com.ixraren.youcai.R;

public class JHChatInputView extends MCChatInputView {
    private TextView soundTouchView;

    public JHChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // setSoundText and setOnChangeSoundClickListener rely on this lookup, so they must not run
        // before initViews.
        soundTouchView = (TextView) findViewById(R.id.sound_touch);
        soundTouchView.setVisibility(View.VISIBLE);
    }

    public void setSoundText(String text) {
        soundTouchView.setText(text);
    }

    public void setOnChangeSoundClickListener(OnClickListener l) {
        soundTouchView.setOnClickListener(l);
    }
}
