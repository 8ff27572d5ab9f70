/*
 * The customer list screen: a toolbar with a back button and an optional add menu, a search header
 * that swaps in the search fragment, and a filter button that opens a stage popup. The popup is
 * created in initData and holds the selected statuses. loadData sends those statuses with the
 * paging maxId to the presenter. Closing the popup updates the filter count, clears the list and
 * reloads it. The presenter answers with showStatuses, which builds one chip per status in the
 * popup's flex layout.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.valtefen.xsoft.x6.features.crm.ui.CustomerStagePopup;
import com.valtefen.xsoft.x6.features.crm.ui.CustomerStatusView;
import com.valtefen.xsoft.x6.features.crm.ui.activity.MyCustomersActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

/**
 * 我的客户Fragment
 * <ul>
 * <li>{@link com.valtefen.xsoft.x6.features.crm.ui.activity.MyCustomersActivity}</li>
 * <li>{@link MyCustomersMenuListener}</li>
 * </ul>
 */
public class MyCustomersFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
        , BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Created in initData and null until then; loadData and showStatuses both
     * check for that.
     */
    private CustomerStagePopup filterPanel;

    private TextView spinnerText;
    private TextView countText; // 筛选数量
    private View spinnerView; // 下拉按钮
    private Toolbar toolbar;
    /**
     * The search header row, added to the adapter in initData. Clicks on its v_search child open
     * the search fragment.
     */
    private View searchView;

    @Nullable
    @Override
    public final View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_cusotmers, container, false);
    }

    @Override
    public final void initViews() {
        super.initViews();
        // Inflated against listView only for layout params, not attached; initData adds
        // it as the list header.
        searchView = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_view, recyclerView, false);
        searchView.findViewById(R.id.v_search).setOnClickListener(this);
        ((TextView) searchView.findViewById(R.id.tv_search_hint)).setText(R.string.hint_my_customer_search);

        spinnerText = (TextView) rootView.findViewById(R.id.tv_spinner);
        spinnerView = rootView.findViewById(R.id.v_spinner);
        countText = (TextView) rootView.findViewById(R.id.tv_count);
        spinnerText.setText(R.string.filter);
        spinnerView.setOnClickListener(this);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // The navigation button finishes the whole activity, not just this fragment.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // When listType is 1 the toolbar gets no menu, so there is no add action.
        if (listType != 1) {
            toolbar.inflateMenu(R.menu.menu_customer_list);
            // 菜单点击经过权限切面检查
            toolbar.setOnMenuItemClickListener(new MyCustomersMenuListener(this));

        }

    }


    @Override
    public final void initData() {
        super.initData();

        filterPanel = new CustomerStagePopup(getContext(), presenter);
        // Only a fresh start loads at once; a recreated fragment skips this first refresh.
        if (savedState == null) {
            onRefresh();

        }

        filterPanel.dismissCallback = new CustomerStagePopup.StageDismissCallback() {
            @Override
            public void onDismissed() {
                CustomerStagePopup popup = filterPanel;
                // The number of chosen filters. For example, two stage chips and one row option
                // give 3, which shows the badge, while 0 hides it.
                int count = popup.flexSelected.size() + popup.rowSelected.size();
                countText.setText(String.valueOf(count));
                countText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                // Clearing first makes the reload start from an empty list under the new filters.
                adapter.clear();
                onRefresh();
            }
        };


        // This relies on initViews having already inflated searchView.
        adapter.setHeaderView(searchView);
    }


    /**
     * 请求获取数据
     */
    @Override
    public final void loadData(int type) {
        super.loadData(type);
        // Before initData the panel is null, so the plain customer list is loaded. After that,
        // every load, including page loads, carries the panel's status items and flex selections.
        if (presenter != null) {
            if (filterPanel != null) {
                presenter.saveStatuses(filterPanel.statusItems, filterPanel.flexSelected, maxId);
            } else {
                presenter.loadCustomer(maxId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_spinner:
                CustomerStagePopup popup = filterPanel;
                // clickedId is reset to -1 before each opening. The popup is anchored under the
                // button and shifted 14 pixels up.
                popup.clickedId = -1;
                popup.popupWindow.showAsDropDown(v, 0, -14);

                // Stages are fetched the first time, and again whenever the last fetch returned
                // none. The results arrive in showStatuses.
                if (popup.stageItems == null || popup.stageItems.isEmpty()) {
                    popup.stageLoader.refresh();
                }
                break;
            case R.id.v_search:
                MyCustomersActivity searchActivity = activity;
                String searchTag  = CustomerSearchFragment.class.getName();
                Fragment searchFragment = searchActivity.getSupportFragmentManager().findFragmentByTag(searchTag);
                FragmentTransaction trans = searchActivity.getSupportFragmentManager().beginTransaction();

                // This fragment is found by its class-name tag and detached, which keeps its state
                // for when the back stack is popped.
                Fragment fColl = searchActivity.getSupportFragmentManager().findFragmentByTag(MyCustomersFragment.class.getName());
                if (fColl != null) {
                    trans.detach(fColl);
                }

                // The search fragment is created once, with the activity's intent extras as
                // arguments, and reattached on later visits.
                if (searchFragment == null) {
                    searchFragment = new CustomerSearchFragment();
                    searchFragment.setArguments(searchActivity.getIntent().getExtras());
                    trans.add(R.id.fragment_container, searchFragment, searchTag);
                } else {
                    trans.attach(searchFragment);
                }
                // commitAllowingStateLoss lets the commit go through even after the activity state
                // has been saved, where commit would throw.
                trans.addToBackStack(null).commitAllowingStateLoss();
                break;


        }
    }


    @Override
    public final void hideLoading() {

    }


    @Override
    public final void showStatuses(ArrayList<CustomerStatus> statuses) {
        // Statuses can arrive after the fragment is detached or before initData; both cases are
        // ignored.
        if (getContext() != null && filterPanel != null) {
            CustomerStagePopup popup = filterPanel;
            popup.stageItems = statuses;
            int size = statuses.size();
            int margin = (int) popup.resources.getDimension(R.dimen.marginLeft);
            popup.stageFlexLayout.removeAllViews();
            // 每行四项，之间三个间距
            int itemWidth = (popup.stageFlexLayout.getWidth() - margin * 3) / 4;
            for (int index = 0; index < size; index++) {
                CustomerStatusView view = new CustomerStatusView(popup.context);
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams();
                // Zero grow and zero shrink keep every chip at its computed width, instead of
                // stretching or squeezing it to fill the row.
                params.flexGrow = 0.0F;
                params.flexShrink = 0.0F;
                params.minWidth = itemWidth;
                view.setGravity(Gravity.CENTER);
                view.setLayoutParams(params);
                view.setStatus(statuses.get(index));
                // All chips report their selection to the same popup listener.
                view.setOnSelectedListener(popup.statusSelectListener);
                popup.stageFlexLayout.addView(view, params);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filterPanel != null) {
            // The popup window is dismissed so that it is not left on screen after the fragment is
            // destroyed.
            filterPanel.popupWindow.dismiss();
        }
    }
}
