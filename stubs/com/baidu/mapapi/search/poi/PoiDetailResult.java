// Search SDK: plain stand-in written for this project. Detail of one place; the app asks PoiSearch
// for no place detail, so none is ever made.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    private LatLng location;
    private String address;

    private PoiDetailResult() {
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
