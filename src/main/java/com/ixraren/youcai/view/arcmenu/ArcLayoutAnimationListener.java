package com.ixraren.youcai.view.arcmenu;

import android.view.animation.Animation;

/**
 * When the last child's animation ends, the arc layout is reset on its next frame.
 */
class ArcLayoutAnimationListener implements Animation.AnimationListener {
    final ArcLayout arcLayout;
    private final boolean isLast;

    ArcLayoutAnimationListener(ArcLayout arcLayout, boolean isLast) {
        this.arcLayout = arcLayout;
        this.isLast = isLast;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (isLast) {
            arcLayout.post(new ResetArcLayoutTask(this));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
