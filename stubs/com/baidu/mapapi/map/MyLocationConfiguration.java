// Map SDK: plain stand-in written for this project. How the my-location layer shows the user:
// mode, whether with direction, and the icon.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {NORMAL}

    final LocationMode mode;
    final boolean enableDirection;
    final BitmapDescriptor icon;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor icon) {
        this.mode = mode;
        this.enableDirection = enableDirection;
        this.icon = icon;
    }
}
