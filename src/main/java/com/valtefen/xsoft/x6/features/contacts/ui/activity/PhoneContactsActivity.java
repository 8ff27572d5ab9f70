package com.valtefen.xsoft.x6.features.contacts.ui.activity;

import android.os.Bundle;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.PhoneContactsFragment;
import com.android.common.activity.AppBaseActivity;

/**
 * 手机通讯录：the phone's contacts, opened from the contacts page.
 */
public class PhoneContactsActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setContentView(R.layout.activity_phone_contacts);
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.v_content, new PhoneContactsFragment(), "PhoneContactsFragment")
                    .commit();
        }
    }
}
