/*
 * After each scroll, selects on the picker's fast indexer the letter of the member whose row
 * covers the list's top-left corner, keeping the indexer in step with the visible rows.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtefen.xsoft.x6.entity.contacts.GroupMember;

// data scroll listener
final class MemberScrollListener extends RecyclerView.OnScrollListener {

    final GroupPickerActivity picker;

    MemberScrollListener(GroupPickerActivity picker) {
        this.picker = picker;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        View itemView = recyclerView.findChildViewUnder(0, 0);
        // When no row covers point (0, 0), the indexer selection stays as it was.
        if (itemView == null) {
            return;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int position = params.getViewAdapterPosition();
        GroupMember member = (GroupMember) picker.adapter.getItem(position);
        picker.indexerView.setSelected(member.getLetter());
    }
}
