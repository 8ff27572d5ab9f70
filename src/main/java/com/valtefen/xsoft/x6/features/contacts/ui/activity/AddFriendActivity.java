/*
 * Shows a list of contact entries in a RecyclerView, lets the user select one row, and on the
 * complete menu item asks the presenter to load contacts for the passed-in user using the selected
 * entry's id and type. Presenter results come back through the view callbacks: showContacts
 * rebinds the list, showContactClass inserts a newly created class under the row whose add button
 * was tapped and stores it through the DAO, and showEmpty closes the screen with RESULT_OK. The
 * adapter's list is written to the saved state, so a recreated activity rebinds it instead of
 * reloading.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.features.contacts.adapter.ContactsAdapter2;
import com.valtefen.xsoft.x6.features.contacts.presenter.ContactListView;
import com.valtefen.xsoft.x6.features.contacts.presenter.ContactOperationView;
import com.valtefen.xsoft.x6.features.contacts.presenter.ContactsPresenter;
import com.valtefen.xsoft.x6.features.contacts.presenter.CustomerPresenter;
import com.valtefen.xsoft.x6.features.contacts.ui.ContactsSectionDecoration;
import com.valtefen.xsoft.x6.features.contacts.ui.view.ContactClassView;
import com.valtefen.xsoft.x6.features.contacts.ui.view.ContactsListView;
import com.android.common.activity.AppBaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.views.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class AddFriendActivity extends AppBaseActivity
        implements ContactClassView,
        ContactsListView,
        BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Created once by bindContacts and reused; it holds both the items and the selectedPosition
     * used by the menu and click handling.
     */
    private ContactsAdapter2 adapter;
    AlertDialog dialog;
    ContactListView groupPresenter;
    /**
     * Row whose add-class button was tapped; -1 means no insert is pending. It is set in
     * onItemClick and reset in showContactClass.
     */
    private int editPosition = -1;
    private LoadingView loadingView;
    private ContactOperationView presenter;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    //用户
    private BaseUser user;
    /**
     * Kept so that initData, which runs after initViews, can choose between loading fresh data and
     * rebinding the saved list.
     */
    private Bundle savedState;

    public static Intent newIntent(Context context, BaseUser user) {
        Intent intent = new Intent(context, AddFriendActivity.class);
        // The "user" key must match the one initData reads; the complete menu item calls getUid on
        // this user.
        intent.putExtra("user", user);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before initData runs, because initData reads it.
        this.savedState = savedInstanceState;
        setHomeAsUpEnabled(true);
        setContentView(R.layout.activity_add_friend);
        // initViews has to run first: bindContacts needs recyclerView and loadingView to be set.
        initViews();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            // The adapter always exists after initViews, so the current list is saved and restored
            // under the "data" key.
            outState.putParcelableArrayList("data", adapter.items);
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.list);
        loadingView = (LoadingView) findViewById(R.id.v_loading);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ContactsSectionDecoration(this));
        // An adapter is attached before any data arrives, so every later bind goes through
        // replaceAll instead of creating a new adapter.
        bindContacts(null);
    }

    private void initData() {
        presenter = new ContactsPresenter(this);
        groupPresenter = new CustomerPresenter(this);
       user = getIntent().getParcelableExtra("user");
        // On a fresh start everything is loaded through the presenter; after recreation the list
        // saved in onSaveInstanceState is shown instead.
        if (savedState == null) {
            presenter.loadAll();
        } else {
            bindContacts(savedState.getParcelableArrayList("data"));
        }
    }

    private void bindContacts(List<Contacts> items) {
        // The first call creates the adapter, registers this activity as its click listener and
        // attaches it. Later calls only replace its items.
        if (adapter == null) {
            adapter = new ContactsAdapter2(this, items);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceAll(items);
        }
        // 状态设置
        String emptyMessage = getString(R.string.toast_empty_data);
        showStatus(emptyMessage);
    }

    private void showStatus(String emptyMessage) {
        // The null check covers calls made before the first bind. An empty list shows the
        // empty-data message; otherwise the loading view is hidden.
        if (adapter == null || adapter.isEmpty()) {
            loadingView.setMessage(emptyMessage);
        } else {
            loadingView.hide();
        }
    }

    private View createHeader() {
        View headerView = getLayoutInflater().inflate(R.layout.layout_select_contact_class_header, recyclerView, false);
        View addClassView = headerView.findViewById(R.id.tv_add_class);
        addClassView.setOnClickListener(view -> { });
        return headerView;
    }

    /**
     * type is the class type of the tapped row. The name entered in the dialog is sent with it to
     * groupPresenter.queryWithLimit.
     */
    private void showClassDialog(final int type) {
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.contact_class_dialog_title)
                .setView(R.layout.dialog_contact_class_edit_name)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> {
                    // The EditText comes from the layout passed to setView, so it is looked up
                    // when the button is clicked. By then show() has already assigned the dialog
                    // field.
                    EditText nameView = (EditText) dialog.findViewById(R.id.et_name);
                    String name = nameView.getText().toString();
                    groupPresenter.queryWithLimit(name, type);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_choice_contact_class, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_complete:
                // 当前选中的分类，列表为空时没有选中项
                ContactsClass contactsClass = (ContactsClass) (adapter.items.isEmpty()
                        ? null : (Contacts) adapter.getItem(adapter.selectedPosition));
                if (contactsClass != null) {
                    // The request combines the uid of the user from the intent with the selected
                    // entry's id and type.
                    presenter.loadByRange(user.getUid(), contactsClass.getId(),contactsClass.getType());
                } else {
                    showToast("请选择联系人分类", Toast.LENGTH_SHORT);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View view, int position, int section) {
        switch (view.getId()) {
            // The add button records its row in editPosition, so the created class can be inserted
            // right below that row.
            case R.id.btn_add_class:
                editPosition = position;
                ContactsClass item = (ContactsClass) adapter.getItem(position);
                showClassDialog(item.getType());
                break;
            default:
                // The old and new rows are both redrawn so that only one row appears selected. For
                // example, if row 2 is selected and row 5 is tapped, rows 5 and 2 are refreshed.
                // Tapping the row that is already selected does nothing.
                int previous = adapter.selectedPosition;
                if (adapter.selectedPosition != position) {
                    adapter.selectedPosition = position;
                    adapter.notifyItemChanged(position);
                    adapter.notifyItemChanged(previous);
                }
                break;
        }
    }

    @Override
    public final void showContacts(ArrayList<Contacts> contacts) {
         // Every callback checks isFinishing so that results arriving after finish() do not touch
         // the views.
         if (!isFinishing()) {
           bindContacts(contacts);
         }
    }

    @Override
    public final void showContactClass(ContactsClass contactsClass) {
        if (!isFinishing()) {
            // Example: if the add button on row 3 was tapped, the class is inserted at position 4,
            // row 3 is redrawn and editPosition goes back to -1. The class is written to the DAO
            // whether or not a row was pending.
            if (editPosition >= 0) {
                adapter.add(editPosition + 1, contactsClass);
                adapter.notifyItemChanged(editPosition);
                editPosition = -1;
            }
            DaoProvider.getContactClassDao().insert(contactsClass);

        }
    }

    @Override
    public final void showEmpty() {
        if (!isFinishing()) {
            // The screen closes with RESULT_OK and no data Intent.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public final void hideEmpty() {
        if (!isFinishing()) {
        }
    }

    @Override
    public final void showError(String error) {
        if (!isFinishing()) {
            showToast(error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void setRefreshing(boolean refreshing) {
        if (!isFinishing()) {
            if (refreshing) {
                // The dialog is created on first use and then shown and dismissed again on later
                // refreshes.
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(this, null, getString(R.string.waiting));
                } else {
                    progressDialog.show();
                }
            } else if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        if (!isFinishing()) {
            loadingView.setProgressVisible(loading);
        }
    }

    public final void showFailure(String error) {
        if (!isFinishing()) {
            showToast(error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onDestroy() {
        // The loading indicator is stopped and the presenter released before super.onDestroy; the
        // presenter field is cleared so it is not released twice.
        onLoadingChanged(false);
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
