/*
 * Top level of a contact picker. It extends a contact list fragment, adds a toolbar with a confirm
 * item, and opens deeper pickers by swapping fragments into v_content with back-stack entries. The
 * host activity supplies the SelectionCallback and an intent extra that decides whether a
 * phone-contacts entry is added after loaded results. Confirm calls finishWithResult on the
 * callback, while the toolbar navigation icon delegates to the activity's back handling. On resume
 * it shows the current selected count. A successful result with data for request code 1 is passed
 * to the activity, which then finishes.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.ContactsAdapter;
import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsPhone;
import com.valtefen.xsoft.x6.features.contacts.adapter.ContactsListAdapter;
import com.valtefen.xsoft.x6.util.TextHelper;

import java.util.ArrayList;

public final class ChoiceContactsFragment extends ContactsListFragment3 {

    private Toolbar toolbar;
    private TextView titleView;

    private TextView selectedToast;
    private boolean choosePhoneContacts = false;

    private ChoiceContactsListFragment.SelectionCallback selectionCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Read once per attach; the default false means no phone-contacts entry is added.
        choosePhoneContacts = activity.getIntent().getBooleanExtra("isChoicePhoneContacts", false);
        // If the activity does not implement the callback, the field stays null. onResume and the
        // confirm click both dereference it, so the host must implement it.
        if (activity instanceof ChoiceContactsListFragment.SelectionCallback) {
            selectionCallback = (ChoiceContactsListFragment.SelectionCallback) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createListView(LayoutInflater inflater, @Nullable ViewGroup container) {
        final View view = inflater.inflate(R.layout.fragment_choice_contacts_list, container, false);
        selectedToast = (TextView) view.findViewById(R.id.tv_selected_toast);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        titleView = (TextView) view.findViewById(R.id.toolbar_title);
        titleView.setText(getActivity().getTitle());

        // This is the only menu item added here. The click listener below does not check which
        // item was tapped.
        MenuItem add = toolbar.getMenu().add(R.string.ok);
        MenuItemCompat.setShowAsAction(add, MenuItem.SHOW_AS_ACTION_ALWAYS);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ChoiceContactsFragment.this.selectionCallback.finishWithResult();
                return true;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    @Override
    protected ContactsAdapter createAdapter(ArrayList<Contacts> list) {
        return new ContactsListAdapter(getContext(), list);
    }

    @Override
    public void showResponse(ContactResponse response) {
        super.showResponse(response);
        // The entry is added only when the extra was set and a non-null response arrived, and only
        // after super has shown that response.
        if (choosePhoneContacts && response != null) {
            adapter.add(new ContactsPhone("手机通讯录", R.drawable.ic_phone_contacts));
        }
    }

    @Override
    protected TextView findSpinnerView() {
        return (TextView) getActivity().findViewById(R.id.tv_spinner);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with setUserVisibleHint(false) in onPause, so the hint is true exactly while
        // resumed.
        setUserVisibleHint(true);
        int size = selectionCallback.getSelectedUsers().size();
        // Hidden with GONE at zero, so it takes no space. The text is rebuilt on every resume to
        // pick up selection changes made on other screens.
        selectedToast.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        selectedToast.setText(TextHelper.buildSelectedCountText(getContext(), size));
    }

    @Override
    public void onItemClick(View view, int position, int type) {
        super.onItemClick(view, position, type);
        // Type 0 does nothing beyond super. Type 7 opens the phone picker in mode 65537 under the
        // tag "phone". Any other type opens a nested list for the clicked item.
        switch (type) {
            case 0:
                break;
            case 7:
                getFragmentManager().beginTransaction()
                        .replace(R.id.v_content, PhoneChoiceFragment.newInstance(65537), "phone")
                        .addToBackStack(null)
                        .commit();
                break;
            default:
                getFragmentManager().beginTransaction()
                        .replace(R.id.v_content, ChoiceContactsListFragment.newInstance(adapter.getItem(position)), "ChoiceContactsItemFragment")
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }

    @Override
    public void onSearchClick() {
        // An existing "search" fragment still known to the manager is reused, so its state
        // survives. commitAllowingStateLoss lets the swap commit even after state is saved, though
        // it is then not restored.
        Fragment fragment = getFragmentManager().findFragmentByTag("search");

        if (fragment == null) {
            fragment = ChoiceContactsListFragment.newSearchInstance();
        }
        getFragmentManager().beginTransaction()
                .replace(R.id.v_content, fragment, "search")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) { // 添加好友请求
                // Only non-null data is forwarded; an OK result without data leaves the activity
                // open.
                if (data != null) {
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setUserVisibleHint(false);
    }
}
