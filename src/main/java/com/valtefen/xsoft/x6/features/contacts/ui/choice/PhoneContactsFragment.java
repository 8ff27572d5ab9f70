/*
 * Lists the phone's contacts on top of ContactsFragment: it supplies the adapter and adds a touch
 * listener and item decoration. A tap on the call button dials the number, a tap elsewhere on a
 * phone contact row searches by that number through operationView, and onClick opens the phone
 * contacts search screen.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.PhoneContact;
import com.valtefen.xsoft.x6.features.contacts.adapter.PhoneContactAdapter2;
import com.valtefen.xsoft.x6.features.contacts.ui.ContactItemDecoration;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.PhoneContactsSearchActivity;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.listener.ItemTouchListener;

import java.util.ArrayList;

public final class PhoneContactsFragment extends ContactsFragment {
    /**
     * Factory that puts 4098 under "type" in the arguments. ContactsFragment reads the arguments,
     * so this factory is the way to build a correctly configured instance.
     */
    public static PhoneContactsFragment setupSearchView() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4098);
        PhoneContactsFragment fragment = new PhoneContactsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // The options menu flag is set before the base onCreate runs.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs after super.onResume, so this title replaces any set by the base classes.
        setTitle(getString(R.string.title_activity_phone_contacts));
    }

    @Override
    public final void setupMode() {
        // The base setup runs first; the touch listener and divider decoration are added after it.
        super.setupMode();
        recyclerView.addOnItemTouchListener(new ItemTouchListener());
        recyclerView.addItemDecoration(new ContactItemDecoration(getContext()));
    }

    @Override
    public final BaseRecyclerAdapter<PhoneContact, ?> createAdapter(ArrayList<PhoneContact> data) {
        return new PhoneContactAdapter2(getContext(), data);
    }

    /**
     * Dispatches on the clicked view's id first, so the call button dials from any row type. Other
     * clicks are routed by viewType, which here is a layout id. Only list_phone_contact_item rows
     * start a search; other types are ignored.
     */
    @Override
    public final void onItemClick(View view, int position, int viewType) {
        PhoneContact data = adapter.getItem(position);
        switch (view.getId()) {
            case R.id.btn_call:
                AppUtils.dialPhone(getContext(), data.getPhone());
                break;
            default:
                switch (viewType) {
                    case R.layout.list_phone_contact_item:
                        operationView.searchByPhone(data.getPhone());
                        break;
                    default:
                        break;
                }
                break;
        }

    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not checked: any click routed here opens the search screen.
        startActivity(new Intent(getContext(), PhoneContactsSearchActivity.class));
    }
}
