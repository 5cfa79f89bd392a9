package com.ixraren.youcai.view.arcmenu;

import android.view.animation.Animation;

/**
 * When the clicked item's animation ends, the menu is collapsed and hidden on its next frame.
 */
class ItemAnimationEndListener implements Animation.AnimationListener {
    final ArcMenuItemClickListener clickListener;

    ItemAnimationEndListener(ArcMenuItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        clickListener.menu.post(new CollapseMenuTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
