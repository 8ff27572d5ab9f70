/*
 * Base for list fragments in the chat feature: it keeps the host MainActivity, the system
 * NotificationManager and a RecyclerView with its adapter, which subclasses share. setList is the
 * single path that fills the list: it builds the adapter once through createAdapter and then only
 * swaps its data. Subclasses supply the layout id, loading, reloading and how received EMMessage
 * lists are shown.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtefen.xsoft.x6.features.main.MainActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.fragment.BaseFragment;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;

/**
 * A simple {@link BaseFragment} subclass.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {
    NotificationManager notificationManager;
    MainActivity mainActivity;
    RecyclerView recyclerView;
    BaseRecyclerAdapter<T, ?> adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is cast directly, so this fragment can only be attached to a
        // MainActivity; any other host throws ClassCastException here.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public BaseRecyclerAdapter<T, ?> createAdapter(ArrayList<T> data) {
        return null;
    }

    /**
     * On the first call the adapter comes from createAdapter with the initial data, gets this
     * fragment as its item click listener and is attached to recyclerView; later calls keep that
     * adapter and pass the new list to replaceAll. recyclerView must therefore be assigned before
     * the first call.
     */
    final void setList(ArrayList<T> data) {
        if (adapter == null) {
            adapter = createAdapter(data);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
        }
    }

    @Override
    public void onItemClick(View itemView, int itemId, int position) {

    }

    /**
     * 显示消息
     */
    public abstract void showMessages(ArrayList<EMMessage> data);


    abstract void loadItems();

    public abstract void reload();

    abstract int getLayoutId();
}
