// Map SDK: plain stand-in written for this project. A place tapped on the map; the plain map view
// draws no places, so none is ever made.
package com.baidu.mapapi.map;

public class MapPoi {

    private MapPoi() {
    }
}
