/*
 * Shows a list of Business entries and keeps at most one of them selected. Each row shows the
 * business name on a check box and the business logo. The selection is only an index,
 * selectedPosition. bindItemViewHolder compares it with each row's position to set the checked
 * state, and setSelectedPosition and findPositionById change it and ask for the affected rows to
 * be redrawn.
 */
package com.valtefen.xsoft.x6.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ListChoiceBusinessItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class BusinessAdapter extends BaseRecyclerAdapter {
    /**
     * Index of the selected row, or -1 while nothing is selected. It is not adjusted when items
     * are added or removed, so it follows a position rather than a particular business.
     */
    private int selectedPosition = -1;

    public BusinessAdapter(Context context, List items) {
        super(context, items);
    }

    /**
     * Does nothing when position is already selected. Otherwise the old row, if there is one, is
     * redrawn unchecked and the new row is redrawn checked.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            if (selectedPosition >= 0)
                notifyItemChanged(selectedPosition);
            selectedPosition = position;
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Scans the list by id and also selects the first match, so calling it changes the checked row
     * as a side effect. For example, ids [4, 9, 9] with businessId 9 select and return 1, while an
     * id not in the list returns -1 and leaves the selection as it was.
     */
    private int findPositionById(long businessId) {
        ArrayList<Business> items = this.items;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            Business business = items.get(i);
            if (business.getId() == businessId) {
                setSelectedPosition(i);
                return i;
            }
        }
        return -1;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ListChoiceBusinessItemBinding itemBinding = (ListChoiceBusinessItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_choice_business_item, parent, false);
        return new ViewHolder(itemBinding);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        Business item = (Business) getItem(position);
        holder1.binding.itemCheckBox.setText(item.getName());
        holder1.binding.setChecked(selectedPosition == position);
        // A business without a logo shows the bundled default image, which also replaces any logo
        // left over in a recycled row.
        if (item.getLogo() != null) {
            ImageLoader.loadImage(item.getLogo(), holder1.binding.avatar);
        } else {
            ImageLoader.showResourceImage(R.drawable.ic_default_business_logo, holder1.binding.avatar);
        }
    }

    private ViewHolder inflateHolder(ViewGroup parent) {
        ListChoiceBusinessItemBinding itemBinding = (ListChoiceBusinessItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_choice_business_item, parent, false);
        return new ViewHolder(itemBinding);
    }

    private void bindBusiness(ViewHolder holder, int position) {
        Business item = (Business) getItem(position);
        holder.binding.itemCheckBox.setText(item.getName());
        holder.binding.setChecked(selectedPosition == position);
        if (item.getLogo() != null) {
            ImageLoader.loadImage(item.getLogo(), holder.binding.avatar);
        } else {
            ImageLoader.showResourceImage(R.drawable.ic_default_business_logo, holder.binding.avatar);
        }
    }

    /**
     * Keeps the generated binding so that binding code can reach the check box and avatar without
     * looking the views up.
     */
    static final class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        ListChoiceBusinessItemBinding binding;

        public ViewHolder(ListChoiceBusinessItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
