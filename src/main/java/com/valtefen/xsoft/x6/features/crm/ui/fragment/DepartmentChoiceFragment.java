/*
 * Shows one level of a department tree as a selectable list and reports taps to the hosting
 * activity through DepartmentSelectListener. The list comes from the "data" argument given to
 * newInstance. When there are no arguments, it comes from the state that onSaveInstanceState
 * wrote. onCreateView inflates the view and loads the list only once, and later calls return the
 * same root view. After a tap on the check button or a row, the listener receives the currently
 * selected department, or null when none is selected. A tap on a row that has child departments
 * also asks the listener to expand it.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.features.crm.adapter.DepartmentAdapter;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.DividerDecoration;
import com.android.common.views.LoadingView;

import java.util.ArrayList;

/**
 * 选择部门列表
 */
public final class DepartmentChoiceFragment extends BaseFragment
        implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Bundle kept from onCreate so that loadData can fall back to it when the fragment has no
     * arguments.
     */
    private Bundle savedState;

    /**
     * Inflated once and reused, so the adapter, list and selection survive repeated onCreateView
     * calls.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private LoadingView loadingView;

    private DepartmentAdapter adapter;

    /**
     * Stays null when the activity does not implement the interface. In that case check-button
     * taps still toggle the selection, but row taps do nothing.
     */
    private DepartmentSelectListener listener;

    /**
     * 创建部门选择页面
     *
     * @param departments 部门列表
     * @return 部门选择页面
     */
    public static DepartmentChoiceFragment newInstance(ArrayList<Department> departments) {
        Bundle args = new Bundle();
        // The "data" key is shared with onSaveInstanceState and loadData, which read the same list
        // back.
        args.putParcelableArrayList("data", departments);

        DepartmentChoiceFragment fragment = new DepartmentChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Implementing the interface is optional for the activity, unlike the casts in the other
        // choice fragments.
        if (activity instanceof DepartmentSelectListener) {
            this.listener = (DepartmentSelectListener) activity;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is saved only when there are no arguments, because loadData reads the arguments
        // first whenever they exist.
        if (adapter != null && getArguments() == null) {
            outState.putParcelableArrayList("data", adapter.items);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                          @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflation, view setup and loading run only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chioce_department, container, false);
            initRecyclerView();
            loadData();
        }

        return rootView;
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerDecoration(
                getResources().getDimension(R.dimen.divider_height),
                getResources().getColor(R.color.d9d9d9)));
    }

    /**
     * 加载数据
     */
    private void loadData() {
        ArrayList<Department> departments;
        Bundle args = getArguments();
        // Arguments take priority over saved state. With neither, null reaches the adapter.
        if (args != null) {
            departments = args.getParcelableArrayList("data");
        } else if (savedState != null) {
            departments = savedState.getParcelableArrayList("data");
        } else {
            departments = null;
        }
        loadDepartments(departments);
    }

    /**
     * 加载列表数据
     */
    private void loadDepartments(ArrayList<Department> departments) {
        // The first call creates the adapter. A level the activity hands in (with arguments) ends
        // loading at once; the first level keeps its progress until the activity's load replaces it.
        if (adapter == null) {
            adapter = new DepartmentAdapter(getContext(), departments);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
            if (getArguments() != null) {
                loadingView.setProgressVisible(false);
                updateEmptyView(getString(R.string.toast_empty_data));
            }
        } else {
            adapter.replaceAll(departments);
            updateEmptyView(getString(R.string.toast_empty_data));
        }
    }

    /**
     * 更新空列表背景
     */
    private void updateEmptyView(String message) {
        // An empty adapter leaves the loading view showing the message. Otherwise the loading view
        // is hidden so the list shows.
        if (adapter.isEmpty()) {
            loadingView.setMessage(message);
        } else {
            loadingView.hide();
        }
    }

    @Override
    public void onItemClick(View view, int position, int groupPosition) {
        // The check button toggles the tapped row. Any other view id is handled as a tap on the
        // row itself.
        switch (view.getId()) {
            case R.id.btn_check:
                adapter.toggleSelection(position);
                if (listener != null) {
                    // A negative selectedPosition means nothing is selected, and the listener then
                    // receives null.
                    int selectedPosition = adapter.selectedPosition;
                    listener.onDepartmentSelected(selectedPosition >= 0 ? adapter.getItem(selectedPosition) : null);
                }
                break;
            default:
                Department department = adapter.getItem(position);
                if (listener != null) {
                    // A parent department does not toggle the tapped row. Instead it toggles the
                    // currently selected position and asks the activity to show the children. For
                    // example, with row 2 selected, tapping a parent at row 4 toggles row 2 and
                    // expands row 4. A leaf department toggles its own row.
                    if (department.getChildCount() > 0) {
                        adapter.toggleSelection(adapter.selectedPosition);
                        listener.onDepartmentExpanded(department);
                    } else {
                        adapter.toggleSelection(position);
                    }
                    int selectedPosition = adapter.selectedPosition;
                    listener.onDepartmentSelected(selectedPosition >= 0 ? adapter.getItem(selectedPosition) : null);
                }
                break;
        }
    }

    /**
     * 部门选择监听
     */
    public interface DepartmentSelectListener {

        /**
         * 部门包含子部门回调
         *
         * @param parent 父部门
         */
        void onDepartmentExpanded(Department parent);

        /**
         * 部门选择回调
         * @param selectedDepartment 选中部门
         */
        void onDepartmentSelected(Department selectedDepartment);

        /**
         * 获取当前选中部门
         */
        Department getSelectedDepartment();
    }
}
