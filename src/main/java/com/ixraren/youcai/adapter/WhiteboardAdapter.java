/*
 * Shows a course's whiteboards as a RecyclerView strip, with a trailing add placeholder kept by
 * ensureAddButton. Each board shows its image, plus a border on the selected one when not
 * editable; in editable mode the board at reorderPosition also shows left/right reorder controls.
 * Taps and long presses go through small listener classes that read this adapter's package-private
 * fields itemListener, orderListener, reorderPosition and items. The adapter never moves boards
 * itself: reorder requests go to OnOrderChangeListener, and the list changes only through the
 * constructor and updateItems.
 */
package com.ixraren.youcai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.microclass.bean.MCWhiteBoard;
import com.ixraren.microclass.image.MicroClassImageLoader;
import com.ixraren.xuetuan.bean.BoardBean;
import com.ixraren.xuetuan.widget.self.TupoImageView;
import com.ixraren.youcai.R;

import java.util.ArrayList;
import java.util.List;

public class WhiteboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int TYPE_ITEM = 0;
    public final int TYPE_ADD = 1;
    /**
     * Every element must be an MCWhiteBoard, since ensureAddButton and onBindViewHolder cast to
     * it.
     */
    List<BoardBean.BoardItem> items = new ArrayList<>();
    private int selectedPosition = 0;
    private LayoutInflater inflater;
    private MicroClassImageLoader imageLoader;
    private boolean editable;
    OnItemClickListener itemListener;
    OnOrderChangeListener orderListener;
    /**
     * Position whose reorder controls show in editable mode; set by the long-press and arrow
     * listeners, and starts at 0.
     */
    int reorderPosition;

    public WhiteboardAdapter(Context context, List<? extends BoardBean.BoardItem> items) {
        super();
        // replaceItems copies the given elements into the adapter's own list, so later changes to
        // the caller's list are not seen until updateItems.
        this.replaceItems(items);
        this.imageLoader = MicroClassImageLoader.getInstance();
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setOrderChangeListener(OnOrderChangeListener listener) {
        this.orderListener = listener;
    }

    /**
     * Editable mode hides the selection border and shows reorder controls on reorderPosition.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public boolean isEditable() {
        return this.editable;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public WhiteboardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_ADD) {
            view = inflater.inflate(R.layout.add_whiteboard_layout, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_list_courseware, parent, false);
        }
        return new WhiteboardHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    private void replaceItems(List<? extends BoardBean.BoardItem> items) {
        this.items.clear();
        this.items.addAll(items);
        this.ensureAddButton();

    }

    public void updateItems(List<? extends BoardBean.BoardItem> items) {
        this.replaceItems(items);
        notifyDataSetChanged();
    }

    // the last entry is always the "add" placeholder, marked by absoluteIndex -1
    private void ensureAddButton() {
        // Appended only when the last element is not already a placeholder, so a list that ends in
        // one is kept as it is; an empty list becomes just the placeholder.
        if ((this.items.size() == 0) || ((MCWhiteBoard)this.items.get(this.items.size() - 1)).absoluteIndex != -1) {
            MCWhiteBoard addItem = new MCWhiteBoard();
            addItem.absoluteIndex = -1;
            this.items.add(addItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Because of the size check, a lone placeholder is TYPE_ITEM: it is inflated as a
        // courseware item and drawn with add_image in onBindViewHolder. With boards present, the
        // placeholder uses add_whiteboard_layout. For example, at size 1 position 0 is TYPE_ITEM,
        // and at size 3 position 2 is TYPE_ADD.
        if (position == getItemCount() - 1 && this.items.size() > 1) {
            return TYPE_ADD;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // TYPE_ADD rows get no binding here, only the click handlers below.
        if (getItemViewType(position) == TYPE_ITEM) {
            final WhiteboardHolder wbHolder = (WhiteboardHolder) holder;
            TupoImageView image = (TupoImageView) wbHolder.findView(R.id.image);
            // Given getItemViewType, this is true only for the lone placeholder.
            if (position == this.items.size() - 1) {
                this.imageLoader.loadResourceImage(R.drawable.add_image, image);
            } else {
                MCWhiteBoard board = (MCWhiteBoard)items.get(position);
                this.imageLoader.loadImageWithFallback(board.courseid, board.bg_img, board.img_name, image);
                if (!editable && selectedPosition == position) {
                    wbHolder.findView(R.id.selected_border).setVisibility(View.VISIBLE);
                } else {
                    wbHolder.findView(R.id.selected_border).setVisibility(View.GONE);
                }
            }
            View reorderLayout = wbHolder.findView(R.id.reorder_layout);
            reorderLayout.setVisibility(
                    editable && this.reorderPosition == position ? View.VISIBLE : View.GONE);
            // Fresh listeners capture this position on each bind, so after items move the captured
            // positions match the rows only once they are rebound.
            wbHolder.findView(R.id.order_left).setOnClickListener(new OrderLeftClickListener(this, position));
            wbHolder.findView(R.id.order_right).setOnClickListener(new OrderRightClickListener(this, position));
        }

        // Handlers are attached only when an item listener exists, because the listener classes
        // call it without a null check; a listener set later reaches only rows bound after that.
        if (this.itemListener != null) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder, position));
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position, holder));
        }

    }


    private class WhiteboardHolder extends RecyclerView.ViewHolder {

        private SparseArray<View> views;
        private View itemView;

        public WhiteboardHolder(View view) {
            super(view);
            this.itemView = view;
            this.views = new SparseArray<View>();
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(int viewId) {
            View childView = this.views.get(viewId);
            if (childView == null) {
                childView = itemView.findViewById(viewId);
                this.views.put(viewId, childView);
            }
            return (T) childView;
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public interface OnOrderChangeListener {
        /**
         * Called with adjacent positions; the adapter does not reorder its items itself.
         */
        void onOrderChange(int fromPosition, int toPosition);
    }

}
