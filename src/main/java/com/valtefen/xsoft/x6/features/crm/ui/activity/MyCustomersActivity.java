package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.BaseListFragment;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.MyCustomersFragment;
import com.android.common.activity.BaseActivity;

/**
 * 我的客户: hosts the customer list (MyCustomersFragment) and, over it, the customer search. The
 * intent's extras are the list's arguments.
 */
public class MyCustomersActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customers);
        // After recreation the fragment manager restores the list and the search itself.
        if (savedInstanceState == null) {
            MyCustomersFragment fragment = new MyCustomersFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, MyCustomersFragment.class.getName())
                    .commit();
        }
    }

    /**
     * The lists open a customer's detail from this activity; whatever it changed there (deleted,
     * returned to the sea, followed) is shown by reloading the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Fragment list = getSupportFragmentManager().findFragmentByTag(MyCustomersFragment.class.getName());
            if (list instanceof BaseListFragment && list.isAdded()) {
                ((BaseListFragment) list).reloadAll();
            }
        }
    }
}
