/*
 * Lets the user pick contacts in a hosted fragment while this activity holds the running selection
 * in selectedUsers. Fragments read and change that selection through the SelectionCallback
 * methods. Intent extras written by ChoiceContactsBuilder choose the fragment, single or multi
 * mode, and whether entries without a phone number may be picked. The oldData extra lists users
 * the caller already has, and non-phone-contact users with those uids are refused. The selection
 * survives recreation under "data" and is returned as the "data" extra with RESULT_OK.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.PhoneContact;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.ChoiceContactsFragment;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.ChoiceContactsListFragment;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：选择联系人
 */
public class ChoiceContactsActivity extends BaseActivity implements ChoiceContactsListFragment.SelectionCallback {
    /**
     * With this type, initData hosts ChoiceContactsFragment and seeds the selection from the
     * intent, and no OK menu is shown. Any other type gets ChoiceContactsListFragment with the
     * menu.
     */
    private static final int TYPE_CONTACTS = 0x1001;
    private static final String OLD_DATA = "oldData";
    public static final String CHOICE_PHONE_CONTACTS = "isChoicePhoneContacts";
    public static final String CHOICE_PHONE_NULL = "isChoicePhoneNull";
    public static final String CHOICE_MODE = "choiceMode";

    /**
     * Builds an intent with the contacts type, multi mode and empty phones allowed.
     */
    public static Intent newIntent(Context context, ArrayList<? extends BaseUser> oldData,
                                   ArrayList<? extends BaseUser> data) {
        return new ChoiceContactsBuilder(context).setOldData(oldData).setData(data)
                .setTypeContacts().build();
    }

