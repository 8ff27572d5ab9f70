package com.valtefen.xsoft.x6.features.contacts.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.SearchAddFriendBinding;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.activity.AppBaseActivity;

/**
 * 添加联系人: find a user by phone number, or add friends from the phone's contacts. A friend added
 * on either screen closes this one with RESULT_OK.
 */
public class SearchAddFriendActivity extends AppBaseActivity implements ViewClickListener {
    private static final int REQUEST_ADD = 1;

    private SearchAddFriendBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        binding = inflateBinding(R.layout.fragment_search_add_friend);
        binding.setClickHandler(this);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.tvSearch) {
            startActivityForResult(new Intent(this, AddSearchContactActivity.class), REQUEST_ADD);
        } else if (view == binding.tvAddFriend) {
            startActivityForResult(new Intent(this, AddPhoneContactsActivity.class), REQUEST_ADD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
