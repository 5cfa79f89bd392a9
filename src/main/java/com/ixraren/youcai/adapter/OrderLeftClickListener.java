/*
 * Moves a whiteboard one slot left. It does nothing at position 0 or without an order listener;
 * otherwise the reorder controls follow the item to position - 1 and the listener is told.
 */
package com.ixraren.youcai.adapter;

import android.view.View;

class OrderLeftClickListener implements View.OnClickListener {
    final WhiteboardAdapter owner;

    private final int position;

    OrderLeftClickListener(WhiteboardAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position > 0 && owner.orderListener != null) {
            owner.reorderPosition = position - 1;
            owner.orderListener.onOrderChange(position, position - 1);
        }
    }
}
