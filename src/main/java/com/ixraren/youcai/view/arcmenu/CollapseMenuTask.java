/*
 * Runnable that reaches the menu through the listener's click listener, collapses it without
 * animation, then hides it with GONE.
 */
package com.ixraren.youcai.view.arcmenu;

import android.view.View;

class CollapseMenuTask implements Runnable {
    final ItemAnimationEndListener listener;

    CollapseMenuTask(ItemAnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.clickListener.menu.collapseMenu();
        listener.clickListener.menu.setVisibility(View.GONE);
    }
}
