/*
 * Adds single selection by adapter position on top of BaseRecyclerAdapter, with -1 meaning no
 * selection. toggleSelection moves the position and refreshes the affected rows.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;

import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public abstract class SelectableAdapter<T, VH extends BaseRecyclerAdapter.BaseViewHolder> extends BaseRecyclerAdapter<T, VH> {
    public int selectedPosition = -1;

    public SelectableAdapter(Context context, List<? extends T> items) {
        super(context, items);
    }

    public final int toggleSelection(int position, boolean selected) {
        // Passing the selected position again with selected true clears it: with 3 selected,
        // toggleSelection(3, true) gives -1, while toggleSelection(5, true) rebinds rows 3 and 5
        // and returns 5.
        if (selectedPosition == position && selected) {
            selectedPosition = -1;
            notifyItemChanged(position);
        } else {
            if (selectedPosition >= 0) {
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;
            notifyItemChanged(position);
        }
        return selectedPosition;
    }

    private void clearPosition() {
        // Both branches of toggleSelection leave selectedPosition at -1 for this call.
        toggleSelection(-1, true);
    }

    private int selectItem(int position) {
        return toggleSelection(position, true);
    }

    private int getSelectedPosition() {
        return selectedPosition;
    }

    public final T getSelectedItem() {
        return selectedPosition >= 0 ? getItem(selectedPosition) : null;
    }
}
