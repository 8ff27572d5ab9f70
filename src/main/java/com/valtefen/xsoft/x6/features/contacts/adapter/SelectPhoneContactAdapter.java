/*
 * Shows phone contacts grouped by letter for picking, with a letter-header layout opening each
 * group. getDataItemViewType returns one of two layout ids by comparing each contact's letter with
 * the previous one, and createItemViewHolder inflates that id. bindItemViewHolder fills name,
 * phone and letter, plus checked and selectable flags taken from a SelectionCallback.
 */
package com.valtefen.xsoft.x6.features.contacts.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.PhoneContact;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.ChoiceContactsListFragment.SelectionCallback;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class SelectPhoneContactAdapter extends BaseRecyclerAdapter {

    private SelectionCallback selectionCallback;

    static final class SelectPhoneContactViewHolder extends BaseViewHolder {
        ViewDataBinding binding;

        public SelectPhoneContactViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Binding variable ids from the generated BR class
            this.binding.setVariable(44, new ViewClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, getAdapterPosition(), getItemViewType());
                }
            });
        }
    }

    public SelectPhoneContactAdapter(Context context, List items) {
        super(context, items);
        // The cast is unconditional, so the context must implement SelectionCallback or
        // construction throws ClassCastException.
        selectionCallback = (SelectionCallback) context;
    }

    // A letter header is shown for the first item and whenever the letter changes
    @Override
    public int getDataItemViewType(int position) {
        int viewType;
        // Letters A, B, B give header, header, plain. Comparison uses equals, so non-first rows
        // need a non-null letter.
        if (getDataPosition(position) == 0) {
            viewType = R.layout.list_choice_phone_contact_letter_item;
        } else {
            PhoneContact contactModel = (PhoneContact) getItem(position);
            PhoneContact prevModel = (PhoneContact) getItem(position - 1);
            viewType = contactModel.getLetter().equals(prevModel.getLetter()) ? R.layout.list_choice_phone_contact_item : R.layout.list_choice_phone_contact_letter_item;
        }
        return viewType;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The view type is a layout id, so both layouts share this holder and its generic binding.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
        return new SelectPhoneContactViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder1, int position) {
        SelectPhoneContactViewHolder holder = (SelectPhoneContactViewHolder) holder1;
        PhoneContact model = (PhoneContact) getItem(position);
        holder.binding.setVariable(40, model.getName());
        holder.binding.setVariable(47, model.getPhone());
        holder.binding.setVariable(35, model.getLetter());
        // A row is checked when the callback finds the contact at a non-negative index.
        holder.binding.setVariable(7, selectionCallback != null && selectionCallback.indexOfUser(model) >= 0);
        holder.binding.setVariable(23, selectionCallback.isSelectable(model));
        // Applying the values now keeps a recycled row from briefly showing the previous contact.
        holder.binding.executePendingBindings();
    }

    /**
     * Returns false with no callback; otherwise it reports whether indexOfUser finds the user.
     */
    private boolean isChecked(BaseUser baseUser) {
        return selectionCallback != null && selectionCallback.indexOfUser(baseUser) >= 0;
    }

}
