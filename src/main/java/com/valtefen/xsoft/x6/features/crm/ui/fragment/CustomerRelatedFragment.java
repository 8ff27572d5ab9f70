/*
 * Shows a fixed four-column grid of fifteen entries for one customer, each opening a screen for
 * that customer, and checks a stored CRM permission path before acting on a tap. The customer
 * arrives in the arguments bundle from newInstance and is read in onCreate. onCreateView then uses
 * it to build every item's intent, so the arguments must be set before the view is created. Taps
 * come back through onItemClick, which looks the item up in the adapter by position and checks its
 * path. It then starts either the item's activity class or its prepared intent.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.crm.CrmItem;
import com.valtefen.xsoft.x6.features.crm.adapter.CrmItemAdapter;
import com.valtefen.xsoft.x6.features.crm.ui.activity.AddCustomerRecordActivity;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联列表
 */

public final class CustomerRelatedFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Inflated once and kept for the fragment's lifetime; onCreateView returns it as is when
     * non-null, so the grid, items and adapter are built only on the first call.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private CrmItemAdapter adapter;
    /**
     * Must be non-null by the time onCreateView builds the items, since every item intent reads it
     * or its id.
     */
    private Customer customer;

    /**
     * Stores the customer under the "user" key that onCreate reads back.
     */
    public static CustomerRelatedFragment newInstance(Customer customer) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("user", customer);
        CustomerRelatedFragment fragment = new CustomerRelatedFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the customer stays null.
        if (getArguments() != null) {
            customer = getArguments().getParcelable("user");
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Later calls, for example after the fragment's view is torn down and recreated, skip this
        // block and reuse the same view, adapter and items.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_customer_detail_related, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            // Four columns: the fifteen items fill three full rows and a fourth row of three.
            layoutManager = new GridLayoutManager(getContext(), 4);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new DividerDecoration(getContext()));

            // Each item gets a label, an icon, a ready-built intent and a /m/customer path string;
            // the web entries pass an H5 hash route, which createWebIntent turns into a
            // CustomerWebFragment page for this customer.
            List<CrmItem> items = new ArrayList<>();
            items.add(new CrmItem("资料", R.drawable.ic_customer_detail_information,
                    CustomerInfoFragment.createCustomerIntent(getContext(), customer), "/m/customer/profile"));
            items.add(new CrmItem("量房", R.drawable.ic_customer_detail_measure,
                    createWebIntent("量房", "H5-client/#/house-survey"), "/m/customer/application/house-survey"));
            items.add(new CrmItem("设计", R.drawable.ic_customer_detail_design,
                    createWebIntent("设计", "H5-client/#/design"), "/m/customer/application/design"));
            items.add(new CrmItem("报价", R.drawable.ic_customer_detail_quoted_price,
                    createWebIntent("报价", "H5-client/#/price"), "/m/customer/application/price"));
            items.add(new CrmItem("合同", R.drawable.ic_customer_detail_contract,
                    createWebIntent("合同", "H5-client/#/contract"), "/m/customer/application/contract"));
            items.add(new CrmItem("材料", R.drawable.ic_customer_detail_material,
                    createWebIntent("材料", "H5-client/#/material"), "/m/customer/application/materials"));
            items.add(new CrmItem("施工", R.drawable.ic_customer_detail_construction,
                    createWebIntent("施工", "H5-client/#/construction"), "/m/customer/application/construction"));
            items.add(new CrmItem("巡检", R.drawable.ic_customer_detail_patrol,
                    createWebIntent("巡检", "H5-client/#/inspection"), "/m/customer/application/inspection"));
            items.add(new CrmItem("验收", R.drawable.ic_customer_detail_acceptance,
                    createWebIntent("验收", "H5-client/#/acceptance"), "/m/customer/application/acceptance"));
            items.add(new CrmItem("收款", R.drawable.ic_customer_detail_funds,
                    createWebIntent("收款", "H5-client/#/proceed"), "/m/customer/application/proceed"));
            items.add(new CrmItem("付款", R.drawable.ic_customer_detail_payment,
                    createWebIntent("付款", "H5-client/#/payment"), "/m/customer/application/payment"));
            items.add(new CrmItem("变更单", R.drawable.ic_customer_detail_change_order,
                    createWebIntent("变更单", "H5-client/#/change"), "/m/customer/application/change"));
            items.add(new CrmItem("申请", R.drawable.ic_customer_detail_apply,
                    createWebIntent("申请", "H5-client/#/apply"), "/m/customer/applications/apply"));
            items.add(new CrmItem("文件", R.drawable.ic_customer_detail_file,
                    createWebIntent("文件", "H5-client/#/file"), "/m/customer/application/file"));
            // Built with the overload that takes an int in place of a path string, and targets
            // AddCustomerRecordActivity with only the customer id.
            items.add(new CrmItem("客户记录", R.drawable.ic_customer_detail_record,
                    AddCustomerRecordActivity.newIntent(getContext(), customer.getId()), 1));

            // The adapter gets the span count along with the items; making this fragment its click
            // listener routes taps to onItemClick.
            adapter = new CrmItemAdapter(getContext(), items, layoutManager.getSpanCount());
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        }
        return rootView;
    }


    /**
     * Repeats the grid setup from onCreateView and needs rootView already inflated, since it looks
     * the RecyclerView up from it.
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
    }


    /**
     * Builds the same fifteen items as onCreateView and replaces the adapter; layoutManager and
     * recyclerView must already be set, as initRecyclerView does, and customer must be non-null.
     */
    private void loadItems() {
        List<CrmItem> items = new ArrayList<>();
        items.add(new CrmItem("资料", R.drawable.ic_customer_detail_information,
                CustomerInfoFragment.createCustomerIntent(getContext(), customer), "/m/customer/profile"));
        items.add(new CrmItem("量房", R.drawable.ic_customer_detail_measure,
                createWebIntent("量房", "H5-client/#/house-survey"), "/m/customer/application/house-survey"));
        items.add(new CrmItem("设计", R.drawable.ic_customer_detail_design,
                createWebIntent("设计", "H5-client/#/design"), "/m/customer/application/design"));
        items.add(new CrmItem("报价", R.drawable.ic_customer_detail_quoted_price,
                createWebIntent("报价", "H5-client/#/price"), "/m/customer/application/price"));
        items.add(new CrmItem("合同", R.drawable.ic_customer_detail_contract,
                createWebIntent("合同", "H5-client/#/contract"), "/m/customer/application/contract"));
        items.add(new CrmItem("材料", R.drawable.ic_customer_detail_material,
                createWebIntent("材料", "H5-client/#/material"), "/m/customer/application/materials"));
        items.add(new CrmItem("施工", R.drawable.ic_customer_detail_construction,
                createWebIntent("施工", "H5-client/#/construction"), "/m/customer/application/construction"));
        items.add(new CrmItem("巡检", R.drawable.ic_customer_detail_patrol,
                createWebIntent("巡检", "H5-client/#/inspection"), "/m/customer/application/inspection"));
        items.add(new CrmItem("验收", R.drawable.ic_customer_detail_acceptance,
                createWebIntent("验收", "H5-client/#/acceptance"), "/m/customer/application/acceptance"));
        items.add(new CrmItem("收款", R.drawable.ic_customer_detail_funds,
                createWebIntent("收款", "H5-client/#/proceed"), "/m/customer/application/proceed"));
        items.add(new CrmItem("付款", R.drawable.ic_customer_detail_payment,
                createWebIntent("付款", "H5-client/#/payment"), "/m/customer/application/payment"));
        items.add(new CrmItem("变更单", R.drawable.ic_customer_detail_change_order,
                createWebIntent("变更单", "H5-client/#/change"), "/m/customer/application/change"));
        items.add(new CrmItem("申请", R.drawable.ic_customer_detail_apply,
                createWebIntent("申请", "H5-client/#/apply"), "/m/customer/applications/apply"));
        items.add(new CrmItem("文件", R.drawable.ic_customer_detail_file,
                createWebIntent("文件", "H5-client/#/file"), "/m/customer/application/file"));
        items.add(new CrmItem("客户记录", R.drawable.ic_customer_detail_record,
                AddCustomerRecordActivity.newIntent(getContext(), customer.getId()), 1));

        adapter = new CrmItemAdapter(getContext(), items, layoutManager.getSpanCount());
        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Uses this fragment's customer, so the resulting URL carries that customer's id as a query
     * parameter; valid only after onCreate has read the customer.
     */
    private Intent createWebIntent(String title, String pathSegment) {
        return CustomerWebFragment.customerPageIntent(getContext(), title, pathSegment, customer);
    }


    @Override
    public final void onItemClick(View view, int position, int viewType) {
        // A null item makes the tap do nothing.
        CrmItem item = adapter.getCrmItem(position);
        if (item != null) {
            // An item with no permission path is always allowed; otherwise the path must exist in
            // the CRM permissions DAO, or a no-permission toast is shown through the host
            // BaseActivity.
            if (item.getPermission() == null || DaoProvider.getCrmPermissionsDao().existsByFuncPath(item.getPermission())) {
                Class toClass = item.getClazz();
                Intent toIntent = item.getIntent();
                // A class takes precedence over an intent: when a class is set, the prepared
                // intent is ignored and a plain intent with no extras is started.
                if (toClass != null) {
                    startActivity(new Intent(getContext(), toClass));

                } else if (toIntent != null) {
                    // A positive request code starts through the host activity, so the result goes
                    // to the activity's onActivityResult and not to this fragment's; zero or less
                    // starts without a result.
                    if (item.getRequestCode() > 0) {
                        getActivity().startActivityForResult(toIntent, item.getRequestCode());
                    } else {
                        startActivity(toIntent);
                    }
                }

            } else {
                ((BaseActivity) getActivity()).showToast(getString(R.string.dont_permission_perform_operation), Toast.LENGTH_SHORT);
            }
        }
    }

}
