/*
 * Adapter that shows each city's name in a single-text-view row layout. The holder looks up that
 * text view once, and binding only sets its text.
 */
package com.valtefen.xsoft.x6.features.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.City;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class PopularCityAdapter extends BaseRecyclerAdapter {

  public PopularCityAdapter(Context context, List items) {
    super(context, items);
  }

  @Override public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    // Plain inflation, without data binding, since the row just shows one TextView.
    View view = inflater.inflate(R.layout.list_popular_city_item, parent, false);
    PopularCityViewHolder holder = new PopularCityViewHolder(view);
    return holder;
  }

  @Override public void bindItemViewHolder(BaseViewHolder holder, int position) {
    PopularCityViewHolder viewHolder = (PopularCityViewHolder) holder;
    City item = (City) getItem(position);
    // Only the city name is shown; no other City fields are used.
    viewHolder.cityName.setText(item.getName());
  }

  /**
   * Creates the same holder as createItemViewHolder.
   */
  private PopularCityViewHolder createPopularCityViewHolder(ViewGroup parent) {
    return new PopularCityViewHolder(inflater.inflate(R.layout.list_popular_city_item, parent, false));
  }

  /**
   * Sets the same text as bindItemViewHolder.
   */
  private void bindPopularCityViewHolder(PopularCityViewHolder holder, int position) {
    City item = (City) getItem(position);
    holder.cityName.setText(item.getName());
  }

  static final class PopularCityViewHolder extends BaseViewHolder {
    TextView cityName;

    public PopularCityViewHolder(View itemView) {
      super(itemView);
      // The layout must contain tv_popular_city as a TextView, or the cast or the later setText
      // fails.
      cityName = (TextView) itemView.findViewById(R.id.tv_popular_city);
    }
  }

}
