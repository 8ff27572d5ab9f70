/*
 * Feeds a ListView-style list of points of interest. Each row shows a name and an address, a tick
 * icon when the item's uid equals selectedUid, and a divider only while showChecked is true.
 * getView inflates a row only when no recycled view is passed in, and it keeps the looked-up views
 * in a PoiViewHolder stored as the view's tag. Taps on a row's address area go to the
 * OnPoiClickListener given at construction, with that row's PoiInfo. getView reads results,
 * showChecked and selectedUid on every call, so after changing them the caller must call
 * notifyDataSetChanged to redraw.
 */
package com.valtefen.xsoft.x6.features.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public final class PoiAdapter extends BaseAdapter {
	
	/**
	 * Must be non-null, since getCount and getItem use it directly.
	 */
	public List<PoiInfo> results;
	public boolean showChecked;


	static final class PoiViewHolder {
		TextView nameText;
		ImageView checkedIcon;
		TextView detailText;
		LinearLayout addressLayout;
		LinearLayout divider;
	}
	
	private Context context;
	public String selectedUid;

	private OnPoiClickListener listener;

	public PoiAdapter(List<PoiInfo> results, Context context, OnPoiClickListener listener) {
		this.results = results;
		this.context = context;
		this.listener = listener;
	}
	
	private void setResults(List<PoiInfo> results) {
		this.results = results;
	}

	private void setShowChecked(boolean showChecked) {
		this.showChecked = showChecked;
	}
	
	@Override
	public int getCount() {
		return results.size();
	}
	
	@Override
	public Object getItem(int position) {
		return results.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever items are inserted or removed.
		return position;
	}
	
	private void setSelectedUid(String selectedUid) {
		this.selectedUid = selectedUid;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PoiInfo result = results.get(position);
		PoiViewHolder holder;
		// A null convertView means nothing is being recycled, so the row is inflated and its
		// holder is attached as the tag for later reuse.
		if (convertView == null) {
			holder = new PoiViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_location_item, parent, false);
			holder.nameText = (TextView)convertView.findViewById(R.id.tv_address);
			holder.addressLayout = (LinearLayout)convertView.findViewById(R.id.ll_address);
			holder.checkedIcon = (ImageView)convertView.findViewById(R.id.iv_checked);
			holder.detailText = (TextView)convertView.findViewById(R.id.tv_detail_address);
			holder.divider = (LinearLayout)convertView.findViewById(R.id.v_line);
			convertView.setTag(holder);
		} else {
			holder = (PoiViewHolder)convertView.getTag();
		}
		if (showChecked) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}
		
		holder.nameText.setText(result.name);
		holder.detailText.setText(result.address);
		// A new listener is set on every bind, so a recycled row reports the item it shows now
		// rather than the one it showed before.
		holder.addressLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onPoiClick(result);
			}
		});
		// Calling equals on the item's uid means a null selectedUid matches no row. INVISIBLE
		// keeps the icon's space, so text does not shift when the tick moves.
		if (result.uid.equals(selectedUid)) {
			holder.checkedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.checkedIcon.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public interface OnPoiClickListener {
		void onPoiClick(final PoiInfo result);
	}
}
