/*
 * Hosts FriendListFragment for an optional Contacts passed as the "contact" extra. Without a
 * contact it uses the search theme, no up button and a blank fragment. With one it uses the normal
 * theme, the up button and a fragment built for that contact.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.FriendListFragment;
import com.android.common.activity.AppBaseActivity;

/**
 * 功能：联系人列表
 *
 * @see FriendListFragment   联系人联系人列表的实现
 */
public class ContactsItemActivity extends AppBaseActivity {

    public static Intent createIntent(Context context, Contacts selectedUser) {
        Intent intent = new Intent(context, ContactsItemActivity.class);
        intent.putExtra("contact", selectedUser);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Contacts selectedUser = (Contacts) getIntent().getParcelableExtra("contact");
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(selectedUser == null ? R.style.AppTheme_Search : R.style.AppTheme);
        setHomeAsUpEnabled(selectedUser != null);
        setContentView(R.layout.activity_search_contacts);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            FriendListFragment fragment = selectedUser == null ? FriendListFragment.newBlankInstance() :
                    FriendListFragment.newInstance(selectedUser);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.v_content, fragment, "fragment")
                    .commitAllowingStateLoss();
        }
    }
}
