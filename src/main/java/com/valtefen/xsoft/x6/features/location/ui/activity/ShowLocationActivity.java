/*
 * Shows a target location passed in the launching intent on a Baidu map, with a marker and its
 * address text, and tracks the device location while the screen is in the foreground. onCreate
 * initializes the map SDK, builds the location client, binds the views, configures the map and
 * then draws the target. onResume and onPause attach and detach this activity as the location
 * listener, and onReceiveLocation updates the my-location layer and currentLocation. The
 * navigation button opens a navigation dialog from currentLocation to targetAddress. If no fix
 * exists yet, it sets pendingNavigation, and the next received location opens the dialog.
 */
package com.valtefen.xsoft.x6.features.location.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.LatLngAddress;
import com.valtefen.xsoft.x6.features.chat.ui.fragment.NavigationDialogFragment;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.android.common.activity.AppBaseActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

public class ShowLocationActivity extends AppBaseActivity implements BDLocationListener {

    /**
     * The address travels under the key "data", which showTargetAddress reads back, so both places
     * must use the same key.
     */
    public static Intent newIntent(Context context, LatLngAddress address) {
        Intent intent = new Intent(context, ShowLocationActivity.class);
        intent.putExtra("data", address);
        return intent;
    }

    private TextureMapView mapView;
    private BaiduMap baiduMap;
    private TextView addressView;

    LatLngAddress currentLocation;
    LatLngAddress targetAddress;
    LocationClient locationClient;
    private ProgressDialog progressDialog;

    boolean pendingNavigation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        // Comes after SDKInitializer.initialize because the inflated layout contains the
        // TextureMapView, an SDK component.
        setContentView(R.layout.activity_show_location);
        setLightStatusBar(true);

        locationClient = AppUtils.createLocationClient(this, 0);

        // Order matters: setupMap uses mapView from bindViews, and showTargetAddress draws on the
        // baiduMap that setupMap obtains.
        bindViews();
        setupMap();
        showTargetAddress();

    }

    private void bindViews() {
        mapView = (TextureMapView) findViewById(R.id.bmapView);
        addressView = (TextView) findViewById(R.id.tv_address);
        findViewById(R.id.btn_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no fix yet, it remembers the request, shows the progress dialog and starts
                // locating; onReceiveLocation then opens the dialog.
                if (currentLocation == null) {
                    pendingNavigation=true;
                    showProgress(true);
                    locationClient.start();
                } else {
                    NavigationDialogFragment.show(getSupportFragmentManager(), currentLocation, targetAddress);
                }
            }
        });
    }

    private void setupMap() {
        //不显示地图上比例尺
        mapView.showScaleControl(false);
        //不显示地图上的缩放泡泡
        mapView.showZoomControls(false);
        //获得地图对象
        baiduMap = mapView.getMap();
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        //关闭百度热力图
        baiduMap.setBaiduHeatMapEnabled(false);
    }

    private void showTargetAddress() {
        // Expects the activity to be started with the "data" extra, as newIntent builds it.
        targetAddress = getIntent().getParcelableExtra("data");
        addressView.setText(targetAddress.getAddress());
        showAddressOnMap(targetAddress);
    }

    private void showAddressOnMap(LatLngAddress targetAddress) {
        LatLng center = new LatLng(targetAddress.getLatitude(), targetAddress.getLongitude());
        // Centres on the target at zoom level 18 and animates to it; the marker is added at the
        // same point.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(center, 18);
        baiduMap.animateMapStatus(update);
        //在地图上添加图标，MarkerOptions用于定义图标样式
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_gcoding);
        MarkerOptions markerOptions = new MarkerOptions().position(center).icon(mCurrentMarker);
        baiduMap.addOverlay(markerOptions);
    }

    /**
     * The dialog is created once and reused; hiding before it was ever shown does nothing.
     */
    private void showProgress(boolean show) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.getting_location));
                // Cancelling the dialog does not clear pendingNavigation, so a later fix still
                // opens the navigation dialog.
                progressDialog.setCancelable(true);
            }
            progressDialog.show();
        } else {
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Hides the progress dialog on every callback, even one with a null location, unless the
        // activity is finishing.
        if (!isFinishing())
            showProgress(false);
        // Returns before currentLocation is set, so a null fix leaves the previous location and
        // any pending navigation in place.
        if (location == null || isFinishing() || baiduMap == null)
            return;
        // Accuracy and direction are fixed at 0; only latitude and longitude come from the fix.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0).direction(0)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();

        //设置定位数据
        baiduMap.setMyLocationData(locData);

        //获取当前地址详细信息
        currentLocation = new LatLngAddress(location.getLatitude(), location.getLongitude(), location.getAddrStr());

        if (pendingNavigation){
            // Cleared before showing, so later fixes from the same click do not open the dialog
            // again.
            pendingNavigation=false;
            NavigationDialogFragment.show(getSupportFragmentManager(), currentLocation, targetAddress);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so locations reach this activity only while
        // it is resumed.
        locationClient.registerLocationListener(this);
        locationClient.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view and stops locating, and dismisses any open progress dialog so it
        // does not outlive the activity.
        mapView.onDestroy();
        locationClient.stop();
        showProgress(false);
    }
}