    private User currentUser;
    private ArrayList<BaseUser> oldUsers;
    private ArrayList<BaseUser> selectedUsers;
    private Bundle savedState;
    private int type;
    private int choiceMode = ChoiceMode.MODE_MULTI;
    /**
     * Adapter position of the last tap in single mode, or -1 before any tap. It is used to redraw
     * the row that lost its check.
     */
    private int selectedPosition = -1;
    /**
     * When false, only users with a non-empty phone number can be picked.
     */
    private boolean allowEmptyPhone = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        Intent intent = getIntent();
        // If the extras are missing, type 0 picks the list fragment, empty phones are allowed and
        // mode is multi.
        type = intent.getIntExtra("type", 0);
        allowEmptyPhone = intent.getBooleanExtra(CHOICE_PHONE_NULL, true);
        choiceMode = intent.getIntExtra(CHOICE_MODE, ChoiceMode.MODE_MULTI);
        setContentView(R.layout.activity_select_contacts);
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the selection lets initData take it from saved state instead of the intent after
        // recreation.
        outState.putParcelableArrayList("data", selectedUsers);
    }

    private void initData() {
        currentUser = DaoProvider.getUserDao().loadCurrentUser();
        // Read from the intent on every creation, because it is not saved in the bundle.
        oldUsers = getIntent().getParcelableArrayListExtra(OLD_DATA);
        if (savedState == null) {
            // The fragment is added only on first creation, since the fragment manager restores it
            // otherwise. Only the contacts type takes its initial selection from the intent.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            switch (type) {
                case TYPE_CONTACTS:
                    selectedUsers = getIntent().getParcelableArrayListExtra("data");
                    ft.replace(R.id.v_content, new ChoiceContactsFragment(),
                            "ChoiceContactsItemFragment");
                    break;
                default:
                    ft.replace(R.id.v_content, new ChoiceContactsListFragment(), "ChoiceContactsListFragment");
                    break;
            }
            ft.commit();
            // A missing selection becomes an empty list, because the callbacks below call size,
            // add and set on it.
            if (selectedUsers == null) {
                selectedUsers = new ArrayList<>();
            }
        } else {
            selectedUsers = savedState.getParcelableArrayList("data");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (type != TYPE_CONTACTS) {
            getMenuInflater().inflate(R.menu.menu_select_contact, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // OK returns the current selection to the caller.
            case R.id.menu_ok:
                Intent intent = new Intent();
                intent.putExtra("data", selectedUsers);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void selectSingle(BaseUser bean) {
        int index = indexOfUser(bean);
        if (index >= 0) {
            selectedUsers.remove(index);
        } else {
            if (selectedUsers.isEmpty()) {
                selectedUsers.add(bean);
            } else {
                selectedUsers.set(0, bean);
            }
        }
    }

    private void toggleUser(BaseUser bean) {
        int index = indexOfUser(bean);
        if (index >= 0) {
            selectedUsers.remove(index);
        } else {
            selectedUsers.add(bean);
        }
    }

    @Override
    public ArrayList<BaseUser> onItemChecked(BaseRecyclerAdapter adapter, int position) {
        // Each early return leaves the selection unchanged when the row can't be picked. This
        // happens for an empty phone when those are not allowed, and for a phone contact with the
        // current user's phone. For other users it happens when getActivated is not 1, when the
        // uid is the current user's, or when the uid is in oldUsers.
        BaseUser user = (BaseUser) adapter.getItem(position);
        if (!allowEmptyPhone && TextUtils.isEmpty(user.getPhone())) {
            return this.selectedUsers;  //只能选择有手机号码的联系人
        } else {
            if (user instanceof PhoneContact) {
                if (currentUser.getPhone().equals(user.getPhone())) {
                    return selectedUsers;   //当前用户，不能选择
                }
            } else {
                if (user.getActivated() != 1 ||
                        currentUser.getUid() == user.getUid()) {
                    return selectedUsers;   //不能选择
                } else if (!isNotOldUser(user)) {
                    return selectedUsers;   //已在原有列表中，不能选择
                }
            }
            // Single mode example: a selection of [A] becomes [B] after tapping B, then [] after
            // tapping B again.
            switch (choiceMode) {
                case ChoiceMode.MODE_SINGLE:
                    int index = indexOfUser(user);
                    if (index >= 0) {
                        selectedUsers.remove(index);
                    } else {
                        if (selectedUsers.isEmpty()) {
                            selectedUsers.add(user);
                        } else {
                            selectedUsers.set(0, user);
                        }
                    }
                    // The previously tapped row is redrawn only if it differs from this one, so
                    // its check mark clears.
                    if ((selectedPosition >= 0) && (selectedPosition != position)) {
                        adapter.notifyDataItemChanged(selectedPosition);
                    }
                    selectedPosition = position;
                    break;

                // Multi mode toggles the user in or out of the selection.
                case ChoiceMode.MODE_MULTI:
                    index = indexOfUser(user);
                    if (index >= 0) {
                        selectedUsers.remove(index);
                    } else {
                        selectedUsers.add(user);
                    }
                    break;

                default:
                    break;
            }
            // The tapped row is always redrawn, even for an unknown mode that changed nothing.
            adapter.notifyDataItemChanged(position);
            return selectedUsers;
        }
    }

    @Override
    public ArrayList<BaseUser> getSelectedUsers() {
        return selectedUsers;
    }

    @Override
    public boolean isSelectable(BaseUser item) {
        // Applies the same rules as onItemChecked but does not check oldUsers. For example, with
        // empty phones disallowed, a phone of "" returns false whatever else holds.
        return (allowEmptyPhone || !TextUtils.isEmpty(item.getPhone())) &&
                ((item instanceof PhoneContact) ?
                !currentUser.getPhone().equals(item.getPhone())
                : item.getActivated() == 1
                && currentUser.getUid() != item.getUid());
    }

    @Override
    public boolean addUsers(List<? extends Contacts> users) {
        // Adds each BaseUser that is selectable and not yet selected; a user that is not a phone
        // contact is also skipped if its uid is in oldUsers. Non-BaseUser entries are skipped.
        // Returns true if at least one was added, and false for a null or empty list.
        boolean added = false;
        if ((users != null) && !users.isEmpty()) {
            for (Contacts contacts : users) {
                if (contacts instanceof BaseUser) {
                    BaseUser user = (BaseUser) contacts;
                    if (isSelectable(user) && indexOfUser(user) < 0
                            && ((user instanceof PhoneContact) || isNotOldUser(user))) {
                        added = true;
                        selectedUsers.add(user);
                    }
                }
            }
        }
        return added;
    }

    @Override
    public ArrayList<BaseUser> removeUsers(List<? extends Contacts> users) {
        // Removes each listed user found in the selection, except users whose uid is in oldUsers.
        // A null list throws NullPointerException in the loop.
        for (Contacts contacts : users) {
            if (contacts instanceof BaseUser) {
                BaseUser user = (BaseUser) contacts;
                int index = indexOfUser(user);
                if (index >= 0 && isNotOldUser(user)) {
                    selectedUsers.remove(index);
                }
            }
        }
        return selectedUsers;
    }

    @Override
    public void setSelectedUsers(ArrayList<BaseUser> users) {
        // Replaces the list reference, so later changes here act on the caller's list object.
        selectedUsers = users;
    }

    @Override
    public void finishWithResult() {
        // Same result as the OK menu item.
        Intent intent = new Intent();
        intent.putExtra("data", selectedUsers);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean allowsEmptyPhone() {
        return allowEmptyPhone;
    }

    @Override
    public int indexOfUser(BaseUser user) {
        // A phone contact matches only another phone contact that is equal by equals. Any other
        // user matches any entry with the same uid, phone contacts included. Returns the first
        // match, or -1 if none.
        int size = selectedUsers.size();
        for (int i = 0; i < size; i++) {
            BaseUser bean = selectedUsers.get(i);
            if (user instanceof PhoneContact) {
                if ((bean instanceof PhoneContact) && bean.equals(user)) {
                    return i;
                }
            } else {
                if (bean.getUid() == user.getUid()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 判断联系人是否不在原有列表中
     */
    private boolean isNotOldUser(BaseUser user) {
        // With no oldUsers nothing is excluded. Matching is by uid only.
        if (oldUsers != null) {
            for (BaseUser bean : oldUsers) {
                if (bean.getUid() == user.getUid()) {
                    return false;   //已在原有列表中
                }
            }
            return true;
        }
        return true;
    }

    /**
     * 选择模式
     */
    public interface ChoiceMode {
        /**
         * These values are read by the switch in onItemChecked; any other value changes no
         * selection.
         */
        int MODE_SINGLE = 0;    //单选
        int MODE_MULTI = 1;    //多选
    }

    /**
     * Collects options that build writes as extras. The defaults are multi mode, empty phones
     * allowed and type 0.
     */
    public static final class ChoiceContactsBuilder {
        public int choiceMode = ChoiceMode.MODE_MULTI;
        public boolean choicePhoneContacts = false;
        private Context con;
        /**
         * 用于选择模块返回的数据列表
         */
        ArrayList<? extends BaseUser> data;
        /**
         * 模块原本拥有的数据
         */
        ArrayList<? extends BaseUser> oldData;

        /**
         * 选择模块的type，用于控制生成何种选择模块
         */
        int type;
        private boolean choicePhoneNull = true;

        public ChoiceContactsBuilder(final Context con) {
            this.con = con;
        }

        private ChoiceContactsBuilder setOldData(final ArrayList<? extends BaseUser> oldData) {
            this.oldData = oldData;
            return this;
        }

        private ChoiceContactsBuilder setData(final ArrayList<? extends BaseUser> data) {
            this.data = data;
            return this;
        }

        private ChoiceContactsBuilder enableChoicePhoneContacts() {
            choicePhoneContacts = true;
            return this;
        }

        private ChoiceContactsBuilder setChoiceMode(final int mode) {
            choiceMode = mode;
            return this;
        }

        private ChoiceContactsBuilder setTypeContacts() {
            type = TYPE_CONTACTS;
            return this;
        }

        private ChoiceContactsBuilder setChoicePhoneNull(boolean isChoice) {
            choicePhoneNull = isChoice;
            return this;
        }

        public final Intent build() {
            // Every field is written, so data and oldData are put as null when unset.
            Intent intent = new Intent(con, ChoiceContactsActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("data", data);
            intent.putExtra(OLD_DATA, oldData);
            intent.putExtra(CHOICE_MODE, choiceMode);
            intent.putExtra(CHOICE_PHONE_CONTACTS, choicePhoneContacts);
            intent.putExtra(CHOICE_PHONE_NULL, choicePhoneNull);
            return intent;
        }
    }
}
