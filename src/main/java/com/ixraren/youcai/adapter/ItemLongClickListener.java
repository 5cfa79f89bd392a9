/*
 * Long-press handler for one whiteboard row. It makes the row's position the adapter's
 * reorderPosition, so the next bind in editable mode shows the reorder controls there. It then
 * forwards the event and consumes it.
 */
package com.ixraren.youcai.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

    final WhiteboardAdapter owner;
    private final int position;
    private final RecyclerView.ViewHolder holder;

    ItemLongClickListener(WhiteboardAdapter owner, int position, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.reorderPosition = position;
        owner.itemListener.onItemLongClick(holder.itemView, position);
        return true;
    }

}
