/*
 * Shows one call-script class's personal scripts for a contact as a paged list, and lets the user
 * add, edit, delete and drag-reorder them. Pages come from CallScriptListPresenter through
 * showScripts and showError, and currentPage decides whether a page replaces or extends the list.
 * Delete and sort requests go through PersonalCallScriptPresenter, which answers in showResult and
 * showSortResult. Reordering happens inside an action mode that flips the adapter's dragEnabled
 * flag, so rows rebind with a draggable layout. Any successful change sets RESULT_OK on the host
 * activity so the caller knows to reload.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.script.CallScript;
import com.valtefen.xsoft.x6.entity.script.CallScriptClass;
import com.valtefen.xsoft.x6.features.chat.swipe.ItemMoveListener;
import com.valtefen.xsoft.x6.features.chat.swipe.SwipeMoveCallback;
import com.valtefen.xsoft.x6.features.chat.swipe.SwipeViewHolder;
import com.valtefen.xsoft.x6.features.chat.callscript.CallScriptListPresenter;
import com.valtefen.xsoft.x6.features.chat.callscript.PersonalCallScriptPresenter;
import com.valtefen.xsoft.x6.features.chat.ui.view.CallScriptListView;
import com.valtefen.xsoft.x6.features.chat.ui.view.ResultView;
import com.valtefen.xsoft.x6.features.main.NoActionBarFragmentActivity;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.android.common.adapter.BaseRecyclerAdapter.BaseViewHolder;
import com.android.common.adapter.BaseRecyclerAdapter.OnItemClickListener;
import com.android.common.adapter.LoadMoreRecyclerAdapter;
import com.android.common.adapter.OnLoadMoreListener;
import com.android.common.fragment.BaseFragment;
import com.android.common.listener.ItemTouchListener;
import com.android.common.util.DividerDecoration;
import com.android.common.util.ToastUtil;
import com.android.common.views.LoadingView;
import com.android.common.widget.SlideItemLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CallScriptManagerFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, ResultView,
        CallScriptListView, OnItemClickListener {

    /**
     * Built once and reused, so onCreateView only inflates, wires views and restores state the
     * first time it runs for this fragment instance.
     */
    private View rootView;
    Toolbar toolbar;
    private TextView toolbarTitle;
    AppSwipeRefreshLayout refreshLayout;
    private LoadingView loadingView;
    View addButton;
    private TextView addTextView;

    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    CallScriptAdapter adapter;
    private CallScriptListPresenter presenter;
    PersonalCallScriptPresenter deletePresenter;
    private ProgressDialog progressDialog;

    /**
     * Zero-based page index. Page 0 replaces the adapter contents in setData, and any higher page
     * is appended to them.
     */
    int currentPage = 0;
    CallScriptClass callScript;
    private Contacts contact;

    /**
     * Kept from onCreate because restoreState runs later, from onCreateView, and needs the saved
     * bundle there.
     */
    private Bundle savedState;

    private MenuItem manageMenuItem;
    ActionMode actionMode;

    /**
     * Passed to startActivityForResult and matched in onActivityResult, where an added script is
     * inserted at the top of the list.
     */
    private static final int REQUEST_ADD = 257;
    private static final int REQUEST_EDIT = 258;

    /**
     * Packs the contact and the script class under the keys "contact" and "data", which onCreate
     * reads back, and hosts the fragment in NoActionBarFragmentActivity.
     */
    public static Intent newIntent(Context context, CallScriptClass scriptClass, Contacts contact) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("contact", contact);
        bundle.putParcelable("data", scriptClass);
        return NoActionBarFragmentActivity.newIntent(context, CallScriptManagerFragment.class, bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        presenter = new CallScriptListPresenter(this);
        Bundle params = getArguments();
        if (params != null) {
            callScript = params.getParcelable("data");
            contact = params.getParcelable("contact");
        }
        // The screen needs both the class (for its id and name) and the contact (for loading), so
        // the host activity is closed when either is missing.
        if (callScript == null || contact == null) {
            getActivity().finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            // Saving the loaded rows and the page index lets restoreState rebuild the list after
            // recreation without fetching everything again.
            outState.putParcelableArrayList("data", adapter.items);
        }
        outState.putInt("currentPage", currentPage);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_call_script_manager, container, false);
            initViews();
            restoreState();
        }
        return rootView;
    }

    private void initViews() {
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        loadingView = rootView.findViewById(R.id.v_loading);
        addButton = rootView.findViewById(R.id.btn_add);
        addTextView = rootView.findViewById(R.id.tv_add);
        recyclerView = rootView.findViewById(R.id.recycler_view);

        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        recyclerView.addOnItemTouchListener(new ItemTouchListener());
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        toolbarTitle.setText(callScript.getName());
        addTextView.setText(getString(R.string.format_call_script_add, callScript.getName()));

        // The click listener below does not check which item was tapped, so any toolbar menu item
        // click starts the reorder action mode.
        manageMenuItem = toolbar.getMenu().add(R.string.manager);
        manageMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActionMode();
                return true;
            }
        });

        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // currentPage is advanced before the request. showScripts and showError step
                // it back when the page brings nothing, so the next scroll asks for the same page
                // again.
                loadPage(++currentPage);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(CallScriptAddFragment.newIntentById(getContext(),
                        callScript.getId(), callScript.getName()), REQUEST_ADD);
            }
        });

        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * With no saved state, an empty adapter is created first so later setData calls have one to
     * fill, then page 0 is requested. With saved state, the page and rows come back, and the list
     * is refetched only when nothing was saved.
     */
    private void restoreState() {
        if (savedState == null) {
            setData(null);
            onRefresh();
        } else {
            currentPage = savedState.getInt("currentPage");
            ArrayList<CallScript> data = savedState.getParcelableArrayList("data");
            setData(data);
            if (data == null || data.isEmpty()) {
                onRefresh();
            }
        }
    }

    /**
     * When AppUtils.isInvalid rejects the adapter, the loading view shows the empty icon with the
     * message. Otherwise the loading view is hidden so the rows show.
     */
    private void showEmptyView(String emptyMessage) {
        if (AppUtils.isInvalid(adapter)) {
            loadingView.setMessageWithIcon(R.drawable.ic_empty_data, emptyMessage);
        } else {
            loadingView.hide();
        }
    }

    /**
     * The first call only creates and attaches the adapter, even with null data. Later calls use
     * currentPage: after onRefresh (page 0) the rows are replaced, and after a scroll to page 1
     * they are appended and the empty state is rechecked.
     */
    private void setData(ArrayList<CallScript> data) {
        if (adapter == null) {
            adapter = new CallScriptAdapter(getContext(), data);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            if (currentPage > 0) {
                adapter.addAll(data);
                String emptyMessage = getString(R.string.toast_empty_data);
                showEmptyView(emptyMessage);
            } else {
                adapter.replaceAll(data);
            }
        }
    }

    /**
     * The parameter shadows the field, so the page requested is the one passed in. The class id
     * and the contact decide which personal list is loaded.
     */
    private void loadPage(int currentPage) {
        if (callScript != null) {
            presenter.loadPersonalList(currentPage, callScript.getId(), contact);
        }
    }

    /**
     * The callback is built on the first call and reused for every later action mode.
     */
    private void startActionMode() {
        if (actionModeCallback == null) {
            actionModeCallback = new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    actionMode = mode;
                    if (deletePresenter == null) {
                        deletePresenter = new PersonalCallScriptPresenter(CallScriptManagerFragment.this);
                    }
                    TextView titleTextView = (TextView) LayoutInflater.from(getContext())
                            .inflate(R.layout.abc_toolbar_title, null);
                    titleTextView.setText(callScript.getName());
                    mode.setCustomView(titleTextView);

                    // A single "save" action. Tapping it sends the current row order to the
                    // presenter.
                    menu.add("保存")
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                    // 这几个操作影响RecyclerView中的item
                    adapter.dragEnabled = true;
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();
                    if (first >= 0) {
                        adapter.notifyItemRangeChanged(first, last - first + 1);
                    }
                    // Pull-to-refresh is disabled so a reload can't replace the list in the middle
                    // of a reorder, and the add button is hidden while sorting.
                    refreshLayout.setEnabled(false);
                    addButton.setVisibility(View.GONE);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Returning false tells the framework the menu was not changed, so no redraw
                    // is needed.
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    // Sends the class id with the rows in their dragged order, whose sort values
                    // swapItems has already exchanged. The action mode stays open until
                    // showSortResult reports success.
                    if (!AppUtils.isInvalid(adapter)) {
                        deletePresenter.sortScripts(callScript.getId(), adapter.items);
                    }

                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // Undoes onCreateActionMode: clearing the flag and rebinding the visible rows
                    // switches them back to the normal layout, and refresh and the add button
                    // return.
                    actionMode = null;

                    adapter.dragEnabled = false;
                    refreshLayout.setEnabled(true);
                    // 通知更新RecyclerView中的item
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();
                    if (first >= 0) {
                        adapter.notifyItemRangeChanged(first, last - first + 1);
                    }
                    addButton.setVisibility(View.VISIBLE);
                }
            };
        }

        toolbar.startActionMode(actionModeCallback);
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes setData replace the rows instead of appending to them.
        currentPage = 0;
        loadPage(0);
    }

    @Override
    public void onItemClick(View v, int position, int itemViewType) {
        // The clicked view's id picks the action: the row's tool delete button deletes the script,
        // and any other view opens it for editing in CallScriptAddFragment.
        CallScript script = (CallScript) adapter.getItem(position);
        switch (v.getId()) {
            case R.id.btn_tool_delete:// 删除
                // The position is kept so showResult can remove that row once the presenter
                // answers.
                pendingDeletePosition = position;
                deletePresenter.deleteScript(script.getId());
                break;
            default:// 单击
                startActivityForResult(CallScriptAddFragment.newIntent(getContext(),
                        script, callScript.getName()), REQUEST_EDIT);
                break;
        }
    }

    @Override
    public void showScripts(ArrayList<CallScript> data) {
        setData(data);

        if (data == null && currentPage > 0) {
            --currentPage;
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showMessage(getContext(), errorMsg, Toast.LENGTH_SHORT);
        if (currentPage > 0) {
            --currentPage;
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (isLoading) {
            if (refreshLayout.isRefreshing() || adapter.loading) {
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setProgressVisible(true);
            }
        } else {
            refreshLayout.setRefreshing(false);
            loadingView.setProgressVisible(false);
            adapter.setLoading(false);
        }
    }

    /**
     * Position of the row whose delete request is in flight. A value of -1 means no delete is
     * pending.
     */
    private int pendingDeletePosition = -1;

    @Override
    public void showResult(boolean success, String message) {
        if (pendingDeletePosition >= 0) {
            if (success) {
                adapter.remove(pendingDeletePosition);
            }
            pendingDeletePosition = -1;
        }
        ToastUtil.showMessage(getContext(), message, Toast.LENGTH_SHORT);
        if (success) {
            if (actionMode != null) {
                actionMode.finish();
            }
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void showSortResult(boolean success, String message) {
        ToastUtil.showMessage(getContext(), message, Toast.LENGTH_SHORT);
        if (success) {
            if (actionMode != null) {
                actionMode.finish();
            }
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage(getString(R.string.waiting));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(true);
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_ADD:
                if (adapter == null || data == null) return;
                CallScript newScript = data.getParcelableExtra("resultData");
                adapter.add(0, newScript);
                getActivity().setResult(Activity.RESULT_OK);
                break;
        }
    }

    @Override
    public void onDestroy() {
        showProgress(false);

        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (deletePresenter != null) {
            deletePresenter.release();
            deletePresenter = null;
        }
        super.onDestroy();
    }

    /**
     * Created lazily by startActionMode and reused across action modes.
     */
    private ActionMode.Callback actionModeCallback;

    /**
     * One holder serves both row layouts. Some views exist in only one layout, which is why the
     * buttons are null-checked before listeners are set.
     */
    static final class CallScriptHolder extends BaseViewHolder implements SwipeViewHolder {
        LinearLayout contentLayout;
        TextView contentText;
        View deleteButton;
        View toolDeleteButton;
        View dragHandle;
        LinearLayout toolsLayout;

        public CallScriptHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.ll_content);
            contentText = itemView.findViewById(R.id.tv_content);
            deleteButton = itemView.findViewById(R.id.btn_delete);
            toolDeleteButton = itemView.findViewById(R.id.btn_tool_delete);
            dragHandle = itemView.findViewById(R.id.btn_drag);
            toolsLayout = itemView.findViewById(R.id.ll_tools);

            if (deleteButton != null) {
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SlideItemLayout) CallScriptHolder.this.itemView).slideTo(1.0f);
                    }
                });
            }
            if (toolDeleteButton != null) {
                toolDeleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A static nested class can't reach the fragment, so this call goes to the
                        // inherited holder method. It passes the tool delete button, whose id the
                        // fragment's onItemClick uses to choose delete over edit.
                        onItemClick(v, getAdapterPosition(), getItemViewType());
                    }
                });
            }
        }

        /**
         * Swaps the content background while the row is being dragged, and onReleased below
         * restores the normal list background.
         */
        @Override
        public void onSelected() {
            // 拖拽Handle左侧背景
            contentLayout.setBackgroundResource(R.drawable.bg_call_script_manager_item_drag);
        }

        @Override
        public void onReleased() {
            // 拖拽Handle左侧背景
            contentLayout.setBackgroundResource(R.drawable.selector_list_item_white_bg);
        }
    }

    /**
     * An inner class, so it can read the fragment's adapter field when the touch helper is
     * attached.
     */
    final class CallScriptAdapter extends LoadMoreRecyclerAdapter
            implements ItemMoveListener {
        boolean dragEnabled = false;
        private static final int VIEW_TYPE_DRAGGABLE = 1;
        ItemTouchHelper itemTouchHelper;

        public CallScriptAdapter(Context context, List<? extends CallScript> items) {
            super(context, items);
        }

        @Override
        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            // Chosen by getDataItemViewType: draggable rows inflate the layout with the drag
            // handle, and all other rows inflate the normal layout.
            switch (viewType) {
                case VIEW_TYPE_DRAGGABLE:// 拖拽状态布局
                    itemView = inflater.inflate(R.layout.list_call_script_manager_item,
                            parent, false);
                    break;
                default:
                    itemView = inflater.inflate(R.layout.layout_call_script_manager_item,
                            parent, false);
            }
            return new CallScriptHolder(itemView);
        }

        private void setDragEnabled(boolean enabled) {
            dragEnabled = enabled;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Attachment happens during setAdapter, after the fragment's adapter field has been
            // assigned in setData, so the callback gets this adapter as its ItemMoveListener.
            ItemTouchHelper.Callback callback = new SwipeMoveCallback(adapter);
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

        @Override
        public void bindItemViewHolder(BaseViewHolder holder, int position) {
            final CallScriptHolder scriptHolder = (CallScriptHolder) holder;
            CallScript script = (CallScript) getItem(position);

            scriptHolder.contentText.setText(script.getTitle());

            // Only draggable rows get the handle listener. A press on the handle starts a drag
            // only while drag is enabled and the row's slide panel is closed. Returning false lets
            // the touch reach the other listeners too.
            if (scriptHolder.getItemViewType() == VIEW_TYPE_DRAGGABLE) {
                scriptHolder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (dragEnabled
                                && MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                            if (!((SlideItemLayout) scriptHolder.itemView).isPanelOpen()) {
                                itemTouchHelper.startDrag(scriptHolder);
                            }
                        }
                        return false;
                    }
                });
            }
        }

        @Override
        public int getDataItemViewType(int position) {
            // While dragEnabled is set, every data row reports the draggable type, which is why
            // toggling the flag and rebinding switches layouts.
            return dragEnabled ? VIEW_TYPE_DRAGGABLE : super.getDataItemViewType(position);
        }

        /**
         * Exchanges the two rows' sort values, then the rows themselves, so the sort values stay
         * in list order. With sorts 5 and 3: sort1=5^3=6, sort2=3^6=5, script1 gets 6^5=3 and
         * script2 gets 5.
         */
        @Override
        public void swapItems(int start, int end) {
            CallScript script1 = (CallScript) getItem(start);
            CallScript script2 = (CallScript) getItem(end);

            int sort1 = script1.getSort();
            int sort2 = script2.getSort();

            // 交换两个条目的排序值
            sort1 = sort1 ^ sort2;
            sort2 = sort2 ^ sort1;
            script1.setSort(sort1 ^ sort2);
            script2.setSort(sort2);

            Collections.swap(items, start, end);
            notifyItemMoved(start, end);
        }
    }

}
