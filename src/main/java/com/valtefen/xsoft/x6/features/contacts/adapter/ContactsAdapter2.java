/*
 * Lists contact groups under title rows and marks one group row as selected. getDataItemViewType
 * returns a layout id that doubles as the view type: ContactsTitle items get the title layout and
 * every other item gets the class layout. Each holder binds itself through the abstract bind
 * method, so bindItemViewHolder only dispatches. The class holder tints a round icon from a color
 * array and checks the row whose position equals selectedPosition. It shows the add button on the
 * last row before the next title or the end of the list.
 */
package com.valtefen.xsoft.x6.features.contacts.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ContactClassItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsTitleItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsTitle;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class ContactsAdapter2 extends BaseRecyclerAdapter {
    /**
     * Starts at 1, the second row; setSelectedPosition changes it and redraws the old and new
     * rows.
     */
    public int selectedPosition = 1;
    /**
     * A field initializer runs after the superclass constructor returns, so it sees the context
     * that constructor stored; the array is loaded once per adapter.
     */
    final String[] avatarColors = context.getResources().getStringArray(R.array.contacts_class_avatar_colors);

    public ContactsAdapter2(Context context, List items) {
        super(context, items);
    }

    private static final class ContactsTitleViewHolder extends ContactsViewHolder {
        ContactsTitleItemBinding binding;

        ContactsTitleViewHolder(ContactsTitleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setBackgroundResource(R.color.white);
            // A disabled view does not perform clicks, so title rows stay inert.
            itemView.setEnabled(false);
        }

        @Override
        public void bind(ContactsAdapter2 adapter, int position) {
            Contacts contacts = (Contacts) adapter.getItem(position);
            binding.setTitle(contacts.getName());
        }
    }

    private static final class ContactsClassViewHolder extends ContactsViewHolder {
        ContactClassItemBinding binding;

        ContactsClassViewHolder(ContactClassItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The root takes no clicks; only the content area and the add button report them, each
            // passing its own view so the listener can tell which was pressed.
            this.binding.getRoot().setClickable(false);
            this.binding.contentList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, getAdapterPosition(), getItemViewType());
                }
            });
            this.binding.addClassButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, getAdapterPosition(), getItemViewType());
                }
            });
        }

        @Override
        public void bind(ContactsAdapter2 adapter, int position) {
            Contacts contacts = (Contacts) adapter.getItem(position);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // Cycle through the avatar colors
            int c = position - 1;
            // c - c / n * n is the remainder of c divided by n. With 5 colors, position 1 gives
            // index 0 and position 7 gives 6 - 5 = 1. Position 0 would give -1, outside the array,
            // so this relies on group rows never sitting at position 0.
            int reserve = c - c / adapter.avatarColors.length * adapter.avatarColors.length;
            drawable.setColor(Color.parseColor(adapter.avatarColors[reserve]));
            binding.iconView.setBackgroundDrawable(drawable);
            binding.iconView.setText(contacts.getName());
            binding.setText(contacts.getName());
            binding.setChecked(adapter.selectedPosition == position);
            // The add button is shown only on the last item of a group
            int visbility = View.GONE;
            // The first test short-circuits, so getItem is never asked for the row after the last;
            // with 4 rows, position 3 shows the button without reading position 4.
            if (position + 1 >= adapter.getItemCount() || (Contacts) adapter.getItem(position + 1) instanceof ContactsTitle) {
                visbility = View.VISIBLE;
            }
            binding.addClassButton.setVisibility(visbility);
        }
    }

    abstract static class ContactsViewHolder extends BaseViewHolder {
        ContactsViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(ContactsAdapter2 adapter, int position);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        ((ContactsViewHolder) holder).bind(this, position);
    }

    @Override
    public int getDataItemViewType(int position) {
        // Layout ids serve as view types, so createItemViewHolder can switch on them directly.
        return ((Contacts) getItem(position) instanceof ContactsTitle) ? R.layout.list_contacts_title_item : R.layout.list_choice_contact_class_item;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.layout.list_contacts_title_item:
                ContactsTitleItemBinding binding6 = DataBindingUtil.inflate(inflater, R.layout.list_contacts_title_item, parent, false);
                return new ContactsTitleViewHolder(binding6);
            default:
                ContactClassItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_choice_contact_class_item, parent, false);
                return new ContactsClassViewHolder(binding);
        }
    }

    private void setSelectedPosition(int position) {
        // The old position is kept so its row can be redrawn unchecked; selecting the current row
        // again triggers no redraw.
        int deselectPosition = this.selectedPosition;
        if (this.selectedPosition != position) {
            this.selectedPosition = position;
            notifyItemChanged(position);
            notifyItemChanged(deselectPosition);
        }
    }

    private Contacts getSelectedContacts() {
        // An empty list yields null; otherwise selectedPosition is used without a range check.
        if (items.isEmpty()) {
            return null;
        } else {
            return (Contacts) getItem(selectedPosition);
        }
    }

}
