/*
 * Hosts one ShareContactsFragment in one of two modes, chosen by the optional "contact" extra.
 * With no contact it shows a picker under the search theme. With a contact it shows that contact's
 * list under the normal theme, with up navigation and the window's action bar hidden.
 */
package com.valtefen.xsoft.x6.features.share.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.features.share.ui.fragment.ShareContactsFragment;
import com.android.common.activity.AppBaseActivity;

/**
 * 界面搜索Activity
 */

public class SearchShareChatActivity extends AppBaseActivity {

    /**
     * Passing a null contact is allowed and opens picker mode, because onCreate tests the extra
     * for null.
     */
    public static Intent createIntent(Context context, Contacts contact) {
        Intent intent = new Intent(context, SearchShareChatActivity.class);
        intent.putExtra("contact", contact);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Contacts contact = intent.getParcelableExtra("contact");
        setTheme(contact == null ? R.style.AppTheme_Search : R.style.AppTheme);
        setDisplayHomeAsUpEnabled(contact != null);
        // The window's bar is built by now; in contact mode the list's own toolbar shows the name and back arrow.
        if (contact != null) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.activity_search_contacts);

        // The fragment manager restores the fragment on recreation, so one is only created on a
        // fresh start; otherwise a second copy would replace the restored one.
        if (savedInstanceState == null) {
            ShareContactsFragment fragment = (contact == null) ?
                    ShareContactsFragment.newPickerInstance() :
                    ShareContactsFragment.newInstance(contact);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.v_content, fragment, "fragment")
                    .commitAllowingStateLoss();
        }

    }
}
