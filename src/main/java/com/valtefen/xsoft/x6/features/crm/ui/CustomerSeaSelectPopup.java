/*
 * Shows a list of strings in a fixed-width dropdown under an anchor and reports the chosen string
 * and its position to a listener. The adapter is created once and reused by initPopup, so items
 * given through setItems survive a rebuild of the window. When a row is tapped, onItemClick
 * forwards the pick through stagePopup and then closes the window. show does nothing while the
 * adapter holds no items.
 */
package com.valtefen.xsoft.x6.features.crm.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.crm.adapter.CustomerSeaSelectAdapter;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * 客户公海参数切换选择弹框
 */
public final class CustomerSeaSelectPopup implements BaseRecyclerAdapter.OnItemClickListener {
    private Context context;
    private PopupWindow popup;
    private int width;
    private CustomerSeaSelectAdapter adapter;

    public CustomerSeaSelectPopup(Context context, ArrayList<String> items, int width) {
        this.adapter = new CustomerSeaSelectAdapter(context, items);
        // Routes row taps from the adapter to onItemClick.
        this.adapter.itemClickListener = this;
        this.context = context;
        this.width = width;
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(this.context).inflate(R.layout.dialog_customer_sea_select_list, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // Width is the caller's pixel value; height wraps the list.
        popup = new PopupWindow(recyclerView, this.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the background drawable set below, this lets a touch outside the window
        // close it.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.ic_customer_sifting_bg));
        recyclerView.setAdapter(this.adapter);
    }

    /**
     * 从新创建弹框实例
     */
    private void initPopup() {
        // Reuses the existing adapter, so the current items appear in the rebuilt window.
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.dialog_customer_sea_select_list, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        popup = new PopupWindow(recyclerView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_customer_sifting_bg));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 更新条目
     */
    public void setItems(ArrayList<String> items) {
        // Hands the list to the shared adapter; the window itself is not rebuilt.
        adapter.replaceAll(items);
    }

    private String getItem(int position) {
        // Adapter items are cast to String, matching the list given to the constructor.
        return (String) adapter.getItem(position);
    }

    /**
     * 显示
     */
    public void show(View anchor) {
        // An empty list never opens; the dropdown sits 1 pixel below the anchor.
        if (adapter != null && !adapter.isEmpty())
            popup.showAsDropDown(anchor, 0, 1);
    }

    /**
     * 隐藏
     */
    private void hide() {
        popup.dismiss();
    }

    /**
     * Called without a null check in onItemClick, so it must be assigned before any row can be
     * tapped.
     */
    public ItemSelectListener stagePopup;

    /**
     * 设置事件回调
     */
    private void setCallback(ItemSelectListener listener) {
        this.stagePopup = listener;
    }

    @Override
    public void onItemClick(View view, int position, int id) {
        // The listener runs while the popup is still showing; dismissal follows.
        stagePopup.onItemSelected((String) adapter.getItem(position), position);
        popup.dismiss();
    }

    /**
     * 条目选择回调
     */
    public interface ItemSelectListener {
        /**
         * 选中回调
         *
         * @param item     选中目标项的文本
         * @param position 选中目标项的位置
         */
        void onItemSelected(String item, int position);
    }
}
