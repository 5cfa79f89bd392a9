// Stands in for the rolling-text library com.rolling.text (not served by any registry): one
// TextView shows the texts, the other slides a new text in over it, which then joins the texts.
package com.rolling.text.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.List;

public abstract class BaseRollingAdapter {

    /** Told when a text has rolled in. */
    public interface AnimListener {
        void onAnimEnd();
    }

    protected List<String> texts;
    private final TextView rollingText;
    private final TextView newText;

    public BaseRollingAdapter(Context context, List<String> texts, TextView rollingText, TextView newText) {
        this.texts = texts;
        this.rollingText = rollingText;
        this.newText = newText;
    }

    /** Shows the texts, one a line. */
    public void notifyDataSetChanged() {
        rollingText.setText(TextUtils.join("\n", texts));
    }

    /** Rolls the new text in. */
    protected abstract void showNext(String newStr, AnimListener animListener);

    /** Slides newStr in from below, then adds it to the texts and tells the listener. */
    protected void animateText(final String newStr, final AnimListener animListener) {
        newText.setText(newStr);
        newText.setVisibility(View.VISIBLE);
        Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slideIn.setDuration(500);
        slideIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                newText.setVisibility(View.GONE);
                texts.add(newStr);
                notifyDataSetChanged();
                if (animListener != null) {
                    animListener.onAnimEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        newText.startAnimation(slideIn);
    }
}
