/*
 * Scrolls the group picker's list to the first member whose letter equals the one touched on the
 * fast indexer, scanning the adapter's items in order.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.features.crm.adapter.TeamMemberAdapter;
import com.android.common.views.FastIndexerView;

// letter listener
final class LetterChangeListener implements FastIndexerView.OnTouchLetterChangedListener {

    final GroupPickerActivity picker;

    LetterChangeListener(GroupPickerActivity picker) {
        this.picker = picker;
    }

    @Override
    public final void onTouchLetterChanged(String letter) {
        TeamMemberAdapter adapter = picker.adapter;
        // If no member matches, index stays 0 and the list jumps to the top.
        int index = 0;
        for (int i = 0, size = adapter.getItemCount(); i < size; i++) {
            GroupMember member = (GroupMember) adapter.getItem(i);
            if (letter.equals(member.getLetter())) {
                index = i;
                break;
            }
        }
        // An offset of 0 aligns that row with the list's top edge.
        picker.layoutManager.scrollToPositionWithOffset(index, 0);
    }
}
