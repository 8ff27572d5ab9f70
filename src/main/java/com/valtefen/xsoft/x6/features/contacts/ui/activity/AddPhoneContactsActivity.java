/*
 * Screen that shows PhoneContactsFragment2 in v_content with the up button enabled; the fragment
 * is added under a fixed tag only on first creation, because the FragmentManager restores it after
 * recreation.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.activity;

import android.os.Bundle;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.PhoneContactsFragment2;
import com.android.common.activity.AppBaseActivity;

/**
 * 添加本地通讯录好友Activity
 */

public class AddPhoneContactsActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setContentView(R.layout.activity_phone_contacts);
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.v_content, new PhoneContactsFragment2(),"AddPhoneContactsFragment")
                    .commit();
        }
    }
}
