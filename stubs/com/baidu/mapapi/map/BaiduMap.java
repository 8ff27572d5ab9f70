// Map SDK: plain stand-in written for this project. The map behind TextureMapView; it draws
// nothing and keeps what it is told: markers, circles, centre, zoom and the my-location layer. A tap
// on the view reaches the click listener as the point under it (see click).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {

        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    final List<Marker> markers = new ArrayList<>();
    final List<CircleOptions> circles = new ArrayList<>();
    LatLng target;
    float zoom;
    boolean myLocationEnabled;
    boolean heatMapEnabled;
    MyLocationConfiguration myLocationConfiguration;
    MyLocationData myLocationData;
    OnMapClickListener clickListener;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setBaiduHeatMapEnabled(boolean enabled) {
        heatMapEnabled = enabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /**
     * A tap dx, dy pixels right of and below the view's centre: the point there goes to the click
     * listener. At zoom level z one pixel spans 2^(18 - z) metres, as on the map service's tiles.
     * Nothing happens before the map has a centre.
     */
    void click(float dx, float dy) {
        if (clickListener == null || target == null) {
            return;
        }
        double metresPerPixel = Math.pow(2, 18 - zoom);
        double metresPerDegree = 111320;
        double latitude = target.latitude - dy * metresPerPixel / metresPerDegree;
        double longitude = target.longitude
                + dx * metresPerPixel / (metresPerDegree * Math.cos(Math.toRadians(target.latitude)));
        clickListener.onMapClick(new LatLng(latitude, longitude));
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void addOverlay(CircleOptions options) {
        circles.add(options);
    }

    void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update.status.target != null) {
            target = update.status.target;
        }
        if (!Float.isNaN(update.status.zoom)) {
            zoom = update.status.zoom;
        }
    }

    /**
     * Removes every marker and circle.
     */
    public void clear() {
        markers.clear();
        circles.clear();
    }
}
