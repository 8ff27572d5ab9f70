/*
 * Base fragment for screens that show either an inline search field or a toolbar with a done
 * action, picked by the "type" argument. onCreate reads the mode. onCreateView builds the content
 * view once through createContentView, then setupMode inflates the matching ViewStub, and
 * afterViewCreated runs subclass setup. Modes other than MODE_TOOLBAR also put an expanded search
 * action view in the options menu. Query edits and submits arrive through the OnQueryTextListener
 * methods, which subclasses override. Cancelling or collapsing the search finishes the activity,
 * and the keyboard is hidden when the fragment is destroyed.
 */
package com.valtefen.xsoft.x6.features.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.util.KeyboardUtils;
import com.valtefen.xsoft.x6.widget.CustomSearchView;
import com.android.common.activity.BaseActivity;
import com.android.common.fragment.BaseFragment;

public class SearchFragment extends BaseFragment implements SearchView.OnQueryTextListener {
    // For detect search mode with search field or toolbar
    public static final int MODE_TOOLBAR = 0x00010001;
    public static final int MODE_SEARCH = 0x00001002;
    public CustomSearchView searchView;
    protected View rootView;
    protected TextView searchTextView;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * Last submitted text; in search mode it is restored from savedState under "searchText" and
     * written back into the field.
     */
    protected String queryText;
    /**
     * Read only by setupSearchView; when it is null, no earlier query is restored.
     */
    protected Bundle savedState;
    /**
     * Stays MODE_TOOLBAR when there are no arguments or no "type" key.
     */
    protected int mode = MODE_TOOLBAR;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            mode = getArguments().getInt("type", MODE_TOOLBAR);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Subclasses must override createContentView to return a non-null layout, because
        // setupMode looks up its ViewStubs inside rootView.
        if (rootView == null) {
            rootView = createContentView(inflater, container);
            setupMode();
            afterViewCreated();
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Any mode but MODE_TOOLBAR, MODE_SEARCH included, puts the search view in the menu, while
        // setupMode checks for MODE_SEARCH. So a "type" that is neither gets both this menu search
        // and the toolbar.
        if (mode != MODE_TOOLBAR) {
            inflater.inflate(R.menu.menu_search_phone_contact, menu);
            final MenuItem menuItem = menu.findItem(R.id.menu_search_phone_contact);
            searchView = (CustomSearchView) MenuItemCompat.getActionView(menuItem).findViewById(R.id.v_search);
            searchTextView = (TextView) searchView.findViewById(R.id.search_src_text);
            searchView.setIconifiedByDefault(false);
            // Starts expanded so the field is ready at once; collapsing it by back or cancel ends
            // the screen.
            MenuItemCompat.expandActionView(menuItem);
            MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    finishActivity();
                    // Returning false vetoes the collapse, since the activity is already
                    // finishing.
                    return false;
                }
            });
            searchView.setOnQueryTextListener(this);
            searchView.findViewById(R.id.search_close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearQuery();
                }
            });
            searchView.setOnCancelListener(new CustomSearchView.OnCancelListener() {
                @Override
                public void onCancel() {
                    MenuItemCompat.collapseActionView(menuItem);
                }
            });
        }
    }

    @Override
    public final void setTitle(CharSequence title) {
        // toolbarTitle exists only after setupToolbar, so titles set in search mode, or before the
        // view is built, are dropped.
        if (toolbarTitle != null) toolbarTitle.setText(title);
    }

    @Override
    public final void setTitle(int resId) {
        if (toolbarTitle != null) toolbarTitle.setText(resId);
    }

    /**
     * Create content view for fragment
     */
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    public void afterViewCreated() {

    }

    /**
     * Sets up either the search field or the toolbar, depending on the mode
     */
    public void setupMode() {
        if (mode == MODE_SEARCH) {
            setupSearchView();
        } else {
            setupToolbar();
        }
    }

    private void setupSearchView() {
        // The saved text must be read before setQuery below, or the field would open empty.
        if (savedState != null) queryText = savedState.getString("searchText");
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.vs_search);
        // findViewById returns null once the stub has been inflated and replaced, so this setup
        // runs at most once per view tree.
        if (stub != null) {
            View view = stub.inflate();
            searchView = (CustomSearchView) view.findViewById(R.id.v_search);
            searchTextView = (TextView) searchView.findViewById(R.id.search_src_text);
            searchView.setQueryHint(getString(R.string.hint_search_contatcs));
            searchView.setQuery(queryText, false);
            // Tapping the search button treats the current text as a submit.
            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    queryText = searchView.getQuery().toString();
                    onQueryTextSubmit(queryText);
                }
            });
            searchView.setOnQueryTextListener(this);
            searchView.setOnCancelListener(new CustomSearchView.OnCancelListener() {
                @Override
                public void onCancel() {
                    KeyboardUtils.hideKeyboard(searchTextView);
                    SearchFragment.this.finishActivity();
                }
            });
            searchView.findViewById(R.id.search_close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearQuery();
                }
            });
            searchTextView.requestFocus();
            // The keyboard request is posted so it runs after the current work on the view's
            // queue, and only when the focus request took effect.
            if (searchTextView.isFocused()) {
                searchTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getActivity()).showKeyboard();
                    }
                });
            }
        }
    }

    private void setupToolbar() {
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.vs_toolbar);
        if (stub != null) {
            View view = stub.inflate();
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(getActivity().getTitle());
            // One "ok" item, always shown as an action; any menu click on this toolbar calls
            // onToolbarAction.
            MenuItem item = toolbar.getMenu().add(R.string.ok);
            MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    SearchFragment.this.onToolbarAction();
                    return true;
                }
            });
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation uses the activity's normal back handling rather than finishing it
                    // directly.
                    getActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * Finish activity
     */
    public void finishActivity() {
        getActivity().finish();
    }

    /**
     * Perform click on done action in toolbar mode
     */
    public void onToolbarAction() {
    }

    /**
     * Clear query text in search view
     */
    public void clearQuery() {
        // Clearing keeps the search open: the field is emptied, refocused and the keyboard shown
        // again.
        searchView.setQuery(null, false);
        searchTextView.requestFocus();
        ((BaseActivity) getActivity()).showKeyboard();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        queryText = query;
        searchView.clearFocus();
        ((BaseActivity) getActivity()).hideKeyboard();
        // Returning false leaves SearchView to take its default submit action after the query is
        // stored and the keyboard hidden.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Does nothing here; subclasses override it to react to each edit.
        return false;
    }

    /**
     * Hides the soft keyboard so it does not stay up after the search screen goes. Like clearQuery
     * and onQueryTextSubmit, this needs the host activity to be a BaseActivity.
     */
    @Override
    public void onDestroy() {
        ((BaseActivity) getActivity()).hideKeyboard();
        super.onDestroy();
    }

}
