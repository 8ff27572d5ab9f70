/*
 * Picks a place in one of two modes, chosen by the "type" argument. Map mode shows a map and
 * locates the device. It reverse-geocodes the fix into a list headed by the current position
 * followed by nearby places, and it returns the checked place's coordinates and address as a
 * LatLngAddress. Pick mode is opened from map mode's search box. It pages keyword searches within
 * the city of the latest fix and returns the tapped PoiInfo, which map mode reverse-geocodes again
 * in onActivityResult. Location, geocoder and search callbacks all end in updateList, where
 * pageNum decides between appending and replacing.
 */
package com.valtefen.xsoft.x6.features.location.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.LatLngAddress;
import com.valtefen.xsoft.x6.features.location.adapter.LocationAdapter;
import com.valtefen.xsoft.x6.features.main.NoActionBarFragmentActivity;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.util.TextHelper;
import com.valtefen.xsoft.x6.widget.CustomSearchView;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.adapter.OnLoadMoreListener;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.DividerDecoration;
import com.android.common.views.LoadingView;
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
import com.baidu.mapapi.map.MyLocationConfiguration;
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
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class LocationPickerFragment extends BaseFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, BDLocationListener, OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {
	/**
	 * Value of "type" that selects pick mode. Any other value means map mode, including the 0 that
	 * getInt returns when the key is absent.
	 */
	private static final int MODE_PICK = 1;

	private MenuItem sendMenuItem;
	private int mode;
	private BitmapDescriptor markerIcon;

	private TextureMapView mapView;
	private ImageView locateButton;
	private BaiduMap baiduMap;

	private TextView searchText;
	LocationClient locationClient;
	private GeoCoder geoCoder;
	/**
	 * Lets the first good fix fill the list. After that, fixes are ignored unless locateRequested
	 * is set.
	 */
	private boolean firstLocate = true;
	private boolean locateRequested = false;

	private View rootView;
	LoadingView loadingView;
	private RecyclerView recyclerView;

	CustomSearchView searchView;
	private PoiSearch poiSearch;
	/**
	 * The last submitted query, reused by load-more and by a search that is waiting for a city.
	 */
	String keyword;

	public static Intent createIntent(Context context) {
		return NoActionBarFragmentActivity.createIntent(context, LocationPickerFragment.class);
	}

	private static Intent createPickIntent(Context context) {
		Bundle arguments = new Bundle();
		// The key matches what onCreate reads into mode.
		arguments.putInt("type", MODE_PICK);

		return NoActionBarFragmentActivity.createIntent(context, LocationPickerFragment.class, arguments);
	}

	// Without the location permissions this screen cannot work, so it closes
	@Override
	public final void onPermissionsDenied() {
		super.onPermissionsDenied();

		// Without location permission neither mode has a position to work from, so the screen
		// closes.
		getActivity().finish();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String[] permissions = new String[] {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
		};
		checkPermissions(permissions);

		// The map SDK is initialized here, before onCreateView creates the map view, geocoder and
		// search objects.
		SDKInitializer.initialize(getContext().getApplicationContext());

		Bundle arguments = getArguments();
		if (arguments != null) {
			mode = arguments.getInt("type");
		}

	}

	private static final int REQUEST_CODE_PICK = 1;

	/**
	 * Zero-based result page. At 0, updateList replaces the list; above 0, it appends to it.
	 */
	int pageNum = 0;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The view hierarchy is kept after the first inflate, so setup and listener registration
		// run only once per fragment.
		if (rootView == null) {
			rootView = inflater.inflate((mode == MODE_PICK) ? R.layout.fragment_chat_location_list : R.layout.fragment_chat_location, container, false);
			
			initList();
			initLocation();
			if (mode != MODE_PICK) {
				initMapToolbar();
			} else {
				initSearchView();
			}
		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mode != MODE_PICK) {
			mapView.onResume();
			locationClient.start();
		} else if (TextHelper.isBlank(currentCity)) {
			locationClient.start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (searchView != null) {
			searchView.clearFocus();
		}

		if (mode != MODE_PICK) {
			mapView.onPause();
		}

		if (locationClient != null) {
			// Location updates stop while the screen is paused and restart in onResume.
			locationClient.stop();
		}
	}

	@Override
	public void onDestroy() {
		if (locationClient != null) {
			// The listener is unregistered before the SDK objects below are destroyed, so no
			// location callback reaches a torn-down fragment.
			locationClient.unRegisterLocationListener(this);
		}

		if (mapView != null) {
			mapView.onDestroy();
			baiduMap.clear();
		}
		if (markerIcon != null) {
			markerIcon.recycle();
			markerIcon = null;
		}
		if (geoCoder != null) {
			geoCoder.destroy();
			geoCoder = null;
		}
		if (poiSearch != null) {
			poiSearch.destroy();
			poiSearch = null;
		}

		super.onDestroy();
	}
	
	private void initList() {
		loadingView = (LoadingView)rootView.findViewById(R.id.v_loading);
		recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.addItemDecoration(new DividerDecoration(getContext()));
		if (mode == MODE_PICK) {
			// Only pick mode pages: reaching the end fetches the next page for the same city and
			// keyword.
			recyclerView.addOnScrollListener(new OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					pageNum++;
					searchPoi(currentCity, keyword);
				}
			});
		}

		// On the first call the adapter is created empty and attached to the list.
		updateList(null);
	}

	private void initSearchView() {
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		searchView = (CustomSearchView)rootView.findViewById(R.id.v_search);
		searchView.setIconifiedByDefault(false);
		searchText = (TextView)searchView.findViewById(R.id.search_src_text);
		searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(final View v, boolean hasFocus) {
				if (hasFocus) {
					// Posting the call defers it until the focus change has finished, and only
					// then is the keyboard shown.
					v.post(new Runnable() {
						@Override
						public void run() {
							((BaseActivity)getActivity()).showSoftInput();
						}
					});
				}
			}
		});
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// keyword is stored before searching because load-more and the delayed search both
				// read it. Resetting pageNum makes the results replace the list.
				keyword = query;
				updateList(null);
				searchView.clearFocus();
				pageNum = 0;
				// If no city is known yet, this flag makes onReceiveLocation run the search as
				// soon as a fix supplies one.
				pendingSearch = true;
				if (!TextHelper.isBlank(currentCity)) {
					searchPoi(currentCity, query);
				} else {
					loadingView.setProgressVisible(true);

					locationClient.requestLocation();
				}

				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Typing alone does not search; only a submit does.
				return true;
			}
		});
		searchView.setOnCancelListener(new CustomSearchView.OnCancelListener() {
			@Override
			public void onCancel() {
				getActivity().finish();
			}
		});
	}

	private void initLocation() {
		locationClient = AppUtils.createLocationClient(getContext(), 0);
		locationClient.registerLocationListener(this);
	}

	private void initMapToolbar() {
		Toolbar toolbar = (Toolbar)rootView.findViewById(R.id.toolbar);
		TextView titleView = (TextView)rootView.findViewById(R.id.toolbar_title);
		toolbar.inflateMenu(R.menu.menu_add_friend);
		titleView.setText(R.string.title_location);
		sendMenuItem = toolbar.getMenu().findItem(R.id.menu_send);
		// Send stays disabled until selectItem checks a row.
		sendMenuItem.setEnabled(false);

		locateButton = (ImageView)rootView.findViewById(R.id.btn_location);
		rootView.findViewById(R.id.search_view).setOnClickListener(this);
		mapView = (TextureMapView)rootView.findViewById(R.id.v_map);
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_gcoding);

		locateButton.setOnClickListener(this);
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setBaiduHeatMapEnabled(false);
		MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, markerIcon);
		baiduMap.setMyLocationConfigeration(config);
		
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);

		// Both the back arrow and the cancel action in pick mode simply finish the activity.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				sendResult();
				return true;
			}
		});

		// The spinner stays until the first reverse-geocode result arrives.
		loadingView.setProgressVisible(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_view: {
				Intent intent = createPickIntent(getContext());
				startActivityForResult(intent, REQUEST_CODE_PICK);
				break;
			}
			case R.id.btn_location: {
				// Forces the next fix to be used even after the first one, see onReceiveLocation.
				locateRequested = true;
				locationClient.requestLocation();
				break;
			}
		}
	}


	LocationAdapter adapter;
	@Override
	public void onItemClick(View v, int position, int viewType) {
		// In pick mode the tapped place goes straight back to the caller; in map mode it only
		// becomes the checked row.
		final PoiInfo contextBean = (PoiInfo)adapter.getItem(position);
		switch (mode) {
			case MODE_PICK: {
				Intent intent = new Intent();
				intent.putExtra("resultData", contextBean);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
				break;
			}
			default: {
				// Clearing this drops a pending locate request, so a fix that arrives later cannot
				// reselect row 0 over the user's tap.
				locateRequested = false;
				selectItem(position);
				break;
			}
		}
	}
	
	private void sendResult() {
		Intent intent = new Intent();
		// Reads the checked row, which selectItem sets before it enables the send item.
		PoiInfo poiInfo = adapter.getSelectedItem();
		LatLngAddress latLngAddress = new LatLngAddress();
		latLngAddress.setLatitude(poiInfo.location.latitude);
		latLngAddress.setLongitude(poiInfo.location.longitude);
		latLngAddress.setAddress(poiInfo.address);
		intent.putExtra("resultData", latLngAddress);
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}
	
	private void showMarker(PoiInfo poiInfo) {
		LatLng point = new LatLng(poiInfo.location.latitude, poiInfo.location.longitude);
		MarkerOptions markerOptions = new MarkerOptions().position(point).icon(markerIcon);
		// Clearing the map first leaves a single marker. Zoom level 18 centres closely on the
		// point.
		baiduMap.clear();
		baiduMap.addOverlay(markerOptions);
		MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(point, 18);
		baiduMap.animateMapStatus(status);
	}
	
	/**
	 * Moves the check mark the same way as LocationAdapter's own selection method, then enables
	 * sending and marks the place on the map.
	 */
	private void selectItem(int position) {
		LocationAdapter localAdapter = adapter;
		if (localAdapter.selectedPosition != position) {
			if (localAdapter.selectedPosition >= 0) {
				localAdapter.notifyItemChanged(localAdapter.selectedPosition);
			}
			localAdapter.selectedPosition = position;
			localAdapter.notifyItemChanged(position);
		}
		
		sendMenuItem.setEnabled(true);

		PoiInfo poiInfo = adapter.getSelectedItem();
		LatLng point = new LatLng(poiInfo.location.latitude, poiInfo.location.longitude);
		MarkerOptions markerOptions = new MarkerOptions().position(point).icon(markerIcon);
		baiduMap.clear();
		baiduMap.addOverlay(markerOptions);
		MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(point, 18);
		baiduMap.animateMapStatus(status);
	}
	
	private void showStatus(int icon, String message) {
		// The icon and message show only when the list has no rows; otherwise the loading view is
		// hidden.
		if (adapter == null || adapter.isEmpty()) {
			loadingView.setMessageWithIcon(icon, message);
		} else {
			loadingView.hide();
		}
	}
	
	private void updateList(List<PoiInfo> results) {
		if (adapter == null) {
			adapter = new LocationAdapter(getContext(), results);
			adapter.itemClickListener = this;
			recyclerView.setAdapter(adapter);
		} else {
			// pageNum, not the size of the list, decides between appending and replacing.
			if (pageNum > 0) {
				adapter.addAll(results);
			} else {
				adapter.replaceAll(results);
				showStatus(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
			}
		}
	}

	private void reverseGeocode(double latitude, double longitude) {
		LatLng center = new LatLng(latitude, longitude);
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(center));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		// Results can arrive after the fragment has left its activity; then they are ignored.
		if (getActivity() == null) {
			return;
		}
		adapter.setLoading(false);
		loadingView.setProgressVisible(false);
		if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
			PoiInfo currentInfo = new PoiInfo();
			currentInfo.location = reverseGeoCodeResult.getLocation();
			currentInfo.address = reverseGeoCodeResult.getAddress();
			reverseGeoCodeResult.getAddressDetail();
			currentInfo.name = "我的位置";
			List<PoiInfo> dataList = reverseGeoCodeResult.getPoiList();
			// A missing list is replaced by an empty one, so the current position can still be
			// inserted at index 0.
			if (dataList == null) {
				dataList = new ArrayList<>(1);
			}
			dataList.add(0, currentInfo);//构建数据，第一条为当前位置
			updateList(dataList);
			// Checks the current position by default, enables Send and centres the map on it.
			selectItem(0);
		} else {//位置获取失败
			showStatus(R.drawable.ic_loading_data_failed, "获取定位信息失败");
			// Passing null empties the list (or creates an empty adapter) after the failure
			// message is set.
			updateList(null);
		}
	}

	@Override
	public void onGetPoiResult(PoiResult poiResult) {
		if (getActivity() == null) {
			return;
		}
		loadingView.setProgressVisible(false);
		// A null result becomes an empty page. With pageNum above 0 it is appended; at 0 it clears
		// the list.
		updateList(poiResult == null ? null : poiResult.getAllPoi());
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

	}

	String currentCity = "";
	boolean pendingSearch = false;
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (getContext() == null) {
			return;
		}
		if (location == null) {
			// In pick mode a missing fix stops the spinner and drops any waiting search.
			if (mode == MODE_PICK) {
				loadingView.setProgressVisible(false);
				pendingSearch = false;
			}
		} else {
			if (mode == MODE_PICK) {
				currentCity = location.getCity();
				if (pendingSearch) {
					pendingSearch = false;
					searchPoi(currentCity, keyword);
				}
			} else {
				// A fix is used only when it is the first one or the locate button asked for it,
				// and only when its type is none of the three error types listed here.
				if ((firstLocate || locateRequested) && location.getLocType() != BDLocation.TypeServerError
						&& location.getLocType() != BDLocation.TypeNetWorkException
						&& location.getLocType() != BDLocation.TypeCriteriaException) {
					firstLocate = false;
					locateRequested = false;

					reverseGeocode(location.getLatitude(), location.getLongitude());
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CODE_PICK && resultCode == Activity.RESULT_OK && data != null) {
			PoiInfo poiInfo = data.getParcelableExtra("resultData");
			firstLocate = false;
			// Clearing firstLocate keeps a device fix that arrives later from replacing the place
			// picked in search.
			reverseGeocode(poiInfo.location.latitude, poiInfo.location.longitude);
		}
	}

	public final void searchPoi(String cityName, String keyword) {
		loadingView.setProgressVisible(true);

		// Requests 20 results per page, starting at the page in pageNum.
		poiSearch.searchInCity(new PoiCitySearchOption().city(cityName).keyword(keyword).pageCapacity(20).pageNum(pageNum));
	}
}
