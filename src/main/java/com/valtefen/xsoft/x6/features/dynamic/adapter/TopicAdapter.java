/*
 * Binds a list of Topic entries into list_topic_item rows for a load-more RecyclerView list. Each
 * row shows a title formatted from the item's number, the topic text and a thumbnail, and in mode
 * 0 the first three data rows also get rank badges. Item ids come from each item's hash code, and
 * the adapter declares them stable.
 */
package com.valtefen.xsoft.x6.features.dynamic.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.TopicItemBinding;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicImage;
import com.valtefen.xsoft.x6.entity.dynamic.Topic;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.adapter.LoadMoreRecyclerAdapter;

import java.util.List;

public final class TopicAdapter extends LoadMoreRecyclerAdapter<Topic, BaseRecyclerAdapter.BaseViewHolder> {

	/**
	 * Selects the layout variant; only 0 is checked, and it turns on the rank badges.
	 */
	private int mode;

	public TopicAdapter(Context context, List<? extends Topic> items, int mode) {
		super(context, items);
		this.mode = mode;
		setHasStableIds(true);
	}

	private ViewHolder createLoadingHolder(ViewGroup parent) {
		TopicItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_topic_item,
				parent, false);
		ViewHolder holder = new ViewHolder(binding);
		return holder;
	}

	@Override
	public long getItemId(int position) {
		Topic item = getItem(position);
		// With stable ids turned on, the id is the item's hashCode, or 0 for a missing item, so
		// items with equal hash codes share an id.
		return item == null ? 0 : item.hashCode();
	}

	private void bindItem(ViewHolder holder, int position) {
		Topic item = getItem(position);
		holder.binding.setTitle(context.getString(R.string.format_topic_number,
				item.getNum()));
		holder.binding.setSubtitle(String.valueOf(item.getTopic()));
		// The first three entries get a ranking overlay
		if (mode == 0) {
			Drawable drawable = null;
			// The rank follows getDataPosition, the position within the data list, not the raw
			// adapter position. Positions 3 and beyond leave drawable null, so the overlay is set
			// to null instead of being left as the recycled row had it.
			switch (getDataPosition(position)) {
			case 0:
				drawable = context.getResources().getDrawable(R.drawable.ic_topic_one);
				break;
			case 1:
				drawable = context.getResources().getDrawable(R.drawable.ic_topic_two);
				break;
			case 2:
				drawable = context.getResources().getDrawable(R.drawable.ic_topic_three);
				break;
			}
			holder.binding.picture.getHierarchy().setOverlayImage(drawable);
		}
		DynamicImage dynamicImage = item.getImg();
		Uri uri = null;
		// uri stays null when the item has no image or no image path; showImage is called either
		// way, with null in that case.
		if (dynamicImage != null && dynamicImage.getImg() != null) {
			uri = ImageLoader.buildPicUri(dynamicImage.getImg(), "thumb");
		}
		ImageLoader.showImage(uri, holder.binding.picture);
	}

	@Override
	public BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent,
			 int viewType) {
		TopicItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_topic_item,
				parent, false);
		ViewHolder holder = new ViewHolder(binding);
		return holder;
	}

	@Override
	public void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder holder,
			 int position) {
		// Item holders are made by createItemViewHolder as ViewHolder, so the cast holds for them.
		bindItem((ViewHolder) holder, position);
	}

	static final class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

		TopicItemBinding binding;

		public ViewHolder(TopicItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
