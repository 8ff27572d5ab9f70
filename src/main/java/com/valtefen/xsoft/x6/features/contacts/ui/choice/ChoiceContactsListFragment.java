/*
 * One level of the contact picker, used both to browse a contact's children (mode 65537) and to
 * search with no contact (mode 4098). It owns a ChoiceBottomBarHelper and wires it in lifecycle
 * order. onAttach creates it and sets its callback, onCreate gives it the current user,
 * createAdapter hands it the adapter, and setupMode binds it to the root view. After that, list
 * display, row taps, back and toolbar confirm all go through the helper. Pause marks a pending
 * refresh and resume carries it out, so selection changes made on other screens appear on return.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.features.contacts.adapter.SearchContactsAdapter;
import com.valtefen.xsoft.x6.features.contacts.ui.ListDividerDecoration;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ChoiceContactsListFragment extends ContactsBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private User loginUser;

    private SearchContactsAdapter contactsAdapter;

    private ChoiceBottomBarHelper bottomBarHelper;

    /**
     * Implemented by the host context and cast in onAttach. It owns the selected users, and the
     * helper only queries and changes them through these calls.
     */
    public interface SelectionCallback {

        ArrayList<BaseUser> getSelectedUsers();

        boolean isSelectable(BaseUser user);

        /**
         * @return 成员在已选成员中的序号 start with 0
         */
        int indexOfUser(BaseUser baseUser);

        boolean allowsEmptyPhone();

        ArrayList<BaseUser> onItemChecked(BaseRecyclerAdapter adapter, int position);

        /**
         * The helper treats a true return as "all rows are now selected" and keeps the select-all
         * box checked.
         */
        boolean addUsers(List<? extends Contacts> dataList);

        ArrayList<BaseUser> removeUsers(List<? extends Contacts> dataList);

        void setSelectedUsers(ArrayList<BaseUser> selectedUsers);

        void finishWithResult();
    }

    public static ChoiceContactsListFragment newSearchInstance() {
        return newInstance(null, 4098);
    }

    public static ChoiceContactsListFragment newInstance(Contacts contact) {
        return newInstance(contact, 65537);
    }

    /**
     * The contact may be null, as for search. It is stored under "contact" and the mode under
     * "type".
     */
    private static ChoiceContactsListFragment newInstance(@Nullable Contacts contact, int mode) {
        Bundle args = new Bundle();
        args.putParcelable("contact", contact);
        args.putInt("type", mode);
        ChoiceContactsListFragment fragment = new ChoiceContactsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without the extra, mode 1 is used: the select-all box is shown and bar visibility
        // follows whether the list has rows.
        int choiceMode = getActivity().getIntent().getIntExtra("choiceMode", 1);
        bottomBarHelper = new ChoiceBottomBarHelper(this, choiceMode);
        // The cast throws ClassCastException if the context does not implement SelectionCallback.
        bottomBarHelper.selectionCallback = (SelectionCallback) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same user is passed to the helper here and to every adapter built in createAdapter.
        loginUser = DaoProvider.getUserDao().loadCurrentUser();
        bottomBarHelper.loginUser = loginUser;
    }

    @Override
    public BaseRecyclerAdapter<Contacts, ?> createAdapter(List<? extends Contacts> list) {
        contactsAdapter = new SearchContactsAdapter(getContext(), list, loginUser);
        // Each new adapter replaces the helper's reference, so the helper always works on the rows
        // that are currently shown.
        bottomBarHelper.adapter = contactsAdapter;
        return contactsAdapter;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_selected_friends_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Carries out the refresh marked in onPause: one full redraw and a state update, then the
        // label refresh, which runs on every resume.
        if (bottomBarHelper.pendingRefresh) {
            bottomBarHelper.pendingRefresh = false;
            bottomBarHelper.adapter.notifyDataSetChanged();
            bottomBarHelper.updateState();
        }
        bottomBarHelper.updateSelectedToast();
    }

    @Override
    public void onPause() {
        super.onPause();
        bottomBarHelper.pendingRefresh = true;
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run safely when the helper was never created or has
        // already been dropped.
        if (bottomBarHelper != null) {
            bottomBarHelper.release();
            bottomBarHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void setupMode() {
        super.setupMode();
        // bind looks up views in rootView, so it must come after super.setupMode.
        bottomBarHelper.bind(rootView);

        // 取消RecyclerView的view刷新动画
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(),
                getResources().getDimension(R.dimen.choice_contact_item_line_margin_left)));
    }

    @Override
    protected void showContacts(List<? extends Contacts> list) {
        super.showContacts(list);
        // After super has shown the rows, the bar visibility, select-all box and button text are
        // recomputed for them.
        bottomBarHelper.updateState();
    }

    @Override
    public void clearQuery() {
        super.clearQuery();
        bottomBarHelper.hideBottomBar();
    }

    @Override
    public void finishActivity() {
        bottomBarHelper.onBackAction();
    }

    @Override
    public void onToolbarAction() {
        bottomBarHelper.onConfirm();
    }

    @Override
    public void onItemClick(View view, int position, int id) {
        // The view type is read from the visible holder at that position; layout resource ids
        // serve as view types.
        int itemViewType = ((SearchContactsAdapter.SearchContactsViewHolder)
                recyclerView.findViewHolderForAdapterPosition(position)).getItemViewType();
        switch (itemViewType) {
            // Department rows open a nested level; employee and friend rows toggle selection. Any
            // other row type is ignored.
            case R.layout.list_department_item:
                Contacts item = (Contacts) contactsAdapter.getItem(position);
                getFragmentManager().beginTransaction()
                        .replace(R.id.v_content, ChoiceContactsListFragment.newInstance(item), "ChoiceContactsListFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case R.layout.list_select_employee_item:
            case R.layout.list_select_friend_item:
                bottomBarHelper.toggleItem(position);
                break;
            default:
                break;
        }
    }

}
