/*
 * Abstract contacts list grouped around a current business, whose id is read from UserPreferences
 * under "businessId" and passed to a CustomerPresenter for loading. The root view is inflated
 * once; when the fragment view is recreated, the same view is only detached from its old parent.
 * Server responses go through showResponse, which builds titled sections and hands them to
 * showContacts, whose adapter carries a search header. A preference listener added in restoreState
 * and removed in onDetach reloads when the stored business changes. Businesses reported through
 * showBusinesses fill a popup opened from the spinner text, and subclasses supply the adapter
 * through createAdapter.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.ContactsAdapter;
import com.valtefen.xsoft.x6.binding.SearchViewBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.ContactsTitle;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.valtefen.xsoft.x6.features.contacts.BusinessPopup;
import com.valtefen.xsoft.x6.features.contacts.presenter.ContactListView;
import com.valtefen.xsoft.x6.features.contacts.presenter.CustomerPresenter;
import com.valtefen.xsoft.x6.features.contacts.ui.ContactsSectionDecoration;
import com.valtefen.xsoft.x6.features.contacts.ui.view.BusinessView;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.BusinessChangeListener;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.fragment.BaseFragment;
import com.android.common.views.LoadingView;

import java.util.ArrayList;

/**
 * 通讯录列表视图, 有搜索组件
 * 依赖于 {@link ContactListView}, {@link BusinessView}
 */
