// Search SDK: replacement written for this project. Place search over the place list shipped in
// stubs/ (ShippedPlaces): by keyword within a city, or by keyword within a distance of a point.
// Answers reach the listener on the main thread, after the call returns.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.ShippedPlaces;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return answer(page(ShippedPlaces.inCity(option.city, option.keyword), option.pageNum, option.pageCapacity));
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option.location == null) {
            return false;
        }
        return answer(page(ShippedPlaces.nearby(option.location, option.radius, option.keyword),
                option.pageNum, option.pageCapacity));
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static List<PoiInfo> page(List<ShippedPlaces.Place> places, int pageNum, int pageCapacity) {
        List<PoiInfo> pois = new ArrayList<>();
        int start = Math.max(0, pageNum) * Math.max(0, pageCapacity);
        for (int i = start; i < places.size() && i < start + pageCapacity; i++) {
            pois.add(places.get(i).toPoiInfo());
        }
        return pois;
    }

    private boolean answer(List<PoiInfo> pois) {
        final PoiResult result = new PoiResult(pois);
        return handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }
}
