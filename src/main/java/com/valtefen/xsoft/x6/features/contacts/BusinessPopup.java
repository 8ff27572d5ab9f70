/*
 * Wraps a RecyclerView of businesses in a focusable PopupWindow and routes item clicks back
 * through this class.
 */
package com.valtefen.xsoft.x6.features.contacts;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.features.contacts.adapter.BusinessAdapter;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Drop-down list of businesses; picking one stores its id in UserPreferences, notifies the listener,
 * then closes.
 */
public final class BusinessPopup implements BaseRecyclerAdapter.OnItemClickListener {

    public BusinessAdapter adapter;
    private Context context;
    public PopupWindow popupWindow;
    public OnBusinessClickListener listener;

    public interface OnBusinessClickListener {
        void onBusinessClick(Business business);
    }

    /**
     * The adapter is built and its click listener set before initPopup, which attaches the adapter
     * and needs context already assigned.
     */
    public BusinessPopup(Context context, ArrayList<Business> businesseList) {
        adapter = new BusinessAdapter(context, businesseList);
        adapter.itemClickListener = this;
        this.context = context;
        initPopup();
    }

    private void initPopup() {
        RecyclerView recyclerView = (RecyclerView)LayoutInflater.from(context)
                .inflate(R.layout.dialog_business_list, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Both dimensions wrap content, so the popup is sized to the inflated list.
        popupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let a tap elsewhere or the back key close the popup, and the
        // background drawable set below lets the window react to touches outside it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_business_list));
        recyclerView.setAdapter(adapter);
    }

    private void setBusinessList(ArrayList<Business> businessList) {
        adapter.replaceAll(businessList);
    }

    private Business getBusiness(int position) {
        return (Business) adapter.getItem(position);
    }

    private void showAt(View anchor) {
        // Nothing is shown for an empty list. The -6 y-offset pulls the popup up over the anchor's
        // bottom edge.
        if (adapter != null && !adapter.isEmpty()) {
            popupWindow.showAsDropDown(anchor, 0, -6);
        }
    }

    private void dismiss() {
        popupWindow.dismiss();
    }

    private void setListener(OnBusinessClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(View view, int position, int itemType) {
        Business business = (Business) adapter.getItem(position);
        // The id is saved before the listener runs, so the listener already sees the new business
        // in preferences.
        UserPreferences.instance.setBusinessId(business.getId());
        // listener is a public field read without a null check, so it must be assigned before any
        // item is clicked.
        listener.onBusinessClick(business);
        popupWindow.dismiss();
    }
}
