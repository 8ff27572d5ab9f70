// Search SDK: replacement written for this project. Reverse geocoding against the place list
// shipped in stubs/ (ShippedPlaces): a point's address is that of the nearest place within
// ShippedPlaces.ADDRESS_RANGE_M. Answers reach the listener on the main thread, after the call
// returns.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.ShippedPlaces;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.location == null) {
            return false;
        }
        List<PoiInfo> around = new ArrayList<>();
        for (ShippedPlaces.Place place : ShippedPlaces.nearby(option.location, ShippedPlaces.ADDRESS_RANGE_M, null)) {
            around.add(place.toPoiInfo());
        }
        ShippedPlaces.Place nearest = ShippedPlaces.nearest(option.location);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location,
                nearest == null ? null : nearest.address, nearest == null ? null : nearest.city, around);
        return handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
