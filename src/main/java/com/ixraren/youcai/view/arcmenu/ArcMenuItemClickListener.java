/*
 * Click handler for every menu item. It fades all arc items, then either toggles the menu for the
 * centre button or fades the centre button for any other item, and finally calls the wrapped
 * listener when one is set.
 */
package com.ixraren.youcai.view.arcmenu;

import android.view.View;

class ArcMenuItemClickListener implements View.OnClickListener {
    final ArcMenu menu;
    private final View.OnClickListener listener;

    ArcMenuItemClickListener(ArcMenu menu, View.OnClickListener l) {
        this.menu = menu;
        this.listener = l;
    }

    @Override
    public void onClick(final View view) {
        menu.animateItem(view, false, 300).setAnimationListener(new
                ItemAnimationEndListener(this));
        for (int i = 0, n = menu.arcLayout.getChildCount(); i < n; i++) {
            final View childItem = menu.arcLayout.getChildAt(i);
            if (view != childItem) {
                menu.animateItem(childItem, false, 300);
            }
        }

        menu.arcLayout.invalidate();
        boolean isCenterClicked = (view == menu.centerButton);
        if (isCenterClicked)
            menu.toggle();
        else {
            // isCenterClicked is false in this branch, so this is always the 300 ms
            // shrink-and-fade, started at once.
            menu.centerButton.startAnimation(menu.animateItem(menu.centerButton, isCenterClicked,
                    isCenterClicked ? 400 : 300));
        }

        if (listener != null)
            listener.onClick(view);
    }
}
