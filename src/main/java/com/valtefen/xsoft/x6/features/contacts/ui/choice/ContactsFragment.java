/*
 * Phone contacts screen built on SearchFragment. It loads contacts through a PhoneContactPresenter
 * reading the content resolver, shows them in a RecyclerView next to a letter indexer, and
 * searches as the query changes. Presenters answer through the view callbacks, and most of them
 * first check getActivity() so results that arrive after detach are dropped. onDataLoaded creates
 * the adapter on its first call and replaces its rows afterwards. Indexer and list stay in step:
 * touching a letter scrolls to its first row, scrolling highlights the top row's letter, and
 * touches at or right of the indexer's edge go to the indexer. onDetach cancels the loading UI and
 * releases both presenters.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import android.Manifest;
import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.SearchViewBinding;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.entity.contacts.PhoneContact;
import com.valtefen.xsoft.x6.features.contacts.presenter.ContactOperationView;
import com.valtefen.xsoft.x6.features.contacts.presenter.ContactsPresenter;
import com.valtefen.xsoft.x6.features.contacts.presenter.PhoneContactPresenter;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.AddFriendActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.view.FriendListView;
import com.valtefen.xsoft.x6.features.contacts.ui.view.PhoneContactView;
import com.valtefen.xsoft.x6.features.gallery.SearchFragment;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.views.FastIndexerView;
import com.android.common.views.LoadingView;

import java.util.ArrayList;

public class ContactsFragment extends SearchFragment implements FriendListView, PhoneContactView,
        ViewClickListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Argument key read in onCreate; when it is absent, search stays allowed.
     */
    public static final String IS_ALLOW_SEARCH = "isAllowSearch";

    public RecyclerView recyclerView;
    FastIndexerView indexerView;

    /**
     * Fully qualified because this class itself implements a different PhoneContactView from the
     * ui.view package. This field holds the presenter that loads and searches contacts.
     */
    com.valtefen.xsoft.x6.features.contacts.presenter.PhoneContactView phoneView;
    ContactOperationView operationView;

    BaseRecyclerAdapter<PhoneContact, ?> adapter;
    LinearLayoutManager layoutManager;

    private LoadingView loadingView;
    private ProgressDialog progressDialog;
    private Runnable loadingRunnable;
    private boolean allowSearch = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneView = new PhoneContactPresenter(this, getContext().getContentResolver());
        operationView = new ContactsPresenter(this);
        // Without arguments, allowSearch keeps its default of true.
        if (getArguments() != null) {
            allowSearch = getArguments().getBoolean(IS_ALLOW_SEARCH, true);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_phone_contacts, container, false);
    }

    @Override
    public final void afterViewCreated() { // 获取读取通讯录的运行时权限
        // Asks for READ_CONTACTS once the content view exists.
        requestPermission(new String[]{ Manifest.permission.READ_CONTACTS });
    }

    @Override
    public final void onReload() {
        // Only mode 65537 reloads the list; in any other mode a reload does nothing.
        if (mode == 65537) {
            phoneView.loadFriends();
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Finishes the activity and reports the back press as handled, whatever super did.
        super.onBackPressed();
        getActivity().finish();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchView != null) {
            searchView.setQueryHint(getString(R.string.hint_query_contact));
        }
        // Set on every resume, so returning from another screen restores this title.
        setTitle((CharSequence) "手机联系人");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (searchView != null) {
            searchView.setQueryHint(getString(R.string.hint_query_contact));
        }
    }

    @Override
    public void setupMode() {
        super.setupMode();
        indexerView = (FastIndexerView) rootView.findViewById(R.id.v_letter);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // In mode 65537, the indexer is pushed down by default_height at the top.
        if (mode == 65537) {
            indexerView.setPadding(0, (int) getResources().getDimension(R.dimen.default_height), 0, 0);
        }
        indexerView.setOnTouchLetterChangedListener(new FastIndexerView.OnTouchLetterChangedListener() {
            @Override
            public void onTouchLetterChanged(String letter) {
                // A linear scan scrolls to the first row whose letter equals the touched one, and
                // a null item counts as "#". With letters A, A, B at positions 0 to 2, touching B
                // puts row 2 at the top with offset 0.
                int count = adapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    PhoneContact item = adapter.getItem(i);
                    String alpha = item == null ? "#" : item.getLetter();
                    if (letter.equals(alpha)) {
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() { // 接管recyclerView的拖动事件
            private boolean touching = false;
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // On a down event, the touch x is compared with the indexer's left edge in window
                // coordinates. Returning true from then on makes RecyclerView send the rest of the
                // gesture to onTouchEvent instead of scrolling the list.
                switch (e.getAction()){
                    case MotionEvent.ACTION_DOWN: {
                        int[] position = new int[2];
                        indexerView.getLocationInWindow(position);
                        float x = e.getX(0);
                        if (x >= position[0]) {
                            touching = true;
                            indexerView.dispatchTouchEvent(e);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Up or cancel ends the capture, so the next gesture starts undecided.
                        touching = false;
                        break;
                }
                return touching;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                super.onTouchEvent(rv, e);
                if (touching) {
                    // While captured, each move is forwarded so the indexer keeps tracking the
                    // finger across letters.
                    indexerView.dispatchTouchEvent(e);
                }
                switch (e.getAction()){
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        touching = false;
                        break;
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The child at the list's top-left corner decides the highlighted letter, with "#"
                // for a null item.
                View child = recyclerView.findChildViewUnder(0, 0);
                if (child != null) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int position = lp.getViewAdapterPosition();
                    PhoneContact item = adapter.getItem(position);
                    String alpha = item == null ? "#" : item.getLetter();
                    indexerView.setSelected(alpha);
                }
            }
        });
        // Called with null so the adapter and any search header exist before any data arrives.
        onDataLoaded(null);
    }

    @Override
    public void clearQuery() {
        // Empties the rows and letters before super clears the query.
        onDataLoaded(null);
        indexerView.setLetters(null);
        super.clearQuery();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text resets the list and letters at once. Other text goes to the presenter, whose
        // results come back through the view callbacks.
        if (TextUtils.isEmpty(newText)) {
            onDataLoaded(null);
            indexerView.setLetters(null);
        } else {
            phoneView.searchContacts(newText);
        }
        return super.onQueryTextChange(newText);
    }

    public BaseRecyclerAdapter<PhoneContact, ?> createAdapter(ArrayList<PhoneContact> list) {
        return null;
    }

    private void setupViews() {
        indexerView = (FastIndexerView) rootView.findViewById(R.id.v_letter);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        if (mode == 65537) {
            indexerView.setPadding(0, (int) getResources().getDimension(R.dimen.default_height), 0, 0);
        }
        indexerView.setOnTouchLetterChangedListener(new FastIndexerView.OnTouchLetterChangedListener() {
            @Override
            public void onTouchLetterChanged(String letter) {
                int count = adapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    PhoneContact item = adapter.getItem(i);
                    String alpha = item == null ? "#" : item.getLetter();
                    if (letter.equals(alpha)) {
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() { // 接管recyclerView的拖动事件
            private boolean touching = false;
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()){
                    case MotionEvent.ACTION_DOWN: {
                        int[] position = new int[2];
                        indexerView.getLocationInWindow(position);
                        float x = e.getX(0);
                        if (x >= position[0]) {
                            touching = true;
                            indexerView.dispatchTouchEvent(e);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        touching = false;
                        break;
                }
                return touching;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                super.onTouchEvent(rv, e);
                if (touching) {
                    indexerView.dispatchTouchEvent(e);
                }
                switch (e.getAction()){
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        touching = false;
                        break;
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View child = recyclerView.findChildViewUnder(dx, dy);
                if (child != null) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int position = lp.getViewAdapterPosition();
                    PhoneContact item = adapter.getItem(position);
                    String alpha = item == null ? "#" : item.getLetter();
                    indexerView.setSelected(alpha);
                }
            }
        });
        onDataLoaded(null);
    }

    /**
     * On the first call the adapter is created, and in mode 65537 with search allowed it gets a
     * search header whose clicks go to this fragment. Later calls only replace the rows, possibly
     * with null, as clearQuery does.
     */
    void onDataLoaded(ArrayList<PhoneContact> list) {
        if (adapter == null) {
            adapter = createAdapter(list);

            if (allowSearch && mode == 65537) {
                SearchViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_search_view, recyclerView, false);
                binding.setQuery(getString(R.string.hint_query_contact));
                binding.setClickListener(this);
                adapter.setHeaderView(binding.getRoot());
            }
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceAll(list);
        }
    }

    @Override
    public final void showNewContacts(ArrayList<PhoneContact> list) {
        if (getActivity() != null) {
            onDataLoaded(list);
        }
    }

    @Override
    public final void showPhoneContacts(ArrayList<PhoneContact> list) {
        if (getActivity() != null) {
            onDataLoaded(list);
        }
    }

    @Override
    public final void showPhoneNumbers(ArrayList<String> numbers) {
        if (getActivity() != null) {
            // The given strings become the indexer's letters, and the first one is highlighted.
            String[] letters = new String[numbers.size()];
            indexerView.setLetters(numbers.toArray(letters));
            indexerView.setSelected(0);
        }
    }

    @Override
    public final void showFriends(ArrayList<Friend> list) {
        if (getActivity() != null) {
            // Only the first friend in the list is examined, and the contact check runs first. A
            // friend who is already a contact and also inactive therefore gets only the "already a
            // contact" toast.
            if (list != null) {
                Friend friend = list.get(0);
                if (friend.getIsContact() == 1) { // 已经是好友
                    ((BaseActivity) getActivity()).showToast("已是联系人", Toast.LENGTH_SHORT);
                } else if (friend.getActivated() == 0) { // 是否已激活
                    ((BaseActivity) getActivity()).showToast("当前用户未激活", Toast.LENGTH_LONG);
                } else {
                    // Request code 1 opens the add-friend screen for a result.
                    startActivityForResult(AddFriendActivity.newIntent(getContext(), friend), 1);
                }
            }
        }
    }

    @Override
    public final void setLoading(boolean loading) {
        if (getActivity() != null) {
            if (loading) {
                // One dialog is created and then re-shown on later loads instead of being rebuilt.
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(getContext(), null, getString(R.string.loading));
                } else {
                    progressDialog.show();
                }
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        // The progress view appears only if loading lasts 1000 ms. The runnable is created once
        // and reused, so removeCallbacks cancels the same instance that was posted.
        if (loading) {
            if (loadingRunnable == null) {
                loadingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setProgressVisible(true);
                    }
                };
            }
            loadingView.postDelayed(loadingRunnable, 1000);
        } else {
            loadingView.removeCallbacks(loadingRunnable);
            loadingView.setProgressVisible(false);
        }
    }

    @Override
    public final void showError(String message) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(message, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ((BaseActivity) getActivity()).hideSoftInput();
    }

    @Override
    public void onDetach() {
        // Loading UI is stopped and the dialog dismissed before the presenters are released and
        // dropped, so the fields are null after detach.
        onLoadingChanged(false);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (phoneView != null) {
            phoneView.release();
            phoneView = null;
        }
        if (operationView != null) {
            operationView.release();
            operationView = null;
        }
        super.onDetach();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(View view, int position, int id) {

    }

}
