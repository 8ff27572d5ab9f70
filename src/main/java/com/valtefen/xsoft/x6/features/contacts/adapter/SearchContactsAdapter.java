/*
 * Shows mixed search results, giving departments, employees, section titles and other users each
 * their own data-bound layout. getDataItemViewType maps the item's class to a layout id, and
 * createItemViewHolder inflates that id directly. bindItemViewHolder switches on the holder's view
 * type to reach the matching bind helper. Checked and selectable states come from a
 * SelectionCallback taken from the context. The static loadAvatar binding adapter supplies avatar
 * images to layouts that use the image attribute.
 */
package com.valtefen.xsoft.x6.features.contacts.adapter;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ContactsSearchTitleItemBinding;
import com.valtefen.xsoft.x6.binding.DepartmentItemBinding2;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsTitle;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.ChoiceContactsListFragment.SelectionCallback;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public final class SearchContactsAdapter extends BaseRecyclerAdapter {
    private User user;
    private SelectionCallback selectionCallback;

    public SearchContactsAdapter(Context context, List<? extends Contacts> items, User user) {
        super(context, items);
        this.user = user;
        // If the context does not implement SelectionCallback, the field stays null; user rows
        // then show as unchecked and not selectable.
        if (context instanceof SelectionCallback) {
            this.selectionCallback = (SelectionCallback) context;
        }
    }

    public static final class SearchContactsViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        ViewDataBinding binding;

        public SearchContactsViewHolder(ViewDataBinding binding) {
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

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout id, so no mapping is needed here.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
        return new SearchContactsViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder1, int position) {
        SearchContactsViewHolder holder = (SearchContactsViewHolder) holder1;
        Contacts contacts = (Contacts) getItem(position);
        // Switching on the holder's view type rather than re-testing the item keeps each cast in
        // line with the binding class that the layout produced.
        switch (holder.getItemViewType()) {
            case R.layout.list_department_item: {
                bindDepartment((DepartmentItemBinding2) holder.binding, contacts);
            }
            break;
            case R.layout.list_select_employee_item:
                bindUserItem(holder.binding, (BaseUser) contacts);
                break;
            case R.layout.list_select_friend_item:
                bindUserItem(holder.binding, (BaseUser) contacts);
                break;
            case R.layout.list_contacts_search_title_item: {
                bindSearchTitle((ContactsSearchTitleItemBinding) holder.binding, position);
            }
            break;
        }
    }

    @Override
    public int getDataItemViewType(int position) {
        Contacts contacts = (Contacts) getItem(position);
        // The tests run in the order Department, Employee, ContactsTitle. Anything else gets the
        // friend layout and is later cast to BaseUser, so such items must be BaseUser objects.
        return (contacts instanceof Department) ? R.layout.list_department_item :
                (contacts instanceof Employee ? R.layout.list_select_employee_item :
                        (contacts instanceof ContactsTitle ? R.layout.list_contacts_search_title_item : R.layout.list_select_friend_item));
    }

    private void bindSearchTitle(ContactsSearchTitleItemBinding binding, int position) {
        binding.setTitle(((ContactsTitle) getItem(position)).getName());
    }

    private static void bindDepartment(DepartmentItemBinding2 binding, Contacts model) {
        binding.setName(model.getName());
        // The subtitle is the child count as text, so a department with 3 children shows "3".
        binding.setSubtitle(String.valueOf(model.getChildCount()));
        binding.executePendingBindings();
    }

    private void bindUserItem(ViewDataBinding binding, BaseUser baseUser) {
        // Most users show their name or nickname; employees show the plain name and also get their
        // position set.
        String name = baseUser.getNameOrNickname();
        if (baseUser instanceof Employee) {
            name = baseUser.getName();
            binding.setVariable(48, ((Employee) baseUser).getPosition());
        }
        boolean isChecked = isChecked(baseUser);
        binding.setVariable(40, name);
        binding.setVariable(7, isChecked);
        binding.setVariable(68, baseUser);
        // Only an activated value of exactly 1 sets the flag; loadAvatar applies the same test to
        // the image.
        binding.setVariable(2, baseUser.getActivated() == 1);
        binding.setVariable(23, selectionCallback != null && selectionCallback.isSelectable(baseUser));
        binding.executePendingBindings();
    }

    private boolean isChecked(BaseUser baseUser) {
        return selectionCallback != null && selectionCallback.indexOfUser(baseUser) >= 0;
    }

    @BindingAdapter("image")
    public static void loadAvatar(SimpleDraweeView view, BaseUser contacts) {
        // Activated users load their logo, with gender passed to the loader; all others get the
        // fixed placeholder image.
        if (contacts.getActivated() == 1) {
            ImageLoader.loadAvatarImage(contacts.getLogo(), contacts.getGender(), view);
        } else {
            ImageLoader.showResourceImage(R.drawable.ic_not_avatar, view);
        }
    }
}
