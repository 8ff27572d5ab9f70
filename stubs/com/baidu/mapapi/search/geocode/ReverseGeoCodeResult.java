// Search SDK: replacement written for this project. Address of a point: that of the nearest place
// of the shipped list, with the places around it, nearest first.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    private final LatLng location;
    private final String address;
    private final String city;
    private final List<PoiInfo> pois;

    ReverseGeoCodeResult(LatLng location, String address, String city, List<PoiInfo> pois) {
        this.location = location;
        this.address = address;
        this.city = city;
        this.pois = pois;
        this.error = address == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The city of the address.
     */
    public String getAddressDetail() {
        return city;
    }

    public List<PoiInfo> getPoiList() {
        return new ArrayList<>(pois);
    }
}
