/*
 * Search screen that places PhoneContactsFragment2, built by newInstance, into v_content under a
 * fixed tag, only on first creation because the FragmentManager restores it afterwards.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.activity;

import android.os.Bundle;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.PhoneContactsFragment2;
import com.android.common.activity.AppBaseActivity;

public class AddPhoneContactsSearchActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_contacts_search);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.v_content, PhoneContactsFragment2.newInstance(), "AddPhoneContactsFragment")
                    .commit();
        }
    }
}
