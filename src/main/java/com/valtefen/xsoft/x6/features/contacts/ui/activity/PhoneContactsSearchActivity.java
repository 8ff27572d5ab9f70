package com.valtefen.xsoft.x6.features.contacts.ui.activity;

import android.os.Bundle;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.PhoneContactsFragment;

import com.android.common.activity.AppBaseActivity;

/**
 * Searches the phone's contacts: the fragment of PhoneContactsActivity in its search mode.
 */
public class PhoneContactsSearchActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_contacts_search);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.v_content, PhoneContactsFragment.setupSearchView(), "PhoneContactsFragment")
                    .commit();
        }
    }
}
