/*
 * Hosts the customer stages screen: a toolbar titled with the CRM item's name, a search bar and a
 * tab pager with one customer list per stage string. Pages live in the child fragment manager and
 * are cached by position, so after recreation the adapter reuses the restored pages rather than
 * creating duplicates. Each page gets the host's arguments plus its position, which is how a list
 * knows its CRM item, stage and tab. Clicking the search bar replaces the container with the
 * search screen on the back stack.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.FragmentCustomersTabBinding;
import com.valtefen.xsoft.x6.entity.crm.CrmItem;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.fragment.BaseFragment;

import java.util.List;

public final class CustomersStageFragment extends BaseFragment implements ViewClickListener {
    private FragmentCustomersTabBinding binding;
    private CrmItem crmItem;
    private String[] stages;
    private StagePagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        crmItem = getArguments().getParcelable("data");
        stages = getResources().getStringArray(R.array.customers_stage);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The binding is cached so setup runs once per fragment instance.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_customers_tab, container, false);
            // 初始化视图和事件
            setUpViews();
        }
        return binding.getRoot();
    }

    private void setUpViews() {
        binding.toolbarTitle.setText(crmItem.getName());
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The search bar shows the hint text as its query; a click on it reaches onClick with id
        // v_search.
        binding.searchView.setQuery(getString(R.string.hint_customers_stage_search));
        binding.searchView.setClickListener(this);

        // TabLayout
        binding.viewPager.setPageMargin(1);
        // The child fragment manager makes the pages belong to this fragment, so they are saved
        // and restored with it.
        pagerAdapter = new StagePagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        // Tabs are built from getPageTitle, one per stage string.
        binding.tabs.setupWithViewPager(binding.viewPager);
        // Only the first two tabs get a custom TextView with left and right backgrounds;
        // CustomersListFragment later writes its count into that view.
        styleTab(binding.tabs.getTabAt(0), R.drawable.bg_customers_tab_left);
        styleTab(binding.tabs.getTabAt(1), R.drawable.bg_customers_tab_right);
    }

    private void styleTab(TabLayout.Tab tab, int backgroundId) {
        TextView tabView = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.tab_customers_item, binding.tabs, false);
        tabView.setText(tab.getText());
        tabView.setBackgroundResource(backgroundId);
        tab.setCustomView(tabView);

        // The custom view's parent is the tab's own layout; clearing its padding lets the
        // background fill the tab.
        LinearLayout tabParent = (LinearLayout) tabView.getParent();
        tabParent.setPadding(0, 0, 0, 0);
    }

    /**
     * Fetches, or creates, the page at this position and reports the error only if that page is
     * attached.
     */
    private void showPageError(int position, String errorMessage) {
        CustomersListFragment fragment = pagerAdapter.getFragment(position);
        if (fragment.getContext() != null) {
            fragment.showStatus(R.drawable.ic_loading_data_failed, errorMessage);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.v_search:
                CustomersSearchFragment searchFragment = new CustomersSearchFragment();
                // The search screen gets the same arguments, so it reads the same CRM item under
                // "data".
                bundle = getArguments();
                searchFragment.setArguments(bundle);

                // Added to the back stack so the search screen's cancel returns here; committing
                // with state loss allowed avoids an exception if state is already saved.
                getFragmentManager().beginTransaction()
                        .replace(R.id.v_container, searchFragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
        }
    }

    private final class StagePagerAdapter extends FragmentPagerAdapter {
        /**
         * Pages keyed by tab position, filled from restored fragments or on demand.
         */
        private SparseArray<CustomersListFragment> fragments;

        StagePagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new SparseArray<>(getCount());
            // This local list shadows the field, so the field is reached through this.fragments
            // below.
            List<Fragment> fragments = fm.getFragments();
            // Reuse is attempted only when the child manager already holds fragments. A position
            // with no restored page stays empty, and getFragment then creates that page.
            if (fragments != null && fragments.size() > 0) {
                for (Fragment restored : fragments) {
                    // Restored pages are keyed by the "position" argument that getFragment put in
                    // their bundle.
                    if (restored instanceof CustomersListFragment && restored.getArguments() != null) {
                        this.fragments.put(restored.getArguments().getInt("position"),
                                (CustomersListFragment) restored);
                    }
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        public CustomersListFragment getFragment(int position) {
            CustomersListFragment fragment = fragments.get(position);
            if (fragment == null) {
                fragment = new CustomersListFragment();

                // Copies the host's arguments, including the CRM item, and adds the position that
                // CustomersListFragment reads in onCreate.
                Bundle bundle = new Bundle(getArguments());
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return stages.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stages[position];
        }
    }

}
