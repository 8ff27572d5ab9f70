/*
 * Shows points of interest as rows with a name, an address and a check box, and tracks one checked
 * row by its position. The superclass holds the list, and getItem supplies each PoiInfo. A row is
 * checked when its position equals selectedPosition. Changing the selection therefore needs
 * notifyItemChanged on both the old and the new position before the boxes redraw. selectedPosition
 * is public, so a caller that changes it directly must send those notifications itself.
 */
package com.valtefen.xsoft.x6.features.location.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.adapter.LoadMoreRecyclerAdapter;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public final class LocationAdapter extends LoadMoreRecyclerAdapter {
	/**
	 * Looks up the row's views once per inflated row, so binding only sets text and check state.
	 */
	static final class ItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
		TextView nameText;
		TextView addressText;
		CheckBox checkedBox;
		LinearLayout divider;
		
		ItemViewHolder(View itemView) {
			super(itemView);
			
			nameText = (TextView)itemView.findViewById(R.id.tv_address);
			checkedBox = (CheckBox)itemView.findViewById(R.id.btn_checked);
			addressText = (TextView)itemView.findViewById(R.id.tv_summary_address);
			divider = (LinearLayout)itemView.findViewById(R.id.v_line);
		}
	}
	
	/**
	 * -1 means no row is checked; getSelectedItem returns null for it and for any position past
	 * the end of the list.
	 */
	public int selectedPosition = -1;
	
	public LocationAdapter(Context context, List list) {
		super(context, list);
	}
	
	/**
	 * Redraws the previously checked row, if there is one, and then the new row, and returns the
	 * new position. For example, moving from 2 to 5 refreshes rows 2 and 5; passing the current
	 * position changes nothing.
	 */
	private int setSelectedPosition(int newSelectedPosition) {
		if (selectedPosition != newSelectedPosition) {
			if (selectedPosition >= 0) {
				notifyItemChanged(selectedPosition);
			}
			selectedPosition = newSelectedPosition;
			notifyItemChanged(selectedPosition);
		}
		
		return selectedPosition;
	}
	
	public PoiInfo getSelectedItem() {
		// The upper bound check makes a position left over after the list shrinks yield null
		// instead of reading past the end.
		return (selectedPosition >= 0 && selectedPosition < getItemCount()) ? (PoiInfo)getItem(selectedPosition) : null;
	}
	
	private ItemViewHolder createItemHolder(ViewGroup parent) {
		View itemView = inflater.inflate(R.layout.list_chat_location_item, parent, false);
		
		return new ItemViewHolder(itemView);
	}
	
	private void bindViewHolder(ItemViewHolder holder, int position) {
		PoiInfo contextBean = (PoiInfo)getItem(position);
		
		holder.nameText.setText(contextBean.name);
		holder.addressText.setText(contextBean.address);
		holder.checkedBox.setChecked(selectedPosition == position);
	}
	
	@Override
	public BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		// The row is inflated without attaching it, because the RecyclerView attaches it itself.
		View itemView = inflater.inflate(R.layout.list_chat_location_item, parent, false);
		
		return new ItemViewHolder(itemView);
	}
	
	@Override
	public void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder holder2, int position) {
		ItemViewHolder holder = (ItemViewHolder)holder2;
		
		PoiInfo contextBean = (PoiInfo)getItem(position);
		
		holder.nameText.setText(contextBean.name);
		holder.addressText.setText(contextBean.address);
		// Checked state is set on every bind because a recycled holder still carries the state of
		// the row it showed before.
		holder.checkedBox.setChecked(selectedPosition == position);
	}
}
