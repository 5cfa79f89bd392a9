/*
 * Calls the menu's expandMenu when the animation it listens to ends, so the arc opens only after
 * that animation finishes; the start and repeat callbacks are ignored.
 */
package com.ixraren.youcai.view.arcmenu;

import android.view.animation.Animation;

/**
 * Expands the arc once the menu's display animation ends.
 */
class DisplayAnimationListener implements Animation.AnimationListener {
    final ArcMenu menu;

    DisplayAnimationListener(ArcMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menu.expandMenu();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
