/*
 * Adapter for a user's businesses that, when a user is present, adds an "activated" row at
 * position 0 and a footer after the businesses. getItemCount, getDataItemViewType, getItem and
 * getDataPosition all use the same layout: position 0 is activated, positions 1 to n are
 * businesses, and position n + 1 is the footer, where n is the base item count. The footer view
 * comes from the externally assigned footerBinding rather than being inflated. readOnly hides the
 * activated row and turns on dividers in business rows.
 */
package com.valtefen.xsoft.x6.features.my.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ListUserDetailDynamicItemBinding;
import com.valtefen.xsoft.x6.binding.ListUserDetailItemBinding;
import com.valtefen.xsoft.x6.binding.UserDetailActivatedItemBinding;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.UserDetail;
import com.valtefen.xsoft.x6.entity.contacts.MyBusiness;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.adapter.BaseRecyclerAdapter;

public final class UserDetailAdapter extends BaseRecyclerAdapter {

  public static final int TYPE_ACTIVATED = 0;
  public static final int TYPE_ITEM = 1;
  public static final int TYPE_FOOTER = 2;

  private boolean readOnly;
  private User user;

  /**
   * Must be assigned before a footer holder is created; a null binding here makes the holder
   * constructor throw on getRoot.
   */
  public ListUserDetailDynamicItemBinding footerBinding;

