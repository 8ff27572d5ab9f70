/*
 * Shows a contact list on top of ContactsBaseFragment, using ContactsAdapter rows and a
 * ListDividerDecoration. A tapped user is returned to the calling activity, and a search row opens
 * the search screen. The two factories set the "type" argument to different values; only
 * newInstance also stores a contact under "contact".
 */
package com.valtefen.xsoft.x6.features.share.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.features.contacts.ui.ListDividerDecoration;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.ContactsBaseFragment;
import com.valtefen.xsoft.x6.features.share.adapter.ContactsAdapter;
import com.valtefen.xsoft.x6.features.share.ui.activity.SearchShareChatActivity;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class ShareContactsFragment extends ContactsBaseFragment {
    public static ShareContactsFragment newInstance(Contacts data) {
        Bundle args = new Bundle();
        args.putParcelable("contact", data);
        args.putInt("type", 0x10001);
        ShareContactsFragment fragment = new ShareContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ShareContactsFragment newPickerInstance() {
        Bundle args = new Bundle();
        args.putInt("type", 4098);
        ShareContactsFragment fragment = new ShareContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BaseRecyclerAdapter<Contacts, ?> createAdapter(List<? extends Contacts> data) {
        return new ContactsAdapter(getContext(), data);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_contacts_item_list, container, false);
    }

    @Override
    public void setupMode() {
        super.setupMode();
        // The divider indent comes from the same left-margin dimension that ShareItemDecoration
        // uses.
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), getResources().getDimension(R.dimen.contact_item_line_margin_left)));
    }

    @Override
    public void onItemClick(View view, int position, int viewType) {
        Contacts contacts = adapter.getItem(position);
        // viewType 0 is ignored, 4 opens the search screen for the tapped contact, and every other
        // value is treated as a user pick. default sits before case 4 in the source, but Java
        // still matches case 4 by its label.
        switch (viewType) {
            case 0:
                break;
            default: {
                User user = DaoProvider.getUserDao().loadCurrentUser();

                // Tapping the current user does nothing. Any other uid is returned to the caller
                // as the "data" extra with RESULT_OK, and the activity finishes. The item must be
                // a BaseUser, or the cast throws ClassCastException.
                if (user.getUid() != ((BaseUser) contacts).getUid()) {
                    Intent intent = new Intent();
                    intent.putExtra("data", (BaseUser) contacts);

                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                // Needed because case 4 follows default in the source: without the break, a user
                // pick would fall through and also start the search activity.
                break;
            }
            case 4://搜索
                Intent intent = SearchShareChatActivity.createIntent(getContext(), contacts);
                startActivity(intent);
                break;
        }
    }
}
