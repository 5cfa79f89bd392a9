/*
 * Moves a whiteboard one slot right when an order listener is set. The last real board sits at
 * size - 2, just before the add placeholder, so it stays put: with size 4, position 2 is ignored.
 */
package com.ixraren.youcai.adapter;

import android.view.View;

class OrderRightClickListener implements View.OnClickListener {

    private final int position;
    final WhiteboardAdapter owner;

    OrderRightClickListener(WhiteboardAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position < owner.items.size() - 2 && owner.orderListener != null) {
            owner.reorderPosition = position + 1;
            owner.orderListener.onOrderChange(position, position + 1);
        }
    }
}
