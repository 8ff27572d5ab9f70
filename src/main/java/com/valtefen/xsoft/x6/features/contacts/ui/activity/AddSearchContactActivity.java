/*
 * Shows a search field already expanded in the action bar and uses it for two lookups. Typed text
 * searches the device's phone contacts through the phone-contact presenter and lists the matches.
 * Tapping the search icon, tapping the v_search view or tapping a listed row asks the contacts
 * presenter to look up a user by phone number. The reply arrives in showFriends, and the
 * searchWebUser flag decides which screen it opens. When either opened screen returns RESULT_OK,
 * this activity passes that result on and closes.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.FragmentAddSearchContactsBinding;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.entity.contacts.PhoneContact;
import com.valtefen.xsoft.x6.features.contacts.adapter.AddFriendAdapter;
import com.valtefen.xsoft.x6.features.contacts.presenter.ContactOperationView;
import com.valtefen.xsoft.x6.features.contacts.presenter.ContactsPresenter;
import com.valtefen.xsoft.x6.features.contacts.presenter.PhoneContactPresenter;
import com.valtefen.xsoft.x6.features.contacts.ui.ContactItemDecoration;
import com.valtefen.xsoft.x6.features.contacts.ui.view.FriendListView;
import com.valtefen.xsoft.x6.features.contacts.ui.view.PhoneContactView;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.widget.CustomSearchView;
import com.android.common.activity.AppBaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

public class AddSearchContactActivity extends AppBaseActivity implements FriendListView, PhoneContactView,
        ViewClickListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Bundle key for the current query. It is saved in onSaveInstanceState and read in onViewReady
     * to rerun the local search after recreation.
     */
    private static final String QUERY_TEXT = "queryText";
    private FragmentAddSearchContactsBinding binding;
    /**
     * Stays false until the phone-contact presenter calls onViewReady; searchLocalContacts drops
     * every query made before then.
     */
    private boolean ready = false;
    private ProgressDialog progressDialog;
    private CustomSearchView searchView;
    private ContactOperationView searchPresenter;
    private com.valtefen.xsoft.x6.features.contacts.presenter.PhoneContactView contactPresenter;
    private AddFriendAdapter adapter;
    private Bundle savedState;
    /**
     * Set only by a click on v_search and cleared by the next showFriends or showError. While
     * true, a found user list opens the web-user screen instead of the add-friend path.
     */
    private boolean searchWebUser = false;
    /**
     * Created once and reused, so removeCallbacks in onLoadingChanged cancels the same instance
     * that postDelayed queued.
     */
    private Runnable loadingRunnable;
    private TextView searchTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept because the query can only be replayed after the presenter reports ready in
        // onViewReady, not here.
        savedState = savedInstanceState;
        binding = (FragmentAddSearchContactsBinding) inflateBinding(R.layout.fragment_add_search_contacts);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new ContactItemDecoration(this));
        binding.setClickListener(this);
        setupPresenters();
        requestAppPermissions(new String[]{"android.permission.READ_CONTACTS"});
    }

    private void setupPresenters() {
        searchPresenter = new ContactsPresenter(this);
        contactPresenter = new PhoneContactPresenter(this, getContentResolver());
        // Calling with null builds the adapter now, so every later updateList call only replaces
        // its items.
        updateList(null);
    }

    /**
     * The first call creates the adapter and registers this activity as its item listener; later
     * calls swap the data. The binding's loading state is then set whenever the list holds no
     * items, so clearing with null turns it on.
     */
    private void updateList(ArrayList<? extends BaseUser> data) {
        if (adapter == null) {
            adapter = new AddFriendAdapter(this, data);
            binding.recyclerView.setAdapter(adapter);
            adapter.itemClickListener = this;
        } else {
            adapter.replaceAll(data);
        }
        binding.setLoading(adapter == null || adapter.isEmpty());
    }

    private void searchLocalContacts(String queryText) {
        if (ready) {
            contactPresenter.searchContacts(queryText);
        }
    }

    @Override
    protected void onStop() {
        hideKeyboard();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // Expanding at once shows the search field as soon as the screen opens. Collapsing it
        // later finishes the activity through the expand listener below.
        MenuItemCompat.expandActionView(searchItem);
        View lyContent = MenuItemCompat.getActionView(searchItem);

        searchView = (CustomSearchView) lyContent.findViewById(R.id.v_search);
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getString(R.string.hint_query_contact));

        searchTextView = (TextView) searchView.findViewById(R.id.search_src_text);

        // Closing the search view clears the list.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                updateList(null);
                return false;
            }
        });
        // The icon click runs a phone lookup while searchWebUser keeps its value, normally false,
        // so a found user takes the add-friend path.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPresenter.searchByPhone(searchView.getQuery().toString());
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The list is emptied before the local search reruns, so old rows don't stay on
                // screen while the presenter works.
                updateList(null);
                searchLocalContacts(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text clears the list instead of searching. The text is passed to the
                // binding in both cases.
                if (TextUtils.isEmpty(newText)) {
                    updateList(null);
                } else {
                    searchLocalContacts(newText);
                }
                binding.setSearchText(newText);
                return true;
            }
        });
        // A cancel from the custom search view closes the screen, as does collapsing the action
        // view.
        searchView.setOnCancelListener(new CustomSearchView.OnCancelListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                finish();
                return false;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 新增好友
     */
    @Override
    public void showFriends(ArrayList<Friend> friends) {
        // Ignored once the activity is finishing. A null list means no user was found. In
        // web-search mode the whole list goes to SearchWebUserActivity. Otherwise only the first
        // friend is checked: getIsContact 1 or getActivated 0 shows a toast, and any other user
        // opens AddFriendActivity. Both screens start with request code 1.
        if (!isFinishing()) {
            if (friends == null) {
                showToast(getString(R.string.not_find_user), Toast.LENGTH_SHORT);
            } else {
                if (searchWebUser) {
                    startActivityForResult(SearchWebUserActivity.createIntent(this, friends), 1);
                } else {
                    Friend user = friends.get(0);
                    if (user.getIsContact() == 1) {
                        showToast("已是联系人", Toast.LENGTH_SHORT);
                    } else {
                        if (user.getActivated() == 0) {
                            showToast("当前用户未激活", Toast.LENGTH_LONG);
                        } else {
                            startActivityForResult(AddFriendActivity.newIntent(this, user), 1);
                        }
                    }
                }
                // Resetting the flag after each result makes the next lookup default to the
                // add-friend path.
                if (searchWebUser) {
                    searchWebUser = false;
                }
            }
        }
    }

    @Override
    public void showPhoneNumbers(ArrayList<String> phoneNumbers) {
    }

    @Override
    public void showPhoneContacts(ArrayList<PhoneContact> data) {
        // Results of the local contact search replace the list contents.
        updateList(data);
    }

    @Override
    public void showNewContacts(ArrayList<PhoneContact> data) {
    }

    @Override
    public void setLoading(boolean loading) {
        // The dialog is built once and reused. Back can cancel it, but a touch outside cannot.
        if (loading) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String error) {
        // An error also clears the web-search flag, so a failed v_search lookup doesn't affect the
        // next one.
        if (!isFinishing()) {
            if (searchWebUser) {
                searchWebUser = false;
            }
            showToast(error, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onViewReady() {
        // After recreation the saved query is searched again. It may be null if the menu had not
        // been created when state was saved.
        ready = true;
        if (savedState != null) {
            String queryText = savedState.getString(QUERY_TEXT);
            contactPresenter.searchContacts(queryText);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from either child screen is passed up and
        // closes this screen.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // The progress view appears only if loading lasts past 1000 ms. When loading ends, the
        // pending post is removed and the view is hidden, so short loads never show it.
        if (loading) {
            if (loadingRunnable == null) {
                loadingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        binding.loadingView.setProgressVisible(true);
                    }
                };
            }
            binding.loadingView.postDelayed(loadingRunnable, 1000);
        } else {
            binding.loadingView.removeCallbacks(loadingRunnable);
            binding.loadingView.setProgressVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The flag is set before the lookup so that showFriends routes the result to the
            // web-user screen.
            case R.id.v_search:
                searchWebUser = true;
                searchPresenter.searchByPhone(searchView.getQuery().toString());
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // searchView exists only after onCreateOptionsMenu has run, so the query can't be saved
        // before then.
        if (searchView != null) {
            outState.putString(QUERY_TEXT, searchView.getQuery().toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending delayed progress post so it can't run after the activity is
        // destroyed.
        onLoadingChanged(false);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (searchPresenter != null) {
            searchPresenter.release();
            searchPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(View itemView, int position, int viewType) {
        // Looks up the tapped row's phone number with searchWebUser unchanged, so the add-friend
        // rules in showFriends apply.
        BaseUser user = (BaseUser) adapter.getItem(position);
        searchPresenter.searchByPhone(user.getPhone());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears focus and hides the keyboard so it does not stay open over the next screen.
        if (searchView != null) {
            searchView.clearFocus();
        }
        hideKeyboard();
    }
}