  @Override public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    ViewDataBinding binding = null;
    // Any other view type leaves binding null, which also fails in the holder constructor.
    switch (viewType) {
      case TYPE_ACTIVATED:
        binding = DataBindingUtil.inflate(inflater, R.layout.list_user_detail_activated_item, parent, false);
        break;
      case TYPE_ITEM:
        binding = DataBindingUtil.inflate(inflater, R.layout.list_user_detail_item, parent, false);
        break;
      case TYPE_FOOTER:
        binding = footerBinding;
        break;
    }
    return new UserDetailViewHolder(binding);
  }

  @Override public void bindItemViewHolder(BaseViewHolder holder, int position) {
    UserDetailViewHolder viewHolder = (UserDetailViewHolder) holder;
    switch (viewHolder.getItemViewType()) {
      case TYPE_ACTIVATED:
        UserDetailActivatedItemBinding activatedBinding = (UserDetailActivatedItemBinding) viewHolder.binding;
        // The row counts as activated only when the user's flag is exactly 1, and it is visible
        // only when editable and activated; readOnly or a flag of 0 gives GONE.
        boolean activated = user != null && user.getActivated() == 1;
        activatedBinding.setActivated(activated);
        activatedBinding.setVisibility(readOnly ? View.GONE : activated ? View.VISIBLE : View.GONE);
        break;
      case TYPE_ITEM:
        ListUserDetailItemBinding itemBinding = (ListUserDetailItemBinding) viewHolder.binding;
        // getItem shifts the position back by one to skip the activated row.
        MyBusiness business = (MyBusiness) getItem(position);
        itemBinding.setUser(user);
        itemBinding.setShowDivider(readOnly);
        itemBinding.setBusiness(business);
        // The nested phone item's verify button is given the user directly as well.
        itemBinding.phoneItem.phoneVerifyButton.setUser(user);
        // Applies the new values immediately instead of on the next frame, so the reused row is
        // not drawn with stale data.
        itemBinding.executePendingBindings();
        break;
      default:
        break;
    }
  }

  public UserDetailAdapter(Context context, UserDetail userDetail, boolean readOnly) {
    // A null detail gives a null list and no user, so neither the activated row nor the footer is
    // added.
    super(context, userDetail == null ? null : userDetail.getBusinesses());
    this.readOnly = readOnly;
    this.user = userDetail != null ? userDetail.getPersonal() : null;
  }

  @Override
  public int getDataItemViewType(int position) {
    // With a user and n = 3, positions 0 to 4 give activated, item, item, item, footer, because
    // only 4 exceeds 3; without a user every row is TYPE_ITEM.
    return user == null ? TYPE_ITEM : position == 0 ? TYPE_ACTIVATED : position > super.getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
  }

  // position 0 is the activated row, so businesses are shifted by one
  @Override public Object getItem(int position) {
    int itemCount = super.getItemCount();
    // Returns null for the activated row and the footer, since neither is backed by a business.
    return user == null ? super.getItem(position) : position > 0 && position <= itemCount ? super.getItem(position - 1) : null;
  }

  @Override public int getDataPosition(int position) {
    int itemCount = super.getItemCount();
    // -1 marks positions that have no data item, namely the activated row and the footer.
    return user == null ? position : position > 0 && position <= itemCount ? position - 1 : -1;
  }

  /**
   * Private, so callers assign the public field directly.
   */
  private void setFooterBinding(ListUserDetailDynamicItemBinding footerBinding) {
    this.footerBinding = footerBinding;
  }

  // the activated row and the footer are only shown when there is a user
  @Override public int getItemCount() {
    int itemCount = super.getItemCount();
    // Despite its name, the 2 counts both the activated row and the footer.
    int activatedCount = user != null ? 2 : 0;
    return itemCount + activatedCount;
  }

  /**
   * The business list and the user are replaced together, so counts and view types reflect the new
   * detail.
   */
  public void setUserDetail(UserDetail userDetail) {
    super.replaceAll(userDetail == null ? null : userDetail.getBusinesses());
    this.user = userDetail != null ? userDetail.getPersonal() : null;
  }

  /**
   * Builds the same holders as createItemViewHolder.
   */
  private UserDetailViewHolder createUserDetailViewHolder(ViewGroup parent, int viewType) {
    ViewDataBinding binding = null;
    switch (viewType) {
      case TYPE_ACTIVATED:
        binding = DataBindingUtil.inflate(inflater, R.layout.list_user_detail_activated_item, parent, false);
        break;
      case TYPE_ITEM:
        binding = DataBindingUtil.inflate(inflater, R.layout.list_user_detail_item, parent, false);
        break;
      case TYPE_FOOTER:
        binding = footerBinding;
        break;
    }
    return new UserDetailViewHolder(binding);
  }
  /**
   * Applies the same bindings as bindItemViewHolder, with the cases in a different order.
   */
  private void bindUserDetailViewHolder(UserDetailViewHolder holder, int position) {
    int viewType = holder.getItemViewType();
    switch (viewType) {
      case TYPE_ITEM:
        ListUserDetailItemBinding itemBinding = (ListUserDetailItemBinding) holder.binding;
        MyBusiness business = (MyBusiness) getItem(position);
        itemBinding.setUser(user);
        itemBinding.setShowDivider(readOnly);
        itemBinding.setBusiness(business);
        itemBinding.phoneItem.phoneVerifyButton.setUser(user);
        itemBinding.executePendingBindings();
        break;
      case TYPE_ACTIVATED:
        UserDetailActivatedItemBinding activatedBinding = (UserDetailActivatedItemBinding) holder.binding;
        boolean activated = user != null && user.getActivated() == 1;
        activatedBinding.setActivated(activated);
        activatedBinding.setVisibility(readOnly ? View.GONE : activated ? View.VISIBLE : View.GONE);
        break;
      case TYPE_FOOTER:
      default:
        break;
    }
  }
  /**
   * Casts unconditionally, so it is valid only for holders of the activated type.
   */
  private void onHolderDetached(UserDetailViewHolder holder) {
    UserDetailActivatedItemBinding activatedBinding = (UserDetailActivatedItemBinding) holder.binding;
    boolean activated = user != null && user.getActivated() == 1;
    activatedBinding.setActivated(activated);
    activatedBinding.setVisibility(readOnly ? View.GONE : activated ? View.VISIBLE : View.GONE);
  }
  /**
   * Binds a business row the same way the TYPE_ITEM case does; the holder must hold a
   * business-item binding.
   */
  private void bindViewHolder(UserDetailViewHolder holder, int position) {
    ListUserDetailItemBinding itemBinding = (ListUserDetailItemBinding) holder.binding;
    MyBusiness business = (MyBusiness) getItem(position);
    itemBinding.setUser(user);
    itemBinding.setShowDivider(readOnly);
    itemBinding.setBusiness(business);
    itemBinding.phoneItem.phoneVerifyButton.setUser(user);
    itemBinding.executePendingBindings();
  }
  static final class UserDetailViewHolder extends BaseViewHolder {

    ViewDataBinding binding;

    public UserDetailViewHolder(ViewDataBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
      // Every holder, including the shared footer binding, gets the click listener under variable
      // id 44, reporting the current adapter position and view type.
      binding.setVariable(44, new ViewClickListener() {
        @Override
        public void onClick(View v) {
          UserDetailViewHolder.this.onItemClick(v, getAdapterPosition(), getItemViewType());
        }
      });
    }

  }

}
