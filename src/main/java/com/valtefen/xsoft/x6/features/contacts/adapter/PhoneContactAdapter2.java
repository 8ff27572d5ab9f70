/*
 * Lists phone contacts grouped by letter, using the layout resource ids themselves as view types.
 * getDataItemViewType picks the header layout for the first contact of each letter run.
 * createItemViewHolder inflates the matching binding, and bindItemViewHolder pushes name, phone
 * and letter into whichever binding the holder carries. Runs are found by comparing only
 * neighbouring items, so contacts sharing a letter must be adjacent in the list.
 */
package com.valtefen.xsoft.x6.features.contacts.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.PhoneContactLetterItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.PhoneContact;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class PhoneContactAdapter2 extends BaseRecyclerAdapter {


    public PhoneContactAdapter2(Context context, List dataSource) {
        super(context, dataSource);
    }


    // first item of each letter group shows the letter header
    @Override
    public int getDataItemViewType(final int position) {
        int dataPos = getDataPosition(position);
        int viewType = R.layout.list_phone_contact_letter_item;
        // Data position 0 always starts a run. After it, the letters A, A, B give a header, a
        // plain row and a header.
        if (dataPos != 0) {
            PhoneContact item = (PhoneContact) getItem(position);
            PhoneContact preItem = (PhoneContact) getItem(position - 1);
            // Letters are compared with equals, so any difference in case or spacing starts a new
            // header.
            if (item.getLetter().equals(preItem.getLetter())) {
                viewType = R.layout.list_phone_contact_item;
            }
        }
        return viewType;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        switch (viewType) {
            case R.layout.list_phone_contact_letter_item:
                binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                PhoneContactLetterItemBinding withLetter = (PhoneContactLetterItemBinding) binding;
                // Only the header layout wires its swipe panel to this adapter as the slide
                // listener. Plain rows get no listener here.
                withLetter.contactItem.swipeLayout.setOnPanelSlideListener(this);
                break;
            default:
                binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                break;
        }
        return new PhoneContactViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(final BaseViewHolder h, int position) {
        PhoneContactViewHolder holder = (PhoneContactViewHolder) h;
        PhoneContact item = (PhoneContact) getItem(position);

        // binding variable ids for name, phone and letter
        holder.binding.setVariable(40, item.getName());
        holder.binding.setVariable(47, item.getPhone());
        holder.binding.setVariable(35, item.getLetter());
        // This pushes the bound values onto the views now rather than on the next frame, so the
        // recycler measures the row with its current text.
        holder.binding.executePendingBindings();
    }


    static final class PhoneContactViewHolder extends BaseViewHolder {

        ViewDataBinding binding;

        public PhoneContactViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // binding variable id of the click listener
            binding.setVariable(44, new ViewClickListener() {
                @Override
                public final void onClick(final View view) {
                    // The view type passed along tells the click handler whether a header row or a
                    // plain row was tapped.
                    PhoneContactViewHolder.this.onItemClick(view, PhoneContactViewHolder.this.getAdapterPosition(),
                            PhoneContactViewHolder.this.getItemViewType());
                }
            });
            binding.executePendingBindings();
        }
    }
}
