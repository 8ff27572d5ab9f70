/*
 * Shows the contacts home list. It merges contact classes stored in the local DAO into the cached
 * ContactResponse, appends fixed group-chat and phone-contacts entries, and routes row taps to the
 * matching screen. Renaming and deleting a class go through dialogs whose listeners record the row
 * in classPosition or selectedPosition before calling the presenter. The presenter's replies in
 * showWarning and showResult use that same field to update the adapter and the DAO. While the
 * fragment is resumed it listens for Hyphenate group events, posts them to a Handler, and there
 * drops the matching UserGroup and re-renders.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.ContactsAdapter;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.ContactsMyGroup;
import com.valtefen.xsoft.x6.entity.contacts.ContactsPhone;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.features.contacts.adapter.ContactsArrayAdapter;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.ContactsItemActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.MyGroupListActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.PhoneContactsActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.SearchAddFriendActivity;
import com.valtefen.xsoft.x6.listener.GroupChangeListener;
import com.android.common.activity.BaseActivity;
import com.android.common.listener.ItemTouchListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;

public class ContactsListFragment extends ContactsListFragment3 {
    @Override
    protected ContactsAdapter createAdapter(ArrayList<Contacts> data) {
        return new ContactsArrayAdapter(getContext(), data);
    }

    private static final int MSG_GROUP_DESTROYED = 0;

    /**
     * Built on the first rename and then reused; onDetach dismisses and clears it, so the next
     * rename builds it again.
     */
    private AlertDialog renameDialog;
    /**
     * Name field inside renameDialog, looked up once the dialog has been shown;
     * RenameClassListener reads it.
     */
    EditText nameInput;
    /**
     * Row being renamed. showRenameDialog sets it, and RenameClassListener and showWarning read
     * it, so it must still point at the same row when the rename result arrives.
     */
    int classPosition;
    /**
     * Row chosen for deletion; DeleteClassListener writes it when OK is pressed and showResult
     * reads it.
     */
    int selectedPosition;

    private AlertDialog deleteDialog;

    private static final String TAG = "ContactsListFragment";

    private static final String START_CHAT_TYPE = "startChat";

    private boolean firstResumeDone = false;

    /**
     * Arguments that put the fragment in start-chat mode; onCreate compares their "type" value
     * against START_CHAT_TYPE.
     */
    public static Bundle createStartChatArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("type", START_CHAT_TYPE);
        return bundle;
    }

    /**
     * Kept so onResume re-renders only when the fragment was not restored from saved state.
     */
    private Bundle savedState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;

        ((BaseActivity) getActivity()).setToolbarEnabled(true);

        Bundle arguments = getArguments();
        // Start-chat mode enables no options menu, so the add-friend action is not offered;
        // otherwise the menu is enabled and the plain contacts title is used.
        if (arguments != null && START_CHAT_TYPE.equals(arguments.getString("type"))) {
            setTitle((CharSequence) getString(R.string.title_start_chat));
        } else {
            setHasOptionsMenu(true);
            setTitle(R.string.contacts);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered on every resume and removed in onPause, so group events arrive only while the
        // fragment is resumed.
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);

        // The first resume is skipped; later ones reload the cached response
        if (!firstResumeDone) {
            firstResumeDone = true;
        } else if (savedState == null && response != null) {
            showContactResponse(response);
        }
    }

    private EMGroupChangeListener groupChangeListener = new GroupChangeListener() {
        @Override
        public void onUserRemoved(String groupId, String groupName) {
            // Being removed from a group is handled like the group being destroyed: the group
            // leaves the list.
            onGroupDestroyed(groupId, groupName);
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            // The SDK callback does not touch the list. It posts the group id to the handler, and
            // only while the fragment has an activity.
            if (getActivity() != null) {
                handler.obtainMessage(MSG_GROUP_DESTROYED, groupId).sendToTarget();
            }
        }
    };

    /**
     * Handler(Callback) without a looper binds to the looper of the thread that builds the
     * fragment, so the list and adapter change there rather than on the SDK's callback thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ContactResponse response = ContactsListFragment.this.response;
            ArrayList<UserGroup> userGroups = response != null ? response.getGroup() : null;
            if (userGroups != null) {
                for (UserGroup group : userGroups) {
                    // msg.obj is the Hyphenate group id sent by groupChangeListener. The first
                    // UserGroup whose id matches is deleted from the DAO and from the cached
                    // response, and the response is then re-rendered.
                    if (group.getEmGroupId().equals(msg.obj)) {
                        DaoProvider.getUserGroupDao().delete(group);
                        userGroups.remove(group);
                        showContactResponse(response);
                        // Stops right after remove, because iterating the ArrayList further after
                        // a structural change would throw ConcurrentModificationException.
                        break;
                    }
                }
            }
            return true;
        }
    });

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_contacts_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Whichever menu item was tapped, it opens the add-friend search with request code 0.
        startActivityForResult(new Intent(getContext(), SearchAddFriendActivity.class), 0);
        return true;
    }

    @Override
    public void onSearchClick() {
        startActivity(new Intent(getContext(), ContactsItemActivity.class));
    }

    private ContactsArrayAdapter buildAdapter(ArrayList<Contacts> contacts) {
        return new ContactsArrayAdapter(getContext(), contacts);
    }

    @Override
    protected void showContactResponse(ContactResponse response) {
        // Locally stored classes replace the lists in the response before rendering. Type 2
        // classes become the contact list and type 1 classes become the customer list, each copied
        // into a fresh ArrayList. A null DAO result leaves that list as the response had it.
        List contactClasses = DaoProvider.getContactClassDao().findByType(2);
        if (response != null && contactClasses != null) {
            response.setContact(new ArrayList<>(contactClasses));
        }

        List customerClasses = DaoProvider.getContactClassDao().findByType(1);
        if (response != null && customerClasses != null) {
            response.setCustomerContact(new ArrayList<>(customerClasses));
        }
        showResponse(response);
    }

    /**
     * The class is captured when the dialog is built. OK hands it and its position to
     * DeleteClassListener, and the row leaves the list only later, in showResult.
     */
    private void confirmDeleteClass(int position) {
        Contacts contactsClass = adapter.getItem(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alert)
                .setPositiveButton(R.string.ok, new DeleteClassListener(this, position, contactsClass))
                .setNegativeButton(R.string.cancel, null);
        deleteDialog = builder.create();
        String text = getResources().getString(R.string.delete_contacts_class_format, contactsClass.getName());
        deleteDialog.setMessage(text);
        deleteDialog.show();
    }

    private void saveClassName() {
        ContactsClass contactsClass = (ContactsClass) adapter.getItem(classPosition);
        String name = nameInput.getText().toString();
        if (!name.equals(contactsClass.getName())) {
            presenter.renameClass(contactsClass.getId(), name);
        }
    }

    private void showRenameDialog(int position) {
        // The first call builds and shows the dialog. The EditText is looked up only after show(),
        // because AlertDialog inflates a view set by layout id when the dialog is created; before
        // that, findViewById would return null.
        if (renameDialog == null) {
            renameDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.edit_contact_class_name)
                    .setView(R.layout.dialog_contact_class_edit_name)
                    .setPositiveButton(R.string.ok, new RenameClassListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            nameInput = (EditText) renameDialog.findViewById(R.id.et_name);
        } else {
            renameDialog.show();
        }

        // Recorded after the dialog is up so that RenameClassListener and showWarning act on this
        // row. The field is refilled with the current name and the cursor is placed after its last
        // character.
        classPosition = position;
        ContactsClass contactsClass = (ContactsClass) adapter.getItem(position);
        String name = contactsClass.getName();
        nameInput.setText(name);
        if (!TextUtils.isEmpty(name)) {
            nameInput.setSelection(name.length());
        }
    }

    private void openSelected(Contacts contacts, int viewType) {
        // viewType picks the target. Types 1, 3 and 6 open the item screen for the contact, 4 does
        // the same for a Department, 5 opens the group list and 7 opens the phone contacts; any
        // other type does nothing.
        switch (viewType) {
            case 1: {
                startActivity(ContactsItemActivity.createIntent(getContext(), contacts));
                break;
            }

            case 3: {
                startActivity(ContactsItemActivity.createIntent(getContext(), contacts));
                break;
            }

            case 4: {

                // The department gets the current business id before it is passed on, and is left
                // as is when no business is set.
                if (business != null) {
                    ((Department) contacts).setBusinessId(business.getId());
                }

                startActivity(ContactsItemActivity.createIntent(getContext(), contacts));
                break;
            }

            case 5: {
                startActivity(new Intent(getContext(), MyGroupListActivity.class));
                break;
            }

            case 6: {
                startActivity(ContactsItemActivity.createIntent(getContext(), contacts));
                break;
            }

            case 7: {
                startActivity(new Intent(getContext(), PhoneContactsActivity.class));
                break;
            }
        }
    }

    @Override
    protected void onRecyclerReady(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(new ItemTouchListener());
    }

    @Override
    public void showResult(boolean result, String msg) {
        if (result) {
            // Success deletes the class at selectedPosition from the DAO and the adapter, then
            // refreshes the row above it: with selectedPosition 3, the item is removed and row 2
            // is redrawn. A selectedPosition of 0 removes nothing. Failure only shows msg as a
            // toast, and only while attached.
            if (selectedPosition > 0) {
                Contacts contacts = adapter.getItem(selectedPosition);
                DaoProvider.getContactClassDao().deleteByKey(contacts.getId());
                adapter.remove(contacts);
                adapter.notifyItemChanged(selectedPosition - 1);
            }
        }
        if (getActivity() != null && !result) {
            ((BaseActivity) getActivity()).showToast(msg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showResponse(ContactResponse response) {
        // The two fixed entries are appended after the base class fills the adapter, so they
        // follow the response's rows. The group entry shows the number of UserGroup rows in the
        // DAO, and nothing is added for a null response.
        super.showResponse(response);
        if (response != null) {
            int groupCount = (int) DaoProvider.getUserGroupDao().count();
            // 添加群聊分类
            adapter.add(new ContactsMyGroup("我的群", R.drawable.ic_contact_group, groupCount));

            // 添加手机通讯录
            adapter.add(new ContactsPhone("手机通讯录", R.drawable.ic_phone_contacts));
        }
    }

    @Override
    public void showWarning(String newName) {
        // Applies the new name in memory to the row at classPosition and redraws it; skipped once
        // the fragment has no activity.
        if (getActivity() != null) {
            ((ContactsClass) adapter.getItem(classPosition)).setName(newName);
            adapter.notifyItemChanged(classPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
    }

    @Override
    public void onDetach() {
        // Dialogs are dismissed so none outlives the activity window. Queued group messages are
        // dropped so the handler does not update a detached fragment.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        if (renameDialog != null) {
            renameDialog.dismiss();
            renameDialog = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDetach();
    }

    @Override
    public void onItemClick(View view, int position, int viewType) {
        // The base class sees the click first. Then the tapped child view decides: the delete and
        // rename buttons act on the class row, and any other view opens the row by its viewType.
        super.onItemClick(view, position, viewType);
        switch (view.getId()) {
            case R.id.btn_delete: {
                confirmDeleteClass(position);
                break;
            }

            case R.id.btn_rename: {
                showRenameDialog(position);
                break;
            }

            default: {
                Contacts contacts = adapter.getItem(position);
                openSelected(contacts, viewType);
                break;
            }
        }
    }
}
