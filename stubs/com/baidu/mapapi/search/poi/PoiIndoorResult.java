// Search SDK: plain stand-in written for this project. Indoor places; the shipped place list has
// none, so none is ever made.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {

    private PoiIndoorResult() {
    }
}
