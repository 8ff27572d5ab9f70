/*
 * Lets the user pick a place on a Baidu map and returns it to the calling activity as a
 * LatLngAddress result. onCreate initializes the map SDK and builds the views, map, location
 * client, POI searcher and geocoder. On the first usable location fix the listener reveals the
 * layout, enables the send item, centers the map with a marker on the user's position and starts a
 * reverse geocode, whose POIs fill the search list. Map taps and typed queries both run POI
 * searches whose results fill the nearby list. Tapping a list item moves the map and marker and
 * overwrites selectedAddress, which the send item hands back through setResult.
 */
package com.valtefen.xsoft.x6.features.location.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.LatLngAddress;
import com.valtefen.xsoft.x6.features.location.adapter.PoiAdapter;
import com.android.common.activity.AppBaseActivity;
import com.android.common.util.ToastUtil;
import com.android.common.views.LoadingView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.List;

/**
 * 选择并返回位置
 */
public class LocationActivity extends AppBaseActivity
        implements View.OnClickListener, PoiAdapter.OnPoiClickListener, OnGetGeoCoderResultListener {
    /**
     * Intent extra key under which onOptionsItemSelected puts selectedAddress before finishing.
     */
    public static final String RESULT_DATA = "resultData";

    /**
     * Adapter for the list filled by POI search results, from both map-tap nearby searches and
     * typed city searches; it is created on the first successful result and reused after that.
     */
    private PoiAdapter nearbyAdapter;

    /**
     * Adapter for the list filled by reverse-geocode POIs; it stays null until the first
     * successful reverse geocode creates it.
     */
    private PoiAdapter searchAdapter;

    /**
     * Address text of the first usable fix; moveToMyLocation copies it into selectedAddress.
     */
    private String currentAddress;
    /**
     * The place that the send item returns. It is overwritten by moveToMyLocation, onPoiClick and
     * POI detail results, and each write replaces the fields of the same instance.
     */
    private LatLngAddress selectedAddress;

    /**
     * True while the search overlay is shown; it decides whether back leaves search mode or closes
     * the screen, and which branch onPoiClick takes.
     */
    boolean isSearching = false;

    private LocationClient locationClient;

    private GeoCoder geoCoder;

    private PoiSearch poiSearch;

    private BitmapDescriptor markerIcon;

    private BaiduMap baiduMap;

    private TextureMapView mapView;

    private ListView searchListView;

    private ListView nearbyListView;

    private RelativeLayout backgroundView;

    private View rlView;

    EditText searchEdit;

    /**
     * Gates the one-time setup in onReceiveLocation. It is cleared after the first usable fix, so
     * the later fixes that arrive every 5000 ms don't re-center the map or reset the selection.
     */
    boolean isFirstLocation = true;

    boolean flag = false;

    private LinearLayout mainLayout;

    private LoadingView searchLoading;

    private LoadingView mainLoading;

    /**
     * Assigned in onCreateOptionsMenu and disabled there; the location listener enables it once a
     * usable fix exists.
     */
    private MenuItem sendMenuItem;

    /**
     * Data of the first usable fix; moveToMyLocation reads its coordinates, so it needs such a fix
     * to have arrived first.
     */
    private MyLocationData myLocationData;

    /**
     * The single selection marker on the map; each new placement removes the previous one first.
     */
    private Marker marker;

    /**
     * City name of the first fix, for example "南京市"; searchByInput uses it to scope queries that
     * name no city.
     */
    String city;

    /**
     * Receives every periodic fix from locationClient, which registers it in initialize.
     */
    public final class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A missing fix, or a map that is not yet assigned, only shows a failure message in
            // the search loading view.
            if (location == null || baiduMap == null) {
                showLoadingMessage("定位失败");
                return;
            }
            // Server, network and criteria errors are excluded so that a failed fix does not use
            // up the one-time setup; the next periodic fix gets another chance.
            if (isFirstLocation && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeNetWorkException
                    && location.getLocType() != BDLocation.TypeCriteriaException) {
                // Built before moveToMyLocation is called below, because that method reads these
                // coordinates; the heading is the fixed value 100, not the bearing of the fix.
                myLocationData = new MyLocationData.Builder().accuracy(location.getRadius())
                                                             .direction(100)
                                                             .latitude(location.getLatitude())
                                                             .longitude(location.getLongitude())
                                                             .build();
                city = location.getCity();
                isFirstLocation = false;
                currentAddress = location.getAddrStr();
                // Reveals the layout that initViews hid and stops the main spinner now that there
                // is a position to show.
                mainLayout.setVisibility(View.VISIBLE);
                mainLoading.setProgressVisible(false);
                sendMenuItem.setEnabled(true);
                moveToMyLocation();
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                // The reverse geocode result arrives in onGetReverseGeoCodeResult, which fills the
                // search list with POIs around the user.
                reverseGeocode(ll);
            }
            StringBuilder sb = new StringBuilder(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            // 获取定位类型
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            // 获取纬度信息
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            // 获取经度信息
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            // 获取定位精准度
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                // GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                // 获取卫星数
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                // 获取海拔高度信息
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                // 获取方向信息
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                // 获取地址信息
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // 网络定位结果
                // 获取地址信息
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                // 获取运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                // 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            // 位置语义化信息
            sb.append(location.getLocationDescribe());
        }
    }

    /**
     * Single listener instance, registered with locationClient in initialize.
     */
    public BDLocationListener locationListener = new LocationReceiver();

    // POI检索回调
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // No result or nothing found: stop the spinner and show the empty-data text, unless
            // the search list already has items.
            if (result == null ||
                    result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                searchLoading.setProgressVisible(false);
                showLoadingMessage(getString(R.string.toast_empty_data));

                return;
            }
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                searchLoading.setProgressVisible(false);
                showLoadingMessage("检索失败");

            } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Nearby and city searches both end here, so either one replaces the nearby list;
                // rl_view is hidden so the list can be seen.
                List<PoiInfo> poiList = result.getAllPoi();
                showNearbyResults(poiList);
                rlView.setVisibility(View.GONE);
                nearbyListView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
            // On success the map pans to the POI at zoom 18 and selectedAddress takes its address
            // and coordinates.
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // 获取POI详情检索结果成功

                // 移动地图到指定的位置
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
                        new LatLng(result.getLocation().latitude, result.getLocation().longitude), 18);
                baiduMap.animateMapStatus(u);

                selectedAddress.setAddress(result.getAddress());
                selectedAddress.setLatitude(result.getLocation().latitude);
                selectedAddress.setLongitude(result.getLocation().longitude);

            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    // 地图点击回调
    BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        // A tap pans the map to the point at zoom 18 and searches within 5000 m of it for the
        // keyword "小区"; the selection changes only when a list item is picked.
        @Override
        public void onMapClick(LatLng lng) {
            // 移动地图到指定的位置
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
                    new LatLng(lng.latitude, lng.longitude), 18);
            baiduMap.animateMapStatus(u);

            searchNearby(lng, "小区");
        }

        @Override
        public boolean onMapPoiClick(MapPoi poi) {
            return false;
        }
    };

    /* Activity 生命周期方法开始 */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        // SDKInitializer runs before this because the layout inflates the TextureMapView, which
        // needs the SDK to be initialized.
        setContentView(R.layout.activity_location);
        showHomeAsUp(true);
        // Runs after setContentView because initialize looks views up by id.
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is told of resume and pause so that its rendering follows the activity's
        // state.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 地图生命周期管理
        mapView.onDestroy();
        // Stops the periodic fixes and releases the searcher and geocoder so that no callback
        // reaches a destroyed activity.
        locationClient.stop();
        poiSearch.destroy();
        geoCoder.destroy();
        if (marker != null) {
            marker.remove();
        }
        baiduMap.clear();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves search mode and closes the screen only when no search overlay is open.
        if (isSearching) {
            exitSearchMode();
        } else {
            super.onBackPressed();
        }
    }

    /* Activity 生命周期方法结束 */

    private void initialize() {
        // Uses the application context so that the client does not hold this activity.
        locationClient = new LocationClient(getApplicationContext());
        // 注册监听函数
        locationClient.registerLocationListener(locationListener);

        // Created before initMap because the location layer config and every marker use this icon.
        markerIcon = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_gcoding));
        // Views come before the map because initMap uses mapView.
        initViews();
        initMap();
    }

    private void initViews() {
        mapView = (TextureMapView) findViewById(R.id.bmapView);
        searchListView = (ListView) findViewById(R.id.list);
        nearbyListView = (ListView) findViewById(R.id.lv_list);
        searchLoading = (LoadingView) findViewById(R.id.v_loading);
        mainLoading = (LoadingView) findViewById(R.id.v_main_loading);
        backgroundView = (RelativeLayout) findViewById(R.id.v_background);
        rlView = findViewById(R.id.rl_view);
        searchEdit = (EditText) findViewById(R.id.et_search);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        Button backButton = (Button) findViewById(R.id.btn_search);
        ImageView locationButton = (ImageView) findViewById(R.id.iv_my_location);
        LinearLayout editButton = (LinearLayout) findViewById(R.id.ll_search);

        // The layout stays hidden, with the main spinner showing, until the first usable fix
        // arrives.
        mainLayout.setVisibility(View.INVISIBLE);
        mainLoading.setProgressVisible(true);

        if (locationButton != null) {
            locationButton.setOnClickListener(this);
        }
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (editButton != null) {
            editButton.setOnClickListener(this);
        }
        // 初始化背景页面
        rlView.setOnClickListener(this);
        backgroundView.setVisibility(View.GONE);
        // Alpha 90 of 255 dims the background so that the map still shows through the search
        // overlay.
        backgroundView.getBackground().setAlpha(90);

        // 初始化loading页面
        searchLoading.setProgressVisible(true);

        //  搜索输入
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 回车键触发搜索
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    searchByInput();
                    return true;
                }
                return false;
            }
        });

        searchListView.setDividerHeight(0);
    }

    /**
     * Configures the location client, the map, the POI searcher and the geocoder; it needs
     * initViews to have run first.
     */
    private void initMap() {
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 返回百度经纬度坐标
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔
        option.setScanSpan(5000);
        // 需要地址信息
        option.setIsNeedAddress(true);
        // 设置是否使用gps
        option.setOpenGps(true);
        option.setLocationNotify(true);
        // 需要位置语义化结果
        option.setIsNeedLocationDescribe(true);
        // 需要POI结果
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        locationClient.setLocOption(option);

        // 设置是否显示比例尺
        mapView.showScaleControl(false);
        // 设置是否显示缩放控件
        mapView.showZoomControls(false);
        //获取地图实例对象
        baiduMap = mapView.getMap();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);

        // 关闭热力图
        baiduMap.setBaiduHeatMapEnabled(false);
        // Map taps start nearby searches through mapClickListener.
        baiduMap.setOnMapClickListener(mapClickListener);
        // 设置定位模式
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // NORMAL mode with no heading arrow draws the user's position with markerIcon.
        MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, false, markerIcon);
        baiduMap.setMyLocationConfigeration(config);

        // 开始定位
        locationClient.start();
        poiSearch = PoiSearch.newInstance();
        // Results of both nearby and city searches come back through poiListener.
        poiSearch.setOnGetPoiSearchResultListener(poiListener);

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        // Starts with an empty selection that the first fix fills in through moveToMyLocation.
        selectedAddress = new LatLngAddress();

    }

    private void resetAddress() {
        // Replaces the selection with a new empty one rather than clearing the fields of the old
        // instance.
        selectedAddress = new LatLngAddress();
    }

    /**
     * 设置定位模式
     */
    private void setLocationMode(MyLocationConfiguration.LocationMode mode) {
        // Rebuilds the layer config with the given mode, no heading arrow and the same icon.
        MyLocationConfiguration config = new MyLocationConfiguration(mode, false, markerIcon);
        baiduMap.setMyLocationConfigeration(config);
    }

    /**
     * 设置定位方式
     */
    private void setLocationOption() {
        // Builds and applies the same options that initMap sets.
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 返回百度经纬度坐标
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔
        option.setScanSpan(5000);
        // 需要地址信息
        option.setIsNeedAddress(true);
        // 设置是否使用gps
        option.setOpenGps(true);
        option.setLocationNotify(true);
        // 需要位置语义化结果
        option.setIsNeedLocationDescribe(true);
        // 需要POI结果
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        locationClient.setLocOption(option);
    }

    /**
     * 回到我的位置
     */
    private void moveToMyLocation() {
        // Keeps a single marker on the map by removing the old one before adding the new one.
        if (marker != null) {
            marker.remove();
        }
        LatLng ll = new LatLng(myLocationData.latitude, myLocationData.longitude);
        // 将marker添加到地图上
        MarkerOptions option = new MarkerOptions().position(ll).icon(markerIcon);
        marker = (Marker) baiduMap.addOverlay(option);
        // Zoom level 18, the same level used by every pan in this activity.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 18);
        baiduMap.animateMapStatus(u);
        // Resets the selection to the user's own position, with the address text of the first fix.
        selectedAddress.setAddress(currentAddress);
        selectedAddress.setLatitude(myLocationData.latitude);
        selectedAddress.setLongitude(myLocationData.longitude);
    }

    /**
     * 附近地点搜索
     *
     * @param location 经纬度
     */
    private void searchNearby(LatLng location, String keyword) {
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        // Searches a radius of 5000 m and asks for 10 results per page; results arrive in
        // poiListener.
        nearbySearchOption.radius(5000);
        nearbySearchOption.pageCapacity(10);
        nearbySearchOption.location(location);
        nearbySearchOption.keyword(keyword);
        poiSearch.searchNearby(nearbySearchOption);
    }

    private void searchInCity(String city, String keyword) {
        // Searches the named city for the keyword; results arrive in poiListener.
        PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
        citySearchOption.city(city);
        citySearchOption.keyword(keyword);
        // Up to 40 POIs per page; pages count from 0, so this is the first.
        citySearchOption.pageCapacity(40);
        citySearchOption.pageNum(0);
        poiSearch.searchInCity(citySearchOption);
    }

    private void reverseGeocode(LatLng location) {
        // The result arrives asynchronously in onGetReverseGeoCodeResult.
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(location);
        geoCoder.reverseGeoCode(option);
    }

    /**
     * Called by both adapters when a row is tapped; it pans the map, updates the selection and
     * moves the marker to the item.
     */
    @Override
    public void onPoiClick(PoiInfo item) {
        // 选中地点后移动地图到该处并显示标注
        LatLng point = new LatLng(item.location.latitude, item.location.longitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point, 18);
        baiduMap.animateMapStatus(u);

        // In search mode the tap closes the overlay and the keyboard, then reverse-geocodes the
        // point so that the search list refills with POIs around it.
        if (isSearching) {
            exitSearchMode();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            TextUtils.isEmpty(searchEdit.getText().toString());
            reverseGeocode(point);
        } else {
            // Outside search mode the tapped uid is marked as selected in the reverse-geocode
            // list, which is then redrawn.
            searchAdapter.selectedUid = item.uid;
            searchAdapter.notifyDataSetChanged();
        }

        // 地址
        selectedAddress.setAddress(item.address);
        selectedAddress.setLatitude(item.location.latitude);
        selectedAddress.setLongitude(item.location.longitude);

        if (marker != null) {
            marker.remove();
        }
        // 将marker添加到地图上
        MarkerOptions option = new MarkerOptions().position(point).icon(markerIcon);
        marker = (Marker) baiduMap.addOverlay(option);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_my_location:
                // 回到自己的位置
                moveToMyLocation();
                break;

            // Enters search mode: hides the toolbar, shows the dimmed overlay, then clears and
            // focuses the input and opens the keyboard.
            case R.id.ll_search:
                // 搜索输入
                isSearching = true;
                getToolbar().setVisibility(View.GONE);
                backgroundView.setVisibility(View.VISIBLE);
                if (searchEdit == null) {
                    searchEdit = (EditText) findViewById(R.id.et_search);
                }
                if (searchEdit != null) {
                    searchEdit.setText("");
                    searchEdit.requestFocus();
                    showSoftInput();

                    // A new listener is set on each entry into search mode, replacing the previous
                    // one; IME action Done runs the same search as Enter.
                    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                searchByInput();
                                return true;
                            }
                            return false;
                        }
                    });
                }
                break;

            case R.id.rl_view:
                exitSearchMode();
                break;

            case R.id.btn_search:
                // This button acts as back, so in search mode it only closes the overlay.
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * Splits the text on "市" and then on "省" into a city and a keyword. For example, "江苏省南京市鼓楼"
     * gives ["江苏省南京","鼓楼"]; the first part splits on 省 into ["江苏","南京"], so it searches "鼓楼" in
     * "南京". "上海市浦东" searches "浦东" in "上海".
     */
    private void searchByInput() {
        if (searchEdit == null) {
            searchEdit = (EditText) findViewById(R.id.et_search);
        }
        if (searchEdit != null) {
            String addressStr = searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(addressStr)) {
                String[] location = addressStr.split("市");
                // No "市" in the text, or only a trailing one, since split drops trailing empty
                // strings ("南京市" gives ["南京"]): the whole text is the keyword. With no known city,
                // the text serves as both the city and the keyword.
                if (location.length == 1) {
                    if (TextUtils.isEmpty(city)) {
                        searchInCity(location[0], location[0]);
                    } else {
                        // Drops the last character of the fix's city, so "南京市" becomes "南京"; "咖啡"
                        // is then searched in "南京".
                        searchInCity(city.substring(0, city.length() - 1), location[0]);
                    }
                } else {
                    String[] provinceAndCity = location[0].split("省");
                    if (provinceAndCity.length == 1) {
                        searchInCity(location[0], location[1]);
                    } else {
                        searchInCity(provinceAndCity[1], location[1]);
                    }
                }
            } else {
                // Blank input gives a toast and starts no search.
                ToastUtil.showToast(this, "搜索内容不能为空", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // No result: stop the spinner and show the empty-data text unless the search list already
        // has items.
        if (result == null) {
            searchLoading.setProgressVisible(false);
            showLoadingMessage(getString(R.string.toast_empty_data));
            return;
        }
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            searchLoading.setProgressVisible(false);
            showLoadingMessage("检索失败");

        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // On success the POIs around the point replace the search list, and its check marks
            // are turned on.
            List<PoiInfo> poiList = result.getPoiList();
            searchLoading.setProgressVisible(false);
            if (searchAdapter == null) {
                searchAdapter = new PoiAdapter(poiList, this, this);
                searchListView.setAdapter(searchAdapter);
            } else {
                searchAdapter.results = poiList;
                searchAdapter.notifyDataSetChanged();
            }
            searchAdapter.showChecked = true;
            // Hides the loading view if the list now has items and shows the empty-data text
            // otherwise; see showLoadingMessage.
            showLoadingMessage(getString(R.string.toast_empty_data));
        }
    }

    /**
     * Does the same as the success branch of onGetReverseGeoCodeResult for any given list.
     */
    private void showSearchResults(List<PoiInfo> poiList) {
        searchLoading.setProgressVisible(false);
        if (searchAdapter == null) {
            searchAdapter = new PoiAdapter(poiList, this, this);
            searchListView.setAdapter(searchAdapter);
        } else {
            searchAdapter.results = poiList;
            searchAdapter.notifyDataSetChanged();
        }
        searchAdapter.showChecked = true;
        showLoadingMessage(getString(R.string.toast_empty_data));
    }

    /**
     * Fills the nearby list and turns off check marks in the search list, so only one list shows a
     * selection.
     */
    private void showNearbyResults(List<PoiInfo> poiList) {
        if (nearbyAdapter == null) {
            nearbyAdapter = new PoiAdapter(poiList, this, this);
            nearbyListView.setAdapter(nearbyAdapter);
        } else {
            nearbyAdapter.results = poiList;
            nearbyAdapter.notifyDataSetChanged();
        }
        if (searchAdapter != null) {
            searchAdapter.showChecked = false;
        }
    }

    private void showLoadingMessage(String message) {
        // A non-empty search list hides the loading view entirely; otherwise the message appears
        // there in place of results.
        if (searchAdapter != null && !searchAdapter.isEmpty()) {
            searchLoading.hide();
        } else {
            searchLoading.setMessage(message);
        }
    }

    /**
     * Undoes search mode: hides the keyboard, restores the toolbar and rl_view, and hides both the
     * overlay and the nearby list.
     */
    private void exitSearchMode() {
        hideSoftInput();
        isSearching = false;
        getToolbar().setVisibility(View.VISIBLE);
        rlView.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.GONE);
        nearbyListView.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_friend, menu);
        sendMenuItem = menu.findItem(R.id.menu_send);
        // Send stays disabled until the location listener enables it on the first usable fix, so
        // there is a position to return.
        sendMenuItem.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_send:
                Intent intent = new Intent();
                // Returns the current selection: the user's own position, a tapped list item, or a
                // POI detail result, whichever came last.
                intent.putExtra(RESULT_DATA, this.selectedAddress);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:

                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