public abstract class ContactsListFragment3 extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        BusinessView, ViewClickListener,
        BaseRecyclerAdapter.OnItemClickListener {

    private static final String TAG = "ContactsListFragment";
    /**
     * Current business. It is set from preferences in restoreState, by showBusinesses, by the
     * popup's BusinessSelectListener and by businessListener, and becomes the first row of the
     * business section.
     */
    public Business business;

    private static final String BUSINESS_KEY = "business";

    /**
     * Kept across onCreateView calls, so views, adapter and listeners are set up only once.
     */
    private View rootView;
    RecyclerView recyclerView;
    private SearchViewBinding binding;
    ContactsAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private LoadingView loadingView;
    /**
     * Last response given to showResponse; it is saved under "data" for restoreState.
     */
    ContactResponse response;
    private BusinessPopup businessPopup;
    TextView spinnerView;
    /**
     * Package-visible so BusinessSelectListener can call loadByBusiness; it is null after
     * onDetach.
     */
    ContactListView presenter;
    private ProgressDialog progressDialog;
    private Bundle savedState;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        this.savedState = savedState;
        // Created here, before onCreateView, because restoreState may call onRefresh while the
        // view is built.
        presenter = new CustomerPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedState) {
        super.onCreateView(inflater, parent, savedState);
        // Reuse path: the cached view is detached from its old parent so it can be returned again.
        // initViews and restoreState do not run a second time.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ViewGroup parent2 = (ViewGroup) rootView.getParent();
                parent2.removeView(rootView);
            }
        } else {
            rootView = createListView(inflater, parent);
            initViews();
            restoreState();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected View createListView(LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_contacts_list, parent, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", response);
        outState.putParcelable(BUSINESS_KEY, business);
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
        spinnerView = findSpinnerView();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The search header is inflated with the list as parent for its layout params but is not
        // attached, because showContacts adds it as the adapter header.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_search_view, recyclerView, false);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        binding.setClickListener(this);
        if (spinnerView != null) {
            spinnerView.setOnClickListener(this);
        }

        // 添加分组间隔装饰器
        recyclerView.addItemDecoration(new ContactsSectionDecoration(getContext()));
        binding.setQuery("输入名字或手机号");
        // Creates the adapter with its header before any data arrives.
        showContacts(null);
        // Hook for subclasses, called once the list, header and decoration are in place.
        onRecyclerReady(recyclerView);
    }

    protected TextView findSpinnerView() {
        return (TextView) rootView.findViewById(R.id.tv_spinner);
    }

    protected void onRecyclerReady(RecyclerView recyclerView) {

    }

    private void restoreState() {
        // An id of 0 or less means no business is stored, and business keeps its current value.
        long businessId = UserPreferences.instance.getLong("businessId");
        if (businessId > 0) {
            business = DaoProvider.getBusinessDao().load(businessId);
        }
        if (savedState == null) {
            onRefresh();
        } else {
            ContactResponse response = savedState.getParcelable("data");
            Business business2 = savedState.getParcelable(BUSINESS_KEY);
            // The saved response is reused only when it exists and either no business was saved or
            // the saved business has the current id. For example, saved id 7 with current id 9
            // reloads, and so does a saved business when current is null.
            if (response == null || ((business2 != null) && (business == null || business.getId() != business2.getId()))) {
                onRefresh();
            } else {
                showContactResponse(response);
            }
        }
        // Added once per root view, because this method runs only when the view is first built.
        UserPreferences.instance.addBusinessChangeListener(businessListener);
    }

    /**
     * 选择对象 切换事件
     */
    private void selectBusiness(Business business) {
        if (getContext() == null) return;

        this.business = business;
        onRefresh();
    }

    /**
     * 显示服务器的响应数据
     */
    protected void showContactResponse(ContactResponse response) {
        showResponse(response);
    }

    private void showContacts(ArrayList<Contacts> contacts) {
        if (adapter == null) {
            adapter = createAdapter(contacts);
            adapter.setHeaderView(binding.getRoot());
            adapter.itemClickListener = this;
        } else {
            adapter.replaceAll(contacts);
        }

        // Only the first call attaches the adapter and skips the empty-state update; later calls
        // update the loading view.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            showEmptyOrError(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
        }
    }

    private BaseRecyclerAdapter<Contacts, ?> getAdapter() {
        return adapter;
    }

    private ContactResponse getResponse() {
        return response;
    }

    private ContactListView getPresenter() {
        return presenter;
    }

    private Business getBusiness() {
        return business;
    }

    /**
     * Ignores ids of 0 or less. Otherwise it reloads the business from the local store, clears the
     * rows at once and asks the presenter to load by the new id.
     */
    private BusinessChangeListener businessListener = new BusinessChangeListener() {
        @Override
        public final void onBusinessChanged(long businessId) {
            if (businessId > 0) {
                business = DaoProvider.getBusinessDao().load(businessId);
                if (adapter != null) {
                    adapter.clear();
                }
                presenter.loadByBusiness(businessId);
            }
        }
    };

    public final void setSpinnerVisible(boolean visible) {
        if (spinnerView != null) {
            spinnerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void showEmptyOrError(@DrawableRes int iconResId, String message) {
        // Same rule as the base fragment: the message shows only over an empty list, and otherwise
        // the loading view is hidden.
        if (adapter == null || adapter.isEmpty()) {
            loadingView.setMessageWithIcon(iconResId, message);
        } else {
            loadingView.hide();
        }
    }

    public void onSearchClick() {

    }


    private void showBusinessPopup(ArrayList<Business> businesses) {
        if (businessPopup == null) {
            businessPopup = new BusinessPopup(getContext(), businesses);
            businessPopup.listener = new BusinessSelectListener(this);
        } else {
            businessPopup.adapter.replaceAll(businesses);
        }
    }

    @Override
    public final void showBusinesses(ArrayList<Business> businesses) {
        if (getActivity() == null) {
            return;
        }
        // With a stored id, the matching entry becomes the business, and if none matches the field
        // keeps its old value. With no stored id, the first entry is used. For example, stored id
        // 5 and entries [3, 5] select the second.
        if (businesses != null && !businesses.isEmpty()) {
            long businessId = UserPreferences.instance.getLong("businessId");
            if (businessId > 0) {
                for (Business business1 : businesses) {
                    if (business1.getId() == businessId) {
                        this.business = business1;
                        break;
                    }
                }
            } else {
                business = businesses.get(0);
            }
            if (spinnerView != null && business != null) {
                spinnerView.setText(business.getName());
            }
        }

        // The popup is built once, with a BusinessSelectListener; later lists only replace its
        // items.
        if (businessPopup == null) {
            businessPopup = new BusinessPopup(getContext(), businesses);
            businessPopup.listener = new BusinessSelectListener(this);
        } else {
            businessPopup.adapter.replaceAll(businesses);
        }
    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public final void showError(String message) {
        if (getActivity() != null) {
            showMessage(message);
        }
    }

    @Override
    public void showResult(boolean success, String message) {
    }

    @Override
    public void showResponse(ContactResponse response) {
        if (getActivity() == null) {
            return;
        }
        this.response = response;
        // A null response clears the list. Otherwise sections are added in a fixed order:
        // business, customers, contacts, then friend classes. The last three are added only when
        // non-empty.
        if (response != null) {
            ArrayList<ContactsClass> contacts = response.getContact();
            ArrayList<ContactsClass> friends = response.getCustomerContact();
            ArrayList<Contacts> list = new ArrayList<Contacts>();
            ArrayList<CustomerStatus> customers = response.getCustomers();
            if (business != null || response.getMyDepartments() != null) {// 本位企业或我的部门
                ArrayList<Contacts> businesses = new ArrayList<>();
                // The title takes the businesses list before it is filled, so the entries added
                // below appear in that section. With a business and 2 departments of mine, it
                // holds 3 rows.
                list.add(new ContactsTitle(getString(R.string.business_contacts), businesses));

                // 放入本位企业
                if (business != null) {
                    businesses.add(business);
                }

                // 放入我的部门
                if (response.getMyDepartments() != null && !response.getMyDepartments().isEmpty()) {
                    businesses.addAll(response.getMyDepartments());
                }
            }

            // 客户分组
            if (customers != null && !customers.isEmpty()) {
                list.add(new ContactsTitle(getString(R.string.customer_contacts), customers));
            }

            if (contacts != null && !contacts.isEmpty()) {
                list.add(new ContactsTitle(getString(R.string.contacts), contacts));
            }

            if (friends != null && !friends.isEmpty()) {
                list.add(new ContactsTitle(getString(R.string.contacts_class_friends), friends));
            }

            showContacts(list);
        } else {
            showContacts(null);
        }
    }

    @Override
    public final void showMessage(String message) {
        if (getActivity() != null) {
            // The toast appears only when the fragment is visible to the user and rows are shown;
            // an empty list gets the message in the loading view instead.
            if (getUserVisibleHint() && adapter != null && !adapter.isEmpty()) {
                ((BaseActivity) getActivity()).showToast(message, Toast.LENGTH_SHORT);
            }
            showEmptyOrError(R.drawable.ic_loading_data_failed, message);
        }
    }

    @Override
    public final void setLoading(boolean loading) {
        if (getActivity() != null) {
            if (loading) {
                // The dialog is created once and reused; back cancels it, but touches outside do
                // not.
                if (progressDialog == null) {
                    progressDialog = ProgressDialog
                            .show(getContext(), null, getResources().getString(R.string.waiting));
                    progressDialog.setCancelable(true);//点击返回消失
                    progressDialog.setCanceledOnTouchOutside(false);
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
    public final void onLoadingChanged(boolean refreshing) {
        if (getActivity() == null) {
            return;
        }
        // While the swipe spinner runs, the loading view is hidden so only one indicator shows;
        // otherwise its progress follows the flag.
        if (refreshLayout.isRefreshing()) {
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setProgressVisible(refreshing);
        }
        if (!refreshing) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_search: {
                onSearchClick();
                break;
            }
            case R.id.tv_spinner: {
                if (businessPopup == null) {
                    return;
                }
                // The popup opens only when it has entries, drawn 6 pixels up from the spinner's
                // bottom edge.
                if (businessPopup.adapter != null && !businessPopup.adapter.isEmpty()) {
                    businessPopup.popupWindow.showAsDropDown(v, 0, -6);
                }
                break;
            }
        }
    }

    @Override
    public void onItemClick(View itemView, int item_order, int subitem_order) {
        // Only a click reported with subitem_order 0 toggles expansion of the row at item_order.
        if (subitem_order == 0) {
            adapter.toggleExpanded(item_order);
        }
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            // Loads by the business id stored in UserPreferences, not by the business field.
            presenter.loadByBusiness(UserPreferences.instance.getLong("businessId"));
        }
    }


    @Override
    public void onDetach() {
        // Releases the presenter, closes the popup, unregisters the preference listener and
        // dismisses the dialog. setLoading runs before super.onDetach, while getActivity can still
        // return the host.
        if (presenter != null) {
            presenter.release();
        }
        presenter = null;
        if (businessPopup != null) {
            businessPopup.popupWindow.dismiss();
        }
        UserPreferences.instance.removeBusinessChangeListener(businessListener);
        setLoading(false);
        super.onDetach();
    }

    /**
     * Called once, with a null list, by the first showContacts; the adapter must support a header
     * and expandable sections.
     */
    protected abstract ContactsAdapter createAdapter(ArrayList<Contacts> contacts);

}
