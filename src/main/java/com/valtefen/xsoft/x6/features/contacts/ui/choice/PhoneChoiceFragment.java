/*
 * Sets up a ChoiceBottomBarHelper over the phone contact list in a fixed order. onAttach creates
 * it with the activity's "choiceMode" extra (1 when absent) and the host's selection callback,
 * onCreate gives it the current user, createAdapter hands it the adapter, and setupMode binds it
 * to the root view. After that it receives row taps, loaded data, query clearing, the toolbar
 * action and the back action, and onDestroy releases it. onCreate and the later hooks use the
 * helper without a null check, so they depend on onAttach having run first.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.PhoneContact;
import com.valtefen.xsoft.x6.features.contacts.adapter.SelectPhoneContactAdapter;
import com.valtefen.xsoft.x6.features.contacts.ui.ListDividerDecoration;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Lists phone contacts for picking. Selection and results are handled by ChoiceBottomBarHelper, and
 * this class forwards lifecycle and UI events to it.
 */
public final class PhoneChoiceFragment extends ContactsFragment {

    public static PhoneChoiceFragment newInstance(int type) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        // Search is turned off for this list through the "isAllowSearch" argument.
        arguments.putBoolean("isAllowSearch", false);
        final PhoneChoiceFragment fragment = new PhoneChoiceFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private ChoiceBottomBarHelper presenter;
    private User user;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        final int mode = getActivity().getIntent().getIntExtra("choiceMode", 1);
        presenter = new ChoiceBottomBarHelper(this, mode);

        // The host context must implement ChoiceContactsListFragment.SelectionCallback, or this cast throws
        // ClassCastException.
        presenter.selectionCallback = (ChoiceContactsListFragment.SelectionCallback) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = DaoProvider.getUserDao().loadCurrentUser();
        presenter.loginUser = user;
    }

    @Override
    public void onResume() {
        super.onResume();
        // pendingRefresh is true only between onPause and the next onResume.
        presenter.pendingRefresh = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pendingRefresh = true;
    }

    @Override
    public void onDestroy() {
        // Released once and then cleared, so a second onDestroy finds null and skips it.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_choice_phone_contacts, container, false);
    }

    @Override
    public void setupMode() {
        presenter.bind(rootView);
        super.setupMode();

        recyclerView.addItemDecoration(new ListDividerDecoration(
                getContext(), getResources().getDimension(R.dimen.choice_contact_item_line_margin_left)));
    }

    @Override
    void onDataLoaded(ArrayList<PhoneContact> data) {
        super.onDataLoaded(data);
        presenter.updateState();
    }

    @Override
    public BaseRecyclerAdapter<PhoneContact, ?> createAdapter(ArrayList<PhoneContact> data) {
        final SelectPhoneContactAdapter adapter = new SelectPhoneContactAdapter(getContext(), data);
        // The helper keeps the adapter the list shows, so toggleItem positions refer to the
        // displayed rows.
        presenter.adapter = adapter;
        return adapter;
    }

    @Override
    public void onItemClick(View view, int position, int viewType) {
        // Any tap toggles the row, whichever view or viewType was hit.
        presenter.toggleItem(position);
    }

    @Override
    public void onClick(View v) {
        // Replaces the content with a new instance of type 4098 tagged "searchPhone". It goes on
        // the back stack so Back returns here, and commitAllowingStateLoss lets the commit run
        // even after state was saved.
        getFragmentManager().beginTransaction()
                .replace(R.id.v_content, newInstance(4098), "searchPhone")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void clearQuery() {
        super.clearQuery();
        presenter.hideBottomBar();
    }

    @Override
    public void onToolbarAction() {
        super.onToolbarAction();
        presenter.onConfirm();
    }

    @Override
    public void finishActivity() {
        // Back goes through the helper instead of finishing directly.
        presenter.onBackAction();
    }
}
