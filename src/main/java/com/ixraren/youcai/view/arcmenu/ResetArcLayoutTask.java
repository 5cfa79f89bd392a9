/*
 * Runnable that clears the animations of the listener's ArcLayout and lays it out again.
 */
package com.ixraren.youcai.view.arcmenu;

class ResetArcLayoutTask implements Runnable {
    final ArcLayoutAnimationListener listener;

    ResetArcLayoutTask(ArcLayoutAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.arcLayout.resetAnimations();
    }
}
