/*
 * Hosts the check-in screen: two tabs, each backed by an AttendanceFragment, fed with location
 * fixes from a Baidu LocationClient. onCreate builds the toolbar and tabs, then selects the saved
 * or first tab. Selecting a tab adds or reattaches the fragment tagged with the tab's title, and
 * unselecting it detaches that fragment. The client runs between onStart and onStop. Each fix is
 * checked, stored in currentLocation and pushed to every tab fragment the FragmentManager holds.
 * showLocationDialog shows a cancelable progress dialog over a location request, and the next
 * location callback dismisses it.
 */
package com.valtefen.xsoft.x6.features.checkin.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.features.checkin.ui.attendance.AttendanceFragment;
import com.valtefen.xsoft.x6.features.checkin.ui.attendance.FieldworkRecordsFragment;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.util.TabFragmentUtils;
import com.android.common.activity.BaseActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;

public class CheckInActivity extends BaseActivity implements BDLocationListener {

    /**
     * Last fix from onReceiveLocation, or null when that fix failed AppUtils.isLocationValid.
     */
    public BDLocation currentLocation;
    private TabLayout tabs;
    private Bundle savedState;
    private TextView currentBusiness;
    private LocationClient locationClient;
    private ProgressDialog progressDialog;
    private Toolbar toolbar;
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setBackgroundDrawableResource(R.color.white);
        super.onCreate(savedInstanceState);
        checkPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        // Kept so the tab restore at the end of onCreate can read the saved position.
        savedState = savedInstanceState;
        // The Baidu map SDK is initialized before setContentView so layouts inflated from it find
        // the SDK ready.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_check_in);

        // Created once per activity, and this activity registers as its listener. onStart and
        // onStop start and stop it, and onDestroy unregisters the listener.
        locationClient = AppUtils.createLocationClient(this, 0);
        locationClient.registerLocationListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tabs = (TabLayout) findViewById(R.id.tabs);
        currentBusiness = (TextView) findViewById(R.id.tv_current_business);

