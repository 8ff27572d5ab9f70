// Search SDK: plain stand-in written for this project. Answer of an address-to-point lookup, which
// the app never asks for, so none is ever made.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    private GeoCodeResult() {
    }
}
