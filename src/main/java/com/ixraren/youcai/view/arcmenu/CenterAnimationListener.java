/*
 * Sets the arc menu to GONE once the animation it listens to ends; the start and repeat callbacks
 * do nothing.
 */
package com.ixraren.youcai.view.arcmenu;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the menu once the centre button's hiding spin ends.
 */
class CenterAnimationListener implements Animation.AnimationListener {
    final ArcMenu menu;

    CenterAnimationListener(ArcMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the hidden menu also takes no layout space.
        menu.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