        toolbarTitle.setText(getTitle());
        // Only one item is added, and the click listener below ignores which item was clicked, so
        // any menu click opens the fieldwork records screen.
        toolbar.getMenu().add(R.string.field_records).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(CommonFragmentActivity.createIntent(CheckInActivity.this,
                        FieldworkRecordsFragment.class));
                return true;
            }
        });
        // Registered before the tabs exist. addTab passes false, so no tab is selected while
        // adding, and the explicit select() at the end fires onTabSelected to show the first
        // fragment.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabFragment(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Detaching keeps the fragment in the FragmentManager under its tag, so
                // showTabFragment can reattach it and onReceiveLocation still reaches it.
                TabFragmentUtils.detachTabFragment(getSupportFragmentManager(), tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Each tab's title doubles as its tag and as the tag of its fragment. Tab 0 is check-in
        // and tab 1 is field.
        addTab(getString(R.string.check_in), R.drawable.bg_customers_tab_left);
        addTab(getString(R.string.field), R.drawable.bg_customers_tab_right);

        //恢复标签选择状态
        if (savedState != null) {
            // Reads the value written in onSaveInstanceState. Bundle.getInt returns 0 if the key
            // is absent, so the first tab is the fallback.
            int position = savedState.getInt("position");
            tabs.getTabAt(position).select();
        } else {
            tabs.getTabAt(0).select();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "position" for onCreate to restore after recreation.
        outState.putInt("position", tabs.getSelectedTabPosition());
    }

    private void initViews(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tabs = (TabLayout) findViewById(R.id.tabs);
        currentBusiness = (TextView) findViewById(R.id.tv_current_business);

        toolbarTitle.setText(getTitle());
        toolbar.getMenu().add(R.string.field_records).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(CommonFragmentActivity.createIntent(CheckInActivity.this,
                        FieldworkRecordsFragment.class));
                return true;
            }
        });
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabFragment(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabFragmentUtils.detachTabFragment(getSupportFragmentManager(), tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        addTab(getString(R.string.check_in), R.drawable.bg_customers_tab_left);
        addTab(getString(R.string.field), R.drawable.bg_customers_tab_right);

        //恢复标签选择状态
        if (savedState != null) {
            int position = savedState.getInt("position");
            tabs.getTabAt(position).select();
        } else {
            tabs.getTabAt(0).select();
        }
    }

    public final void showLocationDialog(final DialogInterface.OnCancelListener cancelListener) {
        if (progressDialog == null) {
            // Created lazily on the first call and reused afterwards. Only the cancel listener is
            // replaced on each call.
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setMessage(getString(R.string.getting_location));
        }
        progressDialog.setOnCancelListener(cancelListener);
        progressDialog.show();
        // The dialog stays up until onReceiveLocation dismisses it, or until the user cancels it.
        locationClient.requestLocation();
    }

    public final void refreshLocation() {
        // requestLocation is used only while the client runs. Otherwise the client is started
        // instead.
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();
        }
    }

    private BDLocation getCurrentLocation(){
        return currentLocation;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started on every onStart and stopped in onStop, so no fixes arrive while the screen is
        // not visible.
        locationClient.start();
        // The business name is re-read from preferences on each start, so the label follows
        // changes made while the activity was stopped.
        currentBusiness.setText(getString(R.string.format_current_business,
                UserPreferences.instance.getString("businessName")));
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationClient.stop();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            // Dismissed here so a dialog still showing does not outlive the destroyed activity's
            // window.
            progressDialog.dismiss();
        }

        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
        }
        super.onDestroy();
    }

    private void setListeners(){
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(CommonFragmentActivity.createIntent(CheckInActivity.this,
                        FieldworkRecordsFragment.class));
                return true;
            }
        });
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabFragment(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabFragmentUtils.detachTabFragment(getSupportFragmentManager(), tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void addTab(String title, int bgRes) {
        // Inflated with tabs as the parent for layout params but not attached, because TabLayout
        // attaches it through setCustomView.
        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tab_customers_item, tabs, false);
        tv.setText(title);
        tv.setBackgroundResource(bgRes);

        TabLayout.Tab tab = tabs.newTab().setCustomView(tv).setTag(title);
        // After setCustomView, the TextView sits inside the tab's own view. That parent's padding
        // is cleared so the custom background fills the whole tab.
        LinearLayout tabStrip = (LinearLayout) tv.getParent();
        tabStrip.setPadding(0, 0, 0, 0);
        // Passing false adds the tab without selecting it or firing onTabSelected.
        tabs.addTab(tab, false);
    }

    private void showTabFragment(TabLayout.Tab tab) {
        String tag = (String) tab.getTag();
        // A fragment restored by the FragmentManager after recreation, or one that was detached,
        // is found here by tag and reattached instead of being recreated.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        int position = tab.getPosition();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            // Positions 0 and 1 pass their index as the fragment's argument. Only these two
            // positions have tabs.
            switch (position) {
                case 0:
                    fragment = AttendanceFragment.newInstance(0);
                    break;
                case 1:
                    fragment = AttendanceFragment.newInstance(1);
                    break;
            }
            transaction.add(R.id.tabcontent, fragment, tag);
        } else {
            transaction.attach(fragment);
        }

        // Tolerates a commit after state was saved, where a plain commit() would throw
        // IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (!AppUtils.isLocationValid(this, location)) {
            // An invalid fix becomes null, so both currentLocation and the fragments see no
            // location rather than a bad one.
            location = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        currentLocation = location;
        int count = tabs.getTabCount();
        for (int i = 0; i < count; i++) {
            String tag = (String) tabs.getTabAt(i).getTag();
            // The cast holds because showTabFragment only registers AttendanceFragments under tab
            // tags. Detached fragments are still found and updated, while tabs never shown yet
            // return null.
            AttendanceFragment fragment = (AttendanceFragment) getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                fragment.updateLocation(location);
            }
        }
    }
}
