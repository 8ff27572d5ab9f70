/*
 * Shows phone contacts sorted into letter groups, with a letter-header layout on the first row of
 * each group. getDataItemViewType compares each contact's letter with the one before it, and
 * createItemViewHolder picks the matching layout. Both kinds share one holder that talks to its
 * binding through setVariable with generated ids. bindItemViewHolder sets name, phone and letter
 * on either layout.
 */
package com.valtefen.xsoft.x6.features.contacts.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.PhoneContact;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class PhoneContactAdapter extends BaseRecyclerAdapter {

    /**
     * These are the two view types returned by getDataItemViewType; the numbers are only keys for
     * createItemViewHolder.
     */
    public static final int TYPE_LETTER = 1;
    public static final int TYPE_NORMAL = 0;

    static final class PhoneContactViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        ViewDataBinding binding;

        public PhoneContactViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Binding variable ids from the generated BR class
            this.binding.setVariable(44, new ViewClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, getAdapterPosition(), getItemViewType());
                }
            });
            // executePendingBindings applies the listener at once instead of waiting for the next
            // frame.
            this.binding.executePendingBindings();
        }
    }

    public PhoneContactAdapter(Context context, List items) {
        super(context, items);
    }

    // A letter header is shown for the first item and whenever the letter changes
    @Override
    public int getDataItemViewType(int position) {
        int viewType;
        // Letters A, A, B give header, plain, header. Letters are compared with equals, so a null
        // letter on a non-first row throws. The list must be sorted by letter for each header to
        // appear once.
        if (getDataPosition(position) == 0) {
            viewType = TYPE_LETTER;
        } else {
            PhoneContact contactModel = (PhoneContact) getItem(position);
            PhoneContact prevModel = (PhoneContact) getItem(position - 1);
            viewType = contactModel.getLetter().equals(prevModel.getLetter()) ? TYPE_NORMAL : TYPE_LETTER;
        }
        return viewType;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        switch (viewType) {
            case TYPE_LETTER:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_add_phone_contact_letter_item, parent, false);
                break;
            default:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_add_phone_contact_item, parent, false);
                break;
        }
        return new PhoneContactViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder1, int position) {
        PhoneContactViewHolder holder = (PhoneContactViewHolder) holder1;
        PhoneContact contact = (PhoneContact) getItem(position);
        holder.binding.setVariable(40, contact.getName());
        holder.binding.setVariable(47, contact.getPhone());
        holder.binding.setVariable(35, contact.getLetter());
        // Pushing the values immediately keeps a recycled row from showing the previous contact's
        // text until the next frame.
        holder.binding.executePendingBindings();
    }

}
