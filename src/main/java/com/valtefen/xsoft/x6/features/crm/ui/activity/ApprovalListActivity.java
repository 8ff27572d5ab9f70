/*
 * Shows approval lists in a tabbed pager, each page holding an ApprovalListFragment for one list
 * type. onCreate loads the tab titles from a string array first, because the adapter's getCount
 * and getPageTitle read that array. It then attaches the adapter, links the TabLayout to the
 * pager, and finally decorates the first three tabs with a custom icon view. The first tab's label
 * also carries a count in parentheses, which updateTabTitle rebuilds from the adapter's page
 * title.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.ApprovalListFragment;
import com.android.common.activity.BaseActivity;

public class ApprovalListActivity extends BaseActivity {

    private ApprovalPagerAdapter pagerAdapter;

    private TabLayout tabLayout;

    /**
     * Sets the number of pages; entries past index 2 would get pages but no icon from setupTab.
     */
    private String[] tabTitles;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setContentView(R.layout.activity_approval_list);
        this.tabTitles = getResources().getStringArray(R.array.approval_tab);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.viewPager = (ViewPager) findViewById(R.id.v_pager);
        // The gap between pages, in pixels, since setPageMargin takes pixels.
        this.viewPager.setPageMargin(4);
        this.pagerAdapter = new ApprovalPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        // Creates one tab per adapter page, so it must run before setupTab looks tabs up by
        // position.
        this.tabLayout.setupWithViewPager(this.viewPager);
        setupTab(0, R.drawable.ic_tab_not_approved);
        setupTab(1, R.drawable.ic_tab_approved);
        setupTab(2, R.drawable.ic_tab_my_approval);
    }

    private void initViews() {
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.viewPager = (ViewPager) findViewById(R.id.v_pager);
        this.viewPager.setPageMargin(4);
        this.pagerAdapter = new ApprovalPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        setupTab(0, R.drawable.ic_tab_not_approved);
        setupTab(1, R.drawable.ic_tab_approved);
        setupTab(2, R.drawable.ic_tab_my_approval);
    }

    /**
     * Replaces the tab's content with layout_approval_list_tab, whose root must be a TextView
     * because of the cast below; a position with no tab is ignored.
     */
    private void setupTab(int position, int iconResId) {
        TabLayout.Tab tab = this.tabLayout.getTabAt(position);
        if (tab != null) {
            tab.setCustomView(R.layout.layout_approval_list_tab);
            TextView tabTextView = (TextView) tab.getCustomView();
            // The icon is drawn to the left of the text at its own intrinsic size.
            tabTextView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
            ViewGroup parentView = (ViewGroup) tabTextView.getParent();
            if (parentView != null) {
                // Clears the padding the tab wraps around the custom view.
                parentView.setPadding(0, 0, 0, 0);
            }
            // True only for position 0, so only the first tab starts with a count, shown as (0).
            if ((position == 0 ? 1 : 0) != 0) {
                updateTabTitle(position, 0);
            }
        }
    }

    /**
     * Appends the count to the adapter's page title rather than to the current tab text, so
     * repeated calls never stack counts. A title "T" with 5 gives "T(5)", and a later call with 2
     * gives "T(2)". position must name an existing tab.
     */
    public final void updateTabTitle(int position, int unReadCount) {
        StringBuilder stringBuilder = new StringBuilder(this.pagerAdapter.getPageTitle(position));

        stringBuilder.append("(");
        stringBuilder.append(unReadCount);
        stringBuilder.append(")");
        TabLayout.Tab myTab = this.tabLayout.getTabAt(position);
        myTab.setText(stringBuilder);
    }

    private final class ApprovalPagerAdapter extends FragmentPagerAdapter {
        /**
         * Caches one fragment per position, so getItem builds each page's fragment at most once
         * for this adapter.
         */
        private SparseArray<ApprovalListFragment> fragments = new SparseArray<>();

        ApprovalPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            ApprovalListFragment fragment = this.fragments.get(position);
            if (fragment == null) {
                // Fragment list types are 1-based: positions 0, 1 and 2 become types 1, 2 and 3.
                fragment = ApprovalListFragment.newInstance(position + 1);

                this.fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            return ApprovalListActivity.this.tabTitles.length;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return ApprovalListActivity.this.tabTitles[position];
        }
    }
}
