/*
 * Lists PhoneContact items with PhoneContactAdapter, using the list setup of ContactsFragment, and
 * adds an indented divider under each row. Tapping a row, its add button or its content view
 * passes the contact's phone number to operationView.searchByPhone. Any click routed to onClick
 * opens AddPhoneContactsSearchActivity. An OK result from any request closes the host activity
 * with OK.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.PhoneContact;
import com.valtefen.xsoft.x6.features.contacts.adapter.PhoneContactAdapter;
import com.valtefen.xsoft.x6.features.contacts.ui.ContactItemDecoration;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.AddPhoneContactsSearchActivity;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * 通讯录
 *
 */
public final class PhoneContactsFragment2 extends ContactsFragment {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // The options-menu flag is set before super.onCreate runs.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is set on every resume, so it comes back when returning from another screen.
        setTitle((CharSequence) "手机联系人");
    }

    @Override
    public final BaseRecyclerAdapter<PhoneContact, ?> createAdapter(ArrayList<PhoneContact> items) {
        return new PhoneContactAdapter(getContext(), items);
    }

    /**
     * 新建Fragment并传入相关参数
     *
     */
    public static PhoneContactsFragment2 newInstance() {
        Bundle args = new Bundle();
        // newInstance is the way to get a fragment with this fixed "type" argument in its
        // arguments.
        args.putInt("type", 4098);
        PhoneContactsFragment2 fragment = new PhoneContactsFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void setupMode() {
        super.setupMode();
        // The decoration asks the adapter which rows are headers, which is why createAdapter
        // returns a BaseRecyclerAdapter.
        recyclerView.addItemDecoration(new ContactItemDecoration(getContext()));// 分割线
    }

    @Override
    public final void onItemClick(View v, int position, int type) {
        PhoneContact item = adapter.getItem(position);
        // Clicks of type 0 search at once. For other types only the add button or the content view
        // starts a search, and other views are ignored.
        switch (type) {
            case 0:
                operationView.searchByPhone(item.getPhone());
                break;
            default:
                switch (v.getId()) {
                    case R.id.btn_item_add:
                        operationView.searchByPhone(item.getPhone());
                        break;
                    case R.id.v_item_content:
                        operationView.searchByPhone(item.getPhone());
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from any request code hands OK to the host activity and closes it.
        if (resultCode == Activity.RESULT_OK) {
            Activity activity = getActivity();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public final void onClick(View v) {
        // Every view routed here opens the search screen, whatever its id.
        startActivityForResult(new Intent(getContext(), AddPhoneContactsSearchActivity.class), 1);
    }
}
