/*
 * Lists users passed in by the caller and lets the user open a user's details or start adding one
 * as a friend. It closes with RESULT_OK once an add succeeds. createIntent stores the list under
 * the "data" extra, and onCreate lays out the RecyclerView. loadUsers then fills an
 * AddFriendAdapter from that extra or, after recreation, from the same key in the saved state.
 * onSaveInstanceState writes that key from the adapter's items.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.features.contacts.adapter.AddFriendAdapter;
import com.valtefen.xsoft.x6.features.contacts.ui.ContactItemDecoration;
import com.valtefen.xsoft.x6.features.my.ui.activity.UserDetailActivity;
import com.android.common.activity.AppBaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

public class SearchWebUserActivity extends AppBaseActivity implements BaseRecyclerAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private AddFriendAdapter adapter;
    /**
     * Kept from onCreate so that loadUsers can tell a fresh launch from a recreation.
     */
    private Bundle savedInstanceState;

    public static Intent createIntent(Context context, ArrayList<Friend> list) {
        Intent intent = new Intent(context, SearchWebUserActivity.class);
        // The items must be Parcelable, since they are read back with getParcelableArrayListExtra.
        intent.putExtra("data", list);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUp(true);

        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_add_friend_list);
        bindViews();
        loadUsers();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            // Saves the adapter's current contents, so changes made through replaceAll survive
            // recreation.
            outState.putParcelableArrayList("data", adapter.items);
        }
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ContactItemDecoration(this));

    }

    // Restores the list after recreation, otherwise takes it from the launching intent
    private void loadUsers() {
        ArrayList<Friend> list;
        if (savedInstanceState == null) {
            list = getIntent().getParcelableArrayListExtra("data");
        } else {
            list = savedInstanceState.getParcelableArrayList("data");
        }
        // On the call from onCreate the adapter is always null, so this branch builds it and
        // registers the activity for item clicks.
        if (adapter == null) {
            adapter = new AddFriendAdapter(this, list);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceAll(list);
        }
    }

    /**
     * Same create-or-replace logic as loadUsers, accepting a list of any BaseUser subtype.
     */
    private void bindUsers(ArrayList<? extends BaseUser> list) {
        if (adapter == null) {
            adapter = new AddFriendAdapter(this, list);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceAll(list);
        }
    }



    @Override
    public void onItemClick(View view, int position, int viewType) {
        // Items are cast to BaseUser, and the clicked view's id picks the action.
        BaseUser user = (BaseUser) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.btn_item_add:
                // The add button starts AddFriendActivity for a result with request code 1; any
                // other view in the item opens the user's details by uid.
                startActivityForResult(AddFriendActivity.newIntent(this, user), 1);
                break;
            default:
                startActivity(UserDetailActivity.newIntent(this, user.getUid()));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, is passed on to this activity's caller and the
        // screen closes. Other results leave the list open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
