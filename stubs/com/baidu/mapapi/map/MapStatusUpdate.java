// Map SDK: plain stand-in written for this project. A change of the map's centre and zoom; a part
// left unset (null target, NaN zoom) keeps the map's own.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
