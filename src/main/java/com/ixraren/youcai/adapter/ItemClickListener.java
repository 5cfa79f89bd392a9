/*
 * Click handler for one whiteboard row, bound to its position at bind time; it forwards the row's
 * root view and that position to the owner adapter's itemListener.
 */
package com.ixraren.youcai.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final WhiteboardAdapter owner;

    private final RecyclerView.ViewHolder holder;
    private final int position;

    ItemClickListener(WhiteboardAdapter owner, RecyclerView.ViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.itemListener.onItemClick(holder.itemView, position);
    }
}
