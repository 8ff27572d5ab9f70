/*
 * Lets the user pick a city from an alphabetical list, a grid of popular cities in the list
 * header, or the city from the Baidu location client, and passes the chosen name to the presenter.
 * onCreate builds the views, the presenter and the location client. onResume starts location
 * updates and asks the presenter to load cities, and the results come back through the CityView
 * callbacks such as showCities, showSuggestions, showError and onLoadingChanged. initView creates
 * both adapters with null lists, so later loads refill them with replaceAll. Tapping a list row
 * toggles its selection and enables the OK item; confirming, tapping a popular city or tapping the
 * location label calls presenter.searchCities, and onSaveResult closes the screen on success.
 */
package com.valtefen.xsoft.x6.features.my.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ActivityChoiceCityBinding;
import com.valtefen.xsoft.x6.binding.ListChoiceCityHeaderBinding;
import com.valtefen.xsoft.x6.entity.City;
import com.valtefen.xsoft.x6.features.my.adapter.CityAdapter;
import com.valtefen.xsoft.x6.features.my.adapter.PopularCityAdapter;
import com.valtefen.xsoft.x6.features.my.presenter.CityContract;
import com.valtefen.xsoft.x6.features.my.presenter.CityPresenter;
import com.valtefen.xsoft.x6.features.my.ui.CityView;
import com.android.common.activity.AppBaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.util.DividerDecoration;
import com.android.common.views.FastIndexerView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;

public class ChoiceCityActivity extends AppBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        CityView, BaseRecyclerAdapter.OnItemClickListener {
    private static final String TAG = "ChoiceCityActivity";

    ActivityChoiceCityBinding binding;
    private ListChoiceCityHeaderBinding headerBinding;

    CityAdapter cityAdapter;
    private PopularCityAdapter headerAdapter;
    private ProgressDialog progressDialog;
    private CityContract presenter;
    /**
     * Shared with the fast indexer, which scrolls through it so the chosen letter's first city
     * lands at the top with zero offset.
     */
    LinearLayoutManager layoutManager;

    // 百度定位
    private BDLocation location;
    /**
     * Set in onCreateOptionsMenu and enabled by onItemClick only while a list city is selected.
     */
    private MenuItem okMenuItem;
    public LocationClient locationClient = null;
    /**
     * The client calls this on every scan while it is started. Only a GPS or network fix is kept
     * in location, so onClick searches only with a real fix; any other type shows the failure text
     * instead.
     */
    public BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(final BDLocation bdLocation) {
            // Cleared first so that a failed update does not leave an older fix for onClick to
            // use.
            location = null;
            if (bdLocation == null) {
                headerBinding.locationCity.setText(R.string.location_failed);
                return;
            }
            String city;
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                // GPS定位结果
                city = bdLocation.getCity();
                location = bdLocation;
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                // 网络定位结果
                city = bdLocation.getCity();
                location = bdLocation;
            } else {
                // 定位失败
                city = getString(R.string.location_failed);
            }

            headerBinding.locationCity.setText(city);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton(true);

        binding = (ActivityChoiceCityBinding) inflateBinding(R.layout.activity_choice_city);

        checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE});

        initView();

        // 百度定位
        presenter = new CityPresenter(this);
        // Built on the application context and configured here; onResume starts it and onPause
        // stops it, so updates arrive only while the screen is in the foreground.
        locationClient = new LocationClient(getApplicationContext());
        setLocationOption();
    }

    /**
     * Repeats the presenter and location client creation from onCreate, replacing both existing
     * objects.
     */
    private void hideEmpty() {
        // 百度定位
        presenter = new CityPresenter(this);
        locationClient = new LocationClient(getApplicationContext());
        setLocationOption();
    }

    private void initView() {
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerDecoration(this));
        binding.refreshLayout.setOnRefreshListener(this);

        // Inflated with the recycler view as parent for layout params but not attached;
        // setHotCities later adds it as the city adapter's header.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.list_choice_city_header, binding.recyclerView, false);
        // Turning off nested scrolling and turning on auto-measure let the three-column grid take
        // its full height inside the outer list instead of scrolling by itself.
        headerBinding.popularList.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setAutoMeasureEnabled(true);
        headerBinding.popularList.setLayoutManager(gridLayoutManager);
        headerBinding.popularList.addItemDecoration(new DividerDecoration(getResources().getDimension(R.dimen.marginLeft), getResources().getColor(R.color.transparent)));
        binding.refreshLayout.setOnRefreshListener(this);
        headerBinding.locationCity.setOnClickListener(this);

        binding.fastIndexer.setOnTouchLetterChangedListener(new FastIndexerView.OnTouchLetterChangedListener() {
            @Override
            public void onTouchLetterChanged(final String s) {
                int position = cityAdapter.getPositionForLetter(s);
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });

        // Keeps the index letter in step with scrolling, using the row under the top-left corner.
        // A pinyin of "beijing" selects "B", a non-letter initial selects "*", and a row for which
        // getItem returns null leaves the index unchanged.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                View child = recyclerView.findChildViewUnder(0, 0);
                if (child != null) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                    City city = (City) cityAdapter.getItem(layoutParams.getViewAdapterPosition());
                    if (city != null) {
                        String s = city.getPinyin().substring(0, 1).toUpperCase();
                        if (!s.matches("[A-Z]")) {
                            s = "*";
                        }
                        binding.fastIndexer.setSelected(s);
                    }
                }
            }
        });

        showCities(null);
        setHotCities(null);
    }

    /**
     * Requests high-accuracy bd09ll coordinates with address data turned on, which the listener's
     * getCity reads. The 3000 ms scan span makes the listener fire again and again while the
     * client runs.
     */
    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span = 3000;
        option.setScanSpan(span);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);//设置是否当gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(false);//设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果
        option.setIgnoreKillProcess(false);//设置stop的时候是否忽略杀死定位进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        locationClient.setLocOption(option);
    }

    /**
     * Registers the listener before starting the client so the first result is delivered, then
     * reloads the cities. Every return to the foreground therefore starts a new load.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 百度定位
        locationClient.registerLocationListener(locationListener);
        locationClient.start();

        onRefresh();
    }

    /**
     * Undoes onResume in reverse order, stopping the client and then removing the listener, so no
     * updates arrive while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // 百度定位
        locationClient.stop();
        locationClient.unRegisterLocationListener(locationListener);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        okMenuItem = menu.findItem(R.id.menu_ok);
        okMenuItem.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sends the selected list city to the presenter; with no selection, the OK tap does nothing
     * here.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // 保存
        if (item.getItemId() == R.id.menu_ok && cityAdapter.getSelectedCity() != null) {
            presenter.searchCities(cityAdapter.getSelectedCity().getName());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the icon and message only when the list has nothing to display. Once cities exist, the
     * loading view is hidden and the message is dropped, so an error during a refresh leaves the
     * old list on screen.
     */
    private void showState(@DrawableRes final int imageResId, String text) {
        if (cityAdapter == null || cityAdapter.isEmpty()) {
            binding.loadingView.setMessageWithIcon(imageResId, text);
        } else {
            binding.loadingView.hide();
        }
    }

    /**
     * 显示所有的城市列表
     */
    private void showCities(ArrayList<City> cityList) {
        // The first call, from initView with null, creates and attaches the adapter. Later calls
        // replace its contents and then show the empty-data state if the new list is empty.
        if (cityAdapter == null) {
            cityAdapter = new CityAdapter(this, cityList);
            cityAdapter.itemClickListener = this;
            binding.recyclerView.setAdapter(cityAdapter);
        } else {
            cityAdapter.replaceAll(cityList);
            showState(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
        }
    }

    /**
     * 显示热门城市列表
     */
    private void setHotCities(ArrayList<City> cityList) {
        // The first call builds the grid adapter, whose item clicks send the tapped popular city
        // to the presenter. Later calls refill it and attach the header to the city adapter, so
        // the header appears only after the presenter has delivered results.
        if (headerAdapter == null) {
            headerAdapter = new PopularCityAdapter(this, cityList);
            headerAdapter.itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final View view, final int position, final int viewType) {
                    presenter.searchCities(((City) headerAdapter.getItem(position)).getName());
                }
            };
            headerBinding.popularList.setAdapter(headerAdapter);
        } else {
            headerAdapter.replaceAll(cityList);
            cityAdapter.setHeaderView(headerBinding.getRoot());
        }
    }

    /**
     * Skipped while finishing so that views are not touched during teardown. The city list is set
     * before the hot cities because setHotCities puts the header on cityAdapter.
     */
    @Override
    public void showCities(ArrayList<City> hotCityList, ArrayList<City> cityList) {
        if (!isFinishing()) {
            showCities(cityList);
            setHotCities(hotCityList);
        }
    }

    @Override
    public void showSuggestions(ArrayList<String> suggestions) {
        if (!isFinishing()) {
            // The presized array is filled by toArray and becomes the fast indexer's new letter
            // set.
            String[] ss = new String[suggestions.size()];
            binding.fastIndexer.setLetters(suggestions.toArray(ss));
        }
    }

    @Override
    public void onSaveResult(boolean saveSuccess, String msg) {
        // On failure the message is shown and the screen stays open; on success the screen closes.
        if (!isFinishing()) {
            if (!saveSuccess) {
                super.showToast(msg, Toast.LENGTH_SHORT);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        if (!isFinishing()) {
            if (loading) {
                // While loading, the loading view's spinner shows only when the pull-to-refresh
                // spinner is not already running, so only one indicator is visible; when loading
                // ends, both are cleared.
                binding.loadingView.setProgressVisible(!binding.refreshLayout.isRefreshing());
            } else {
                binding.loadingView.setProgressVisible(false);
                binding.refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void showError(String error) {
        if (!isFinishing()) {
            showState(R.drawable.ic_loading_data_failed, error);
        }
    }

    @Override
    public void showProgress(boolean show) {
        // The dialog is made once and then reused. Back can cancel it, but a touch outside cannot.
        // Hiding it before it exists does nothing.
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getString(R.string.waiting));
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Called both by pull-to-refresh and by onResume.
     */
    @Override
    public void onRefresh() {
        presenter.loadCities();
    }

    /**
     * Toggles the selection. With row 3 selected, tapping row 5 redraws rows 5 and 3 and selects
     * 5; tapping 5 again sets selectedPosition to -1 and redraws row 5. The OK item then follows
     * whether getSelectedCity returns a city.
     */
    @Override
    public void onItemClick(final View view, final int position, final int viewType) {
        // 切换选中项，再次点击已选中项则取消选中
        if (cityAdapter.selectedPosition != position) {
            cityAdapter.notifyItemChanged(position);
            if (cityAdapter.selectedPosition >= 0) {
                cityAdapter.notifyItemChanged(cityAdapter.selectedPosition);
            }
            cityAdapter.selectedPosition = position;
        } else {
            cityAdapter.selectedPosition = -1;
            cityAdapter.notifyItemChanged(position);
        }
        okMenuItem.setEnabled(cityAdapter.getSelectedCity() != null);
    }

    @Override
    public void onClick(final View v) {
        // Uses only a GPS or network fix stored by the listener; without one, the tap does
        // nothing.
        if (location != null) {
            presenter.searchCities(location.getCity());
        }
    }
}
