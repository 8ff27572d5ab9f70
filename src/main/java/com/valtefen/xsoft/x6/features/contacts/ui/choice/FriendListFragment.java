/*
 * Lists the friends of one contact class, or an empty list, and handles taps by row type and by
 * the tapped view: messaging, opening details or deleting a friend. Deletion runs through a
 * confirm dialog and DeleteFriendListener, which sets pendingFriend and calls the presenter.
 * showResult then removes that friend from the adapter and the friend DAO and lowers the stored
 * child count of the class the list belongs to. setLoading shows a progress dialog while a request
 * runs.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.ContactClassDao;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.contacts.adapter.ContactsAdapter3;
import com.valtefen.xsoft.x6.features.contacts.presenter.ContactListView;
import com.valtefen.xsoft.x6.features.contacts.ui.ListDividerDecoration;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.ContactsItemActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.view.CustomerView;
import com.valtefen.xsoft.x6.features.my.ui.activity.UserDetailActivity;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class FriendListFragment extends ContactsBaseFragment implements CustomerView {
    /**
     * Stores the class as the "contact" parcelable, with type 65537.
     */
    public static FriendListFragment newInstance(Contacts contacts) {
        Bundle argument = new Bundle();
        argument.putParcelable("contact", contacts);
        argument.putInt("type", 65537);
        final FriendListFragment fragment = new FriendListFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * Same fragment, with only the type argument 4098 and no contact.
     */
    public static FriendListFragment newBlankInstance() {
        Bundle argument = new Bundle();
        argument.putInt("type", 4098);
        final FriendListFragment fragment = new FriendListFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * Friend awaiting the presenter's result. DeleteFriendListener sets it, and showResult clears
     * it on both outcomes.
     */
    Friend pendingFriend;
    /**
     * DeleteFriendListener creates it on the first delete, so it stays null until then.
     */
    ContactListView presenter;

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    private void confirmDelete(Friend friend) {
        // A new dialog is built for each request; OK hands the friend to DeleteFriendListener.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.alert)
                .setMessage("确定删除此联系人?")
                .setPositiveButton(R.string.ok, new DeleteFriendListener(this, friend))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public BaseRecyclerAdapter<Contacts, ?> createAdapter(List<? extends Contacts> data) {
        return new ContactsAdapter3(getContext(), data);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_contacts_item_list, container, false);
    }

    @Override
    public void setupMode() {
        super.setupMode();
        // The divider is added after the base setup and is indented by
        // contact_item_line_margin_left.
        recyclerView.addItemDecoration(new ListDividerDecoration(
                getContext(), getResources().getDimension(R.dimen.contact_item_line_margin_left)));
    }

    @Override
    public void onItemClick(View view, int position, int viewType) {
        final Contacts contacts = adapter.getItem(position);

        // Type 0 rows ignore taps and type 4 rows open the item screen. Every other row is cast to
        // BaseUser and the tapped child view decides, with taps outside the two buttons opening
        // the user's detail page. The delete button also needs the row to be a Friend, or the cast
        // throws ClassCastException.
        switch (viewType) {
            case 0: {
                break;
            }

            case 4: {
                startActivity(ContactsItemActivity.createIntent(getContext(), contacts));
                break;
            }

            default: {
                final BaseUser friend = (BaseUser) contacts;

                switch (view.getId()) {
                    case R.id.btn_send_message: {
                        startActivity(ChatActivity.createIntent(getContext(), friend, 1));
                        break;
                    }

                    case R.id.btn_delete_friend: {
                        confirmDelete((Friend) friend);
                        break;
                    }

                    default:
                        startActivity(UserDetailActivity.newIntent(getContext(), friend.getUid()));
                        break;
                }
            }
        }
    }

    @Override
    public void showResult(boolean success, String message) {
        // On success the friend leaves the adapter and the friend DAO. If the list belongs to a
        // class, that class is loaded by id and its child count is lowered by one and saved, so 5
        // becomes 4.
        if (success) {

            adapter.remove(pendingFriend);
            DaoProvider.getFriendDao().delete(pendingFriend);

            if (contact != null) {
                ContactClassDao contactClassDao = DaoProvider.getContactClassDao();
                ContactsClass contactsClass = contactClassDao.load(contact.getId());
                contactsClass.setChildCount(contactsClass.getChildCount() - 1);
                contactClassDao.update(contactsClass);
            }
        }

        // Cleared on both outcomes so a later result cannot act on this friend; the message is
        // shown as a toast either way.
        pendingFriend = null;
        ((BaseActivity) getActivity()).showToast(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void setLoading(boolean loading) {
        // The dialog is built once and reused. Back can cancel it but a touch outside cannot, and
        // hiding does nothing if it was never built.
        if (loading) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getString(R.string.waiting));
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
}
