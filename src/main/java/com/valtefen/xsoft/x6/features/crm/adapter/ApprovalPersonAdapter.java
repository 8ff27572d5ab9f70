/*
 * Shows a chain of Employee items through data binding, where the last two list items act as the
 * add and remove buttons. Person rows show a name, an avatar and dash connectors on both sides.
 * The first row drops its left dash, and the last person before the buttons drops its right dash.
 * Button rows hide the name and the dashes and show fixed drawables. The last one is hidden
 * entirely when the list holds only the two buttons. Every item, buttons included, must be an
 * Employee, because the cast and the name lookup run before the position check.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ApprovalPersonItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class ApprovalPersonAdapter extends BaseRecyclerAdapter {
    public ApprovalPersonAdapter(Context context, List employees) {
        super(context, employees);
    }

    static final class PersonHolder extends BaseViewHolder {
        ApprovalPersonItemBinding binding;

        PersonHolder(ApprovalPersonItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ApprovalPersonItemBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.list_approval_person_item, parent, false);
        return new PersonHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        PersonHolder holder = (PersonHolder) viewHolder;
        Employee entity = (Employee) getItem(position);
        String iconUrl = entity.getLogo();
        // Falls back to getName when getNameOrNickname is empty or null. The label is set even on
        // button rows, whose name view is then made invisible.
        String userName = TextUtils.isEmpty(entity.getNameOrNickname()) ? entity.getName() : entity.getNameOrNickname();
        holder.binding.setLabel(userName);

        // the last two items are the add and remove buttons
        if (position >= (items.size() - 2)) {
            holder.binding.dashLeft.setVisibility(View.INVISIBLE);
            holder.binding.dashRight.setVisibility(View.INVISIBLE);

            // The last position gets btn_ic_lessen_click and the one before it gets
            // btn_ic_add_click. This assumes getItemCount() equals items.size().
            if (position == getItemCount() - 1) {
                holder.binding.avatar.setImageResource(R.drawable.btn_ic_lessen_click);
            } else if (position == getItemCount() - 2) {
                holder.binding.avatar.setImageResource(R.drawable.btn_ic_add_click);
            }

            // For example, with only two items, position 1 becomes GONE. VISIBLE is set back
            // explicitly in every other case because recycled holders may carry GONE from an
            // earlier bind.
            if (getItemCount() == 2 && position == getItemCount() - 1) {
                holder.binding.rootLayout.setVisibility(View.GONE);
            } else {
                holder.binding.rootLayout.setVisibility(View.VISIBLE);
            }
            holder.binding.name.setVisibility(View.INVISIBLE);
        } else {
            // Both dashes are reset to visible before one is hidden selectively, so a recycled
            // holder never keeps an edge row's hidden dash.
            holder.binding.dashRight.setVisibility(View.VISIBLE);
            holder.binding.dashLeft.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.binding.dashLeft.setVisibility(View.INVISIBLE);
            }
            // getItemCount() - 3 is the last person before the two button items. With three items
            // that is position 0, which then loses both dashes.
            if (position == (getItemCount() - 3)) {
                holder.binding.dashRight.setVisibility(View.INVISIBLE);
            }

            holder.binding.name.setVisibility(View.VISIBLE);
            // The gender is passed to the avatar loader, which can use it to pick a placeholder.
            ImageLoader.loadAvatarImage(iconUrl, entity.getGender(), holder.binding.avatar);
        }
    }
}
