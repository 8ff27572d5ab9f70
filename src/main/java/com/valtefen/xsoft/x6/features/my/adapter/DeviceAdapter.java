/*
 * Adapter showing one row per device, with the item's OS string as the row's name text. Each
 * holder keeps its typed binding and forwards clicks, with its adapter position and view type, to
 * onItemClick.
 */
package com.valtefen.xsoft.x6.features.my.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.DeviceItemBinding;
import com.valtefen.xsoft.x6.entity.DeviceInfo;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class DeviceAdapter extends BaseRecyclerAdapter {


  public DeviceAdapter(Context context, List items) {
    super(context, items);
  }

  @Override public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    // Every row uses the same layout, so viewType is not consulted.
    DeviceItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.list_device_item, parent, false);
    DeviceViewHolder holder = new DeviceViewHolder(itemBinding);
    return holder;
  }

  @Override public void bindItemViewHolder(BaseViewHolder holder, int position) {
    DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
    DeviceInfo item = (DeviceInfo) getItem(position);
    // The displayed name is taken from getOs, not from a separate device-name field.
    viewHolder.binding.deviceNameView.setText(item.getOs());
  }

  /**
   * Creates the same holder as createItemViewHolder.
   */
  private DeviceViewHolder createDeviceViewHolder(ViewGroup parent) {
    DeviceItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.list_device_item, parent, false);
    return new DeviceViewHolder(itemBinding);
  }

  /**
   * Applies the same text as bindItemViewHolder.
   */
  private void bindDeviceViewHolder(DeviceViewHolder holder, int position) {
    DeviceInfo item = (DeviceInfo) getItem(position);
    holder.binding.deviceNameView.setText(item.getOs());
  }

  static final class DeviceViewHolder extends BaseViewHolder {

    DeviceItemBinding binding;

    public DeviceViewHolder(DeviceItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
      // The listener is set once per holder, and getAdapterPosition is read at click time, so it
      // reflects where the row currently sits.
      binding.setListener(new ViewClickListener() {
        @Override public void onClick(View v) {
          DeviceViewHolder.this.onItemClick(v, getAdapterPosition(), getItemViewType());
        }
      });
    }
  }

}
