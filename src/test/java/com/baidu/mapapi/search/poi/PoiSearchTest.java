/*
 * A city search by keyword must call the listener exactly once, without error, with one place
 * whose name and address are checked. The results are read only after the main looper's queued
 * work has run.
 */
package com.baidu.mapapi.search.poi;

import android.app.Application;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PoiSearchTest {

    @Test
    public void citySearchFindsShippedPlaceByKeyword() {
        // Collects every onGetPoiResult call, so a second or missing callback shows up in the size
        // check.
        final List<PoiResult> results = new ArrayList<>();
        PoiSearch search = PoiSearch.newInstance();
        search.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                results.add(result);
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {
            }
        });

        // Asks for page 0 with up to 20 places.
        search.searchInCity(new PoiCitySearchOption().city("杭州").keyword("图书馆").pageCapacity(20).pageNum(0));
        // Runs the work queued on the main looper, so a result posted there reaches the listener
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(SearchResult.ERRORNO.NO_ERROR, results.get(0).error);
        List<PoiInfo> pois = results.get(0).getAllPoi();
        assertEquals(1, pois.size());
        assertEquals("湖畔图书馆", pois.get(0).name);
        assertEquals("杭州市西湖区湖畔路3号", pois.get(0).address);
    }
}
