/*
 * Supplies a plain list-view adapter over member maps and draws each entry as a single avatar
 * image. Each map is read only through its "image" key. The literal value "add" shows the local
 * add icon, and any other value is loaded as an avatar address. The item id is simply the
 * position.
 */
package com.valtefen.xsoft.x6.features.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Map;

public final class MemberAdapter extends BaseAdapter {

    public Context context;

    private LayoutInflater inflater;

    /**
     * This field is public, so callers may swap the list. getCount and getView read it on each
     * call, but the list only redraws after notifyDataSetChanged.
     */
    public ArrayList<Map<String, String>> items;

    public MemberAdapter(ArrayList<Map<String, String>> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private void setItems(ArrayList<Map<String, String>> items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, so nothing from an earlier row carries into this
        // one.
        View view = inflater.inflate(R.layout.layout_group_member_item, parent, false);
        SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.iv_member_item);
        Map<String, String> item = items.get(position);
        // The "image" entry must be present. Matching it against "add" chooses the built-in add
        // button over a network avatar.
        if (item.get("image").equals("add")) {
            ImageLoader.showResourceImage(R.drawable.ic_add, avatar);
        } else {
            ImageLoader.loadAvatarImage(item.get("image"), null,
                    avatar);
        }
        return view;
    }
}
