package com.valtefen.xsoft.x6.features.contacts.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.contacts.adapter.GroupAdapter;
import com.valtefen.xsoft.x6.features.contacts.ui.ListDividerDecoration;
import com.android.common.activity.AppBaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.views.LoadingView;

/**
 * 我的群: the groups stored locally, as the contacts schema and group screens leave them. A tap
 * opens the group's chat; the menu creates a new group.
 */
public class MyGroupListActivity extends AppBaseActivity implements BaseRecyclerAdapter.OnItemClickListener {
    private GroupAdapter adapter;
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setContentView(R.layout.activity_my_group_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        loadingView = (LoadingView) findViewById(R.id.v_loading);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerDecoration(this,
                getResources().getDimension(R.dimen.contact_item_line_margin_left)));
        adapter = new GroupAdapter(this, DaoProvider.getUserGroupDao().loadAll());
        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Groups created, left or dismissed on other screens change the stored list.
        adapter.replaceAll(DaoProvider.getUserGroupDao().loadAll());
        if (adapter.isEmpty()) {
            loadingView.setMessageWithIcon(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
        } else {
            loadingView.hide();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(R.string.label_create_group);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(AddGroupActivity.newIntent(this, AddGroupActivity.CREATE_NEW_GROUP));
        return true;
    }

    @Override
    public void onItemClick(View view, int position, int viewType) {
        UserGroup group = (UserGroup) adapter.getItem(position);
        startActivity(ChatActivity.createIntent(this, group, 2));
    }
}
