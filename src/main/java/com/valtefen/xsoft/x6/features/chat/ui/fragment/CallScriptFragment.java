/*
 * Shows a horizontal strip of call-script categories above a vertical, paged list of scripts for
 * the selected category, for one contact and one script type. Categories come from the fragment
 * arguments. Scripts are fetched by CallScriptListPresenter, which answers through the
 * CallScriptListView callbacks showScripts, showError and onLoadingChanged. Selecting a category
 * resets pageIndex to 0 and loads page 0, while scrolling to the end loads the next page;
 * setScripts replaces the list for page 0 and appends for later pages. A chosen script or a back
 * press goes to the OnScriptActionListener, and the add row opens the script manager, whose
 * RESULT_OK answer reloads page 0.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.script.CallScript;
import com.valtefen.xsoft.x6.entity.script.CallScriptClass;
import com.valtefen.xsoft.x6.features.chat.adapter.CallScriptAdapter;
import com.valtefen.xsoft.x6.features.chat.callscript.CallScriptListPresenter;
import com.valtefen.xsoft.x6.features.chat.ui.view.CallScriptListView;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.adapter.OnLoadMoreListener;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.DividerDecoration;
import com.android.common.views.LoadingView;

import java.util.ArrayList;
import java.util.List;

public final class CallScriptFragment extends BaseFragment implements View.OnClickListener, CallScriptListView {

    public static final int MODE_ADD = 0;
    public static final int MODE_EDIT = 1;
    public static final int MODE_DELETE = 2;

    /**
     * Request code for the script manager screen; a RESULT_OK answer under this code makes
     * onActivityResult reload page 0 of the selected category.
     */
    private static final int REQUEST_ADD_SCRIPT = 0x101;

    /**
     * Inflated once and kept, so later onCreateView calls return the same hierarchy with its
     * adapters and scroll position instead of rebuilding it.
     */
    private View rootView;
    private View backButton;
    private TextView addScriptHint;
    private RecyclerView classList;
    RecyclerView scriptList;
    private ClassAdapter classAdapter;
    private CallScriptAdapter scriptAdapter;

    private LoadingView loadingView; //状态View

    OnScriptActionListener listener; //菜单事件监听器
    private Bundle savedState;

    /**
     * When true the script list gets layout weight 1, so it takes the remaining height of its
     * LinearLayout parent.
     */
    boolean expanded = false;
    /**
     * Page currently requested. It is raised before a load-more request and lowered again if that
     * request fails, so the next scroll asks for the same page: at page 2 a scroll requests 3, and
     * an error sets it back to 2.
     */
    int pageIndex = 0;
    /**
     * Chooses the presenter call in loadScripts: 0 calls loadPersonalList, 1 calls
     * loadBusinessList and 2 calls loadStandardList; any other value loads nothing. It is also
     * copied into the script adapter's viewMode, and 0 adds the hint header.
     */
    private int scriptType /*话术类型 */;
    private Contacts contacts; //当前聊天的联系人
    private CallScriptListPresenter presenter; //数据获取与业务处理

    /**
     * Packs the arguments that onCreate and onCreateView read back; the keys, including the
     * "isExpended" spelling, must match on both sides.
     */
    public static CallScriptFragment newInstance(int type, ArrayList<CallScriptClass> data, Contacts contacts, boolean expanded) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("isExpended", expanded);
        args.putParcelableArrayList("data", data);
        args.putParcelable("contact", contacts);
        CallScriptFragment fragment = new CallScriptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;

        // Created before the arguments are read; it receives this fragment as its view and is
        // released in onDestroy.
        presenter = new CallScriptListPresenter(this);
        Bundle args = getArguments();
        if(args != null) {
            scriptType = args.getInt("type", 0);
            expanded = args.getBoolean("isExpended");
            contacts = args.getParcelable("contact");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Views are built only on the first call, so a repeated call adds no second scroll
        // listener or item decoration to the same lists.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_call_script_tab_expanded, container, false);
            loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
            backButton = rootView.findViewById(R.id.btn_back);
            // Change animations are turned off below so that selection updates sent through
            // notifyItemChanged switch the check mark in place.
            classList = (RecyclerView) rootView.findViewById(R.id.list_script_class);
            ((SimpleItemAnimator) classList.getItemAnimator()).setSupportsChangeAnimations(false); //禁用更新动画
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            linearLayoutManager.setAutoMeasureEnabled(true);
            classList.setLayoutManager(linearLayoutManager);
            backButton.setOnClickListener(this);

            scriptList = (RecyclerView) rootView.findViewById(R.id.list_script_view);
            scriptList.addItemDecoration(new DividerDecoration(getContext()));
            if(expanded) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scriptList.getLayoutParams();
                layoutParams.weight = 1;
                scriptList.setLayoutParams(layoutParams);
            }
            LinearLayoutManager scriptListLayoutManager = new LinearLayoutManager(getContext());
            scriptListLayoutManager.setAutoMeasureEnabled(true);
            scriptList.setLayoutManager(scriptListLayoutManager);

            if (scriptType == 0) { //个人话术页添加顶部提示文本
                addScriptHint = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_add_call_script, scriptList, false); //新增话术tips
            }

            scriptList.addOnScrollListener(new OnLoadMoreListener() {
                @Override
                public final void onLoadMore() {
                    // The prefix increment raises pageIndex before the request, so the presenter
                    // gets the next page number and the result is appended rather than replacing
                    // the list.
                    loadScripts(++pageIndex);
                }
            });

            // Creates the script adapter with no data before the categories are set, because
            // setScriptClasses starts a load whose result reaches setScripts and must land in the
            // replace or append branch of an existing adapter.
            setScripts(null);
            // Reads the arguments without a null check, which relies on newInstance having set
            // them; the given categories are shown and the first one is selected.
            setScriptClasses(getArguments().getParcelableArrayList("data"));
        }
        return rootView;
    }

    //初始化分类与话术列表
    private void initViews() {
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
        backButton = rootView.findViewById(R.id.btn_back);
        classList = (RecyclerView) rootView.findViewById(R.id.list_script_class);
        ((SimpleItemAnimator) classList.getItemAnimator()).setSupportsChangeAnimations(false); //禁用更新动画
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        classList.setLayoutManager(linearLayoutManager);
        backButton.setOnClickListener(this);

        scriptList = (RecyclerView) rootView.findViewById(R.id.list_script_view);
        scriptList.addItemDecoration(new DividerDecoration(getContext()));
        if(expanded) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scriptList.getLayoutParams();
            layoutParams.weight = 1;
            scriptList.setLayoutParams(layoutParams);
        }
        LinearLayoutManager scriptListLayoutManager = new LinearLayoutManager(getContext());
        scriptListLayoutManager.setAutoMeasureEnabled(true);
        scriptList.setLayoutManager(scriptListLayoutManager);

        if (scriptType == 0) { //个人话术页添加顶部提示文本
            addScriptHint = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_add_call_script, scriptList, false);
        }

        scriptList.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore() {
                loadScripts(++pageIndex);
            }
        });

        setScripts(null);
    }

    //加载分类数据
    private void reloadClasses() {
        setScriptClasses(getArguments().getParcelableArrayList("data"));
    }

    private void showEmptyState(int res, String msg) {
        // If AppUtils.isInvalid(scriptAdapter) is true, the icon and message are shown in the
        // loading view; otherwise the loading view is hidden so the loaded rows are visible.
        if (AppUtils.isInvalid(scriptAdapter)) {
            loadingView.setMessageWithIcon(res, msg);
        } else {
            loadingView.hide();
        }
    }

    private void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            if (getContext() != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scriptList.getLayoutParams();
                    if (expanded) {
                        layoutParams.weight = 1;
                    } else {
                        layoutParams.weight = 0;
                    }
                    scriptList.setLayoutParams(layoutParams);
            }
        }
    }

    //刷新话术列表
    private void setScripts(List<CallScript> data) {
        // The first call builds the adapter and its click handling; every later call only changes
        // its data.
        if(scriptAdapter == null) {
            scriptAdapter = new CallScriptAdapter(getContext(), data);
            scriptAdapter.viewMode = scriptType;
            scriptAdapter.itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(View view, int position, int viewType) {
                    // View type 1 is the add row, which opens the script manager for the selected
                    // category and contact. Any other row passes the script's content to the
                    // listener, and nothing happens when no listener is set.
                    switch (viewType) {
                        case 1: //新增话术
                            startActivityForResult(CallScriptManagerFragment.newIntent(getContext(), classAdapter.getSelectedClass(), contacts), REQUEST_ADD_SCRIPT);
                            break;
                        default:
                            CallScript script = (CallScript) scriptAdapter.getItem(position);
                            if(listener != null) {
                                listener.onScriptChosen(script.getContent());
                            }
                            break;
                    }
                }
            };
            scriptList.setAdapter(scriptAdapter);
        } else {
            // Page 0 or below replaces the whole list and then refreshes the empty state; later
            // pages are appended and leave the empty state untouched.
            if(pageIndex <= 0) { //替换数据
                // The hint header is attached only on the type 0 page and only when
                // AppUtils.isInvalid(classAdapter) is false.
                if(scriptType == 0 && !AppUtils.isInvalid(classAdapter)) { //个人话术页的顶部显示提示
                    scriptAdapter.extraView = addScriptHint;
                }
                scriptAdapter.replaceAll(data);
                showEmptyState(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
            } else { //添加更多数据
                scriptAdapter.addAll(data);
            }
        }
    }

    /*
    * 设置话术分类数据
    * */
    public final void setScriptClasses(ArrayList<CallScriptClass> data) {
        // Does nothing while the fragment has no context, since both adapters and getString need
        // one.
        if(getContext() != null) {
            if(classAdapter == null) {
                classAdapter = new ClassAdapter(getContext(), data);
                // Clicking a category selects it, updates the type 0 hint with its name, resets
                // pageIndex to 0 and loads page 0.
                classAdapter.itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public final void onItemClick(View view, int position, int extra) {
                        CallScriptClass clazz = (CallScriptClass) classAdapter.getItem(position);
                        boolean changed = classAdapter.setSelectedPosition(position); //设置选中分类
                        if (scriptType == 0) { //我的话术显示新增话术提示
                            addScriptHint.setVisibility(View.VISIBLE);
                            addScriptHint.setText(getString(R.string.format_call_script_add_edit, clazz.getName()));
                        }
                        // Reset before setScripts(null) so that call takes the replace branch and
                        // clears the old category's rows instead of going to addAll.
                        pageIndex = 0;
                        // Clicking the category that is already selected keeps the current rows
                        // visible while page 0 reloads.
                        if (changed) { //分类变更时清空列表
                            setScripts(null);
                        }
                        loadScripts(pageIndex); //加载选中分类下的话术
                    }
                };
                classList.setAdapter(classAdapter);
            } else {
                classAdapter.replaceAll(data);
                if (AppUtils.isInvalid(classAdapter)) { //分类为空时显示“暂无数据”
                    loadingView.setMessageWithIcon(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
                }
            }
            //缺省选中首个分类
            if (!classAdapter.isEmpty()) {
                classAdapter.setSelectedPosition(0);
                pageIndex = 0;
                loadScripts(0);
                CallScriptClass category = classAdapter.getSelectedClass();
                // addScriptHint exists here because onCreateView inflates it for type 0 before it
                // first calls this method.
                if (scriptType == 0) { //我的话术
                    addScriptHint.setVisibility(View.VISIBLE);
                    addScriptHint.setText(getString(R.string.format_call_script_add_edit, category.getName()));
                }
            }
        }
    }

    //获取选中的分类下的话术列表
    private void loadScripts(int page) {
        // With no selected category (position -1) no request is made.
        CallScriptClass clazz = classAdapter.getSelectedClass();
        if (clazz != null) {
            switch (scriptType) {
                case 0:
                    presenter.loadPersonalList(page, clazz.getId(), contacts);
                    break;
                case 1:
                    presenter.loadBusinessList(page, clazz.getId(), contacts);
                    break;
                case 2:
                    presenter.loadStandardList(page, clazz.getId(), contacts);
                    break;
            }
        }
    }

    @Override
    public final void showScripts(ArrayList<CallScript> data) {
        setScripts(data);
        // A null result after a load-more undoes the increment, as showError does, so the failed
        // page can be requested again.
        if (data == null && pageIndex > 0) { //加载失败恢复页索引
            pageIndex--;
        }
    }

    @Override
    public final void showError(String error) {
        if (pageIndex > 0) { //加载失败恢复页索引
            pageIndex--;
        }
        showEmptyState(R.drawable.ic_loading_data_failed, error);
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        // Shows or hides the loading view's progress indicator as the presenter starts and
        // finishes a request.
        loadingView.setProgressVisible(loading);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                if(listener != null) {
                    listener.onBackClick();
                }
                break;
        }
    }

    private void setListener(OnScriptActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the add request triggers a reload; any other result leaves
        // the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_SCRIPT:
                    // Page 0 of the current category is fetched again and, through setScripts,
                    // replaces the rows on screen.
                    pageIndex = 0;
                    loadScripts(0);
                    break;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The presenter is released before the base class is destroyed and the reference is
        // dropped; the null check keeps a second call from releasing it again.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * Callbacks to the host: onScriptChosen receives the chosen script's content and onBackClick
     * receives the back button press.
     */
    public interface OnScriptActionListener {
        void onAddScriptClick(); //新增话术

        void onScriptChosen(CharSequence contents); //选择话术

        void onBackClick(); //关闭面板
    }

    //分类
     static final class ClassAdapter extends BaseRecyclerAdapter {

        /**
         * -1 means no category is selected, so getSelectedClass returns null and loadScripts skips
         * the request.
         */
        private int selectedPosition = -1;

        public ClassAdapter(Context context, List<CallScriptClass> data) {
            super(context, data);
        }

        //设置选中的项
        public final boolean setSelectedPosition(int position) {
            boolean changed = false;
            // Both the old and the new row are refreshed so their check marks rebind, and the
            // method returns true only on a real change. With 2 selected, choosing 5 notifies rows
            // 2 and 5 and returns true; choosing 5 again notifies nothing and returns false.
            if (this.selectedPosition != position) {
                int lastSelectedPosition = this.selectedPosition;
                this.selectedPosition = position;
                if (lastSelectedPosition >= 0) { //取消上一项选中
                    notifyItemChanged(lastSelectedPosition);
                }
                notifyItemChanged(position); //选中此项
                changed = true;
            }
            return changed;
        }

        public final CallScriptClass getSelectedClass() {
            return selectedPosition >= 0 ? (CallScriptClass) getItem(selectedPosition) : null;
        }

        private int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public final BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_call_script_class_item, parent, false);
            return new ClassViewHolder(view);
        }

        @Override
        public final void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
            ClassViewHolder viewHolder = (ClassViewHolder) holder;
            //noinspection ConstantConditions
            CallScriptClass clazz = (CallScriptClass) getItem(position);
            viewHolder.nameView.setText(clazz.getName());
            // A row is checked only when it is the selected position, which is why
            // setSelectedPosition notifies both the old and the new row.
            viewHolder.nameView.setChecked(selectedPosition == position);
        }

        private ClassViewHolder createClassViewHolder(ViewGroup parent) {
            View view = inflater.inflate(R.layout.list_call_script_class_item, parent, false);
            return new ClassViewHolder(view);
        }

        private void bindClassViewHolder(ClassViewHolder viewHolder, int position) {
            CallScriptClass clazz = (CallScriptClass) getItem(position);
            viewHolder.nameView.setText(clazz.getName());
            viewHolder.nameView.setChecked(selectedPosition == position);
        }
    }

    /**
     * Holds the CheckedTextView that shows a category name and its selected state.
     */
    static final class ClassViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

         CheckedTextView nameView;

        public ClassViewHolder(View itemView) {
            super(itemView);
            nameView = (CheckedTextView) itemView.findViewById(R.id.tv_class_name);
        }

    }
}
