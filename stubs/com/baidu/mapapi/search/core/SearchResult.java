// Search SDK: replacement written for this project. Base of the geocoding and place search results,
// with their outcome.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {NO_ERROR, RESULT_NOT_FOUND}

    public ERRORNO error = ERRORNO.NO_ERROR;
}
