/*
 * Drives vertical drag reordering in a RecyclerView: an item can be dragged only when its view is
 * a SlideItemLayout with its panel closed, and a move is accepted only between items of the same
 * view type. Accepted moves go to the ItemMoveListener as position swaps. Swiping is never enabled
 * and long-press dragging is off. Holders are told through SwipeViewHolder when a drag starts and
 * ends.
 */
package com.valtefen.xsoft.x6.features.chat.swipe;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.android.common.widget.SlideItemLayout;

/**
 * 在回调中检查一个项目所属的组，如果不相同的就不移动各个项目的位置。
 */
public final class SwipeMoveCallback extends ItemTouchHelper.Callback {
    private ItemMoveListener listener;

    public SwipeMoveCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // An open slide panel blocks dragging, so a row that is showing its actions cannot be
        // moved.
        int dragFlags = viewHolder.itemView instanceof SlideItemLayout && !((SlideItemLayout) viewHolder.itemView).isPanelOpen() ?
                ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            // Returning false makes ItemTouchHelper keep both items in place.
            return false;
        }

        // 交换项目
        listener.swapItems(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * 这个回调在移动的操作期间被调用
     */
    @Override
    public final void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        // With long-press off, a drag begins only when ItemTouchHelper.startDrag is called for a
        // holder.
        return false;
    }

    /**
     * 在操作变为非空闲状态时通知ViewHolder被选中
     */
    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ((SwipeViewHolder) viewHolder).onSelected();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        ((SwipeViewHolder) viewHolder).onReleased();
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // 不支持
    }
}
