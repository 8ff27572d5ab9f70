/*
 * Recycler adapter for a city list that splits rows into plain rows and letter-header rows. A row
 * becomes a header whenever its pinyin's first character differs from the previous city's. Header
 * rows also show that character in upper case, or "*" when it is not A to Z. The adapter tracks at
 * most one selected position, which binding reads to mark that row. getPositionForLetter maps an
 * index letter to the adapter position of the first city in that group.
 */
package com.valtefen.xsoft.x6.features.my.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.City;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class CityAdapter extends BaseRecyclerAdapter {

  /**
   * Both view-type values are also returned as literals 0 and 1 by getDataItemViewType and
   * createCityViewHolder.
   */
  private static final int TYPE_NORMAL = 0, TYPE_LETTER = 1;
  /**
   * -1 means no selection; the field is public, so writing it directly does not refresh any rows.
   */
  public int selectedPosition = -1;

  @Override public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    ViewDataBinding itemBinding;
    switch (viewType) {
      case TYPE_LETTER:
        itemBinding = DataBindingUtil.inflate(inflater, R.layout.list_choice_city_letter_item, parent, false);
        break;
      default:
        itemBinding = DataBindingUtil.inflate(inflater, R.layout.list_choice_city_item, parent, false);
        break;
    }
    return new CityViewHolder(itemBinding);
  }

  @Override public void bindItemViewHolder(BaseViewHolder holder, int position) {
    CityViewHolder viewHolder = (CityViewHolder) holder;
    City item = (City) getItem(position);
    // The selected flag is true only for the row whose position equals selectedPosition.
    viewHolder.binding.setVariable(7, Boolean.valueOf(selectedPosition == position));
    viewHolder.binding.setVariable(8, item.getName());

    if (viewHolder.getItemViewType() == TYPE_LETTER) {
      // Pinyin must be non-empty or substring throws. For example "chengdu" gives "C", and a
      // leading digit such as "1" fails the A to Z check and becomes "*".
      String head = item.getPinyin().substring(0, 1).toUpperCase();
      if(!head.matches("[A-Z]")) {
        head = "*";
      }
      viewHolder.binding.setVariable(35, head);
    }
  }

  public CityAdapter(Context context, List items) {
    super(context, items);
  }

  /**
   * Both the newly chosen row and the previously selected row are notified so each rebinds its
   * flag. With 3 selected, toggling 5 refreshes 5 and 3 and selects 5; toggling 5 again clears the
   * selection to -1.
   */
  private void toggleSelection(int position) {
    if (selectedPosition != position) {
      notifyItemChanged(position);
      if (selectedPosition >= 0) notifyItemChanged(selectedPosition);
      selectedPosition = position;
    } else {
      selectedPosition = -1;
      notifyItemChanged(position);
    }
  }

  public City getSelectedCity() {
    // Returns null while nothing is selected.
    return selectedPosition < 0 ? null : (City) getItem(selectedPosition);
  }

  // a letter row starts wherever the first pinyin letter differs from the previous city
  @Override
  public int getDataItemViewType(int position) {
    // When getItem yields null for the previous position, the row is treated as the start of a
    // group and gets a header.
    City data = (City) getItem(position - 1);
    if (data != null) {
      char currFirstLetter = ((City) getItem(position)).getPinyin().charAt(0);
      char prevFirstLetter = data.getPinyin().charAt(0);
      // The raw characters are compared without upper-casing. For "beijing", "baoding", "chengdu"
      // the types are 1, 0, 1, while "Beijing" after "baoding" would still start a new group.
      if(currFirstLetter != prevFirstLetter) {
        return 1;
      } else {
        return 0;
      }
    } else {
      return 1;
    }
  }

  /**
   * Builds the same holders as createItemViewHolder, selecting layouts by the literal type values.
   */
  private CityViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
    ViewDataBinding itemBinding = null;
    switch (viewType) {
      case 0:
        itemBinding = DataBindingUtil.inflate(inflater, R.layout.list_choice_city_item, parent, false);
        break;
      case 1:
        itemBinding = DataBindingUtil.inflate(inflater, R.layout.list_choice_city_letter_item, parent, false);
        break;
      default:
        itemBinding = DataBindingUtil.inflate(inflater, R.layout.list_choice_city_item, parent, false);
        break;
    }
    return new CityViewHolder(itemBinding);
  }

  /**
   * Applies the same bindings as bindItemViewHolder.
   */
  private void bindCityViewHolder(CityViewHolder holder, int position) {
    City item = (City) getItem(position);
    holder.binding.setVariable(7, Boolean.valueOf(selectedPosition == position));
    holder.binding.setVariable(8, item.getName());

    if (holder.getItemViewType() == TYPE_LETTER) {
      String head = item.getPinyin().substring(0, 1).toUpperCase();
      if(!head.matches("[A-Z]")) {
        head = "*";
      }
      holder.binding.setVariable(35, head);
    }
  }
  /**
   * Holds the generic binding, so values are set through numeric variable ids rather than typed
   * setters.
   */
  static final class CityViewHolder extends BaseViewHolder {

    ViewDataBinding binding;

    public CityViewHolder(ViewDataBinding itemBinding) {
      super(itemBinding.getRoot());
      binding = itemBinding;
      // The click listener reports the holder's current adapter position and view type to
      // onItemClick.
      binding.setVariable(44, new ViewClickListener() {
        @Override public void onClick(View v) {
          CityViewHolder.this.onItemClick(v, getAdapterPosition(), getItemViewType());
        }
      });
    }
  }

  /**
   * Header text is computed with the same rule used during binding, so letters match what the rows
   * display.
   */
  public int getPositionForLetter(String letter) {
    int position = 0;
    ArrayList<City> items = this.items;
    for (int i = 0, count = items.size(); i < count; ++i) {
      City item = items.get(i);
      String head = item.getPinyin().substring(0, 1).toUpperCase();
      if(!head.matches("[A-Z]")) {
        head = "*";
      }
      // "*" returns 0 on the first pass through the loop, without looking for the first "*" city.
      if (letter.equals("*")) {
        return 0;
      } else if (letter.equals(head)) {
        // The list index is shifted by the header count. For example "C" matching index 1 with one
        // header returns 2.
        return i + getHeaderCount();
      }
    }
    // An empty list or a letter with no match also yields 0.
    return position;
  }
}
