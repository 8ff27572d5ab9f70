// Location SDK: plain stand-in written for this project for the device's location. It reports the
// position in the system property "stub.location" ("latitude,longitude", e.g. "30.2741,120.1551")
// to its listeners on the main thread; its address, city and description are those of the nearest
// place of the list shipped in stubs/ (ShippedPlaces). Without the setting it reports a failed fix
// (TypeCriteriaException).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.ShippedPlaces;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {

    public static final String LOCATION_SETTING = "stub.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation(option);
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this(context, new LocationClientOption());
    }

    public LocationClient(Context context, LocationClientOption option) {
        this.option = option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Reports a fix now, while started.
     */
    public void requestLocation() {
        if (started) {
            handler.removeCallbacks(report);
            handler.post(report);
        }
    }

    /**
     * The setting and the shipped places share one coordinate system, so a fix needs no
     * conversion: a copy is returned.
     */
    public static BDLocation getBDLocationInCoorType(BDLocation location, String coorType) {
        return new BDLocation(location);
    }

    private static BDLocation readLocation(LocationClientOption option) {
        BDLocation location = new BDLocation();
        LatLng point = parse(System.getProperty(LOCATION_SETTING));
        if (point == null) {
            location.locType = BDLocation.TypeCriteriaException;
            return location;
        }
        location.locType = BDLocation.TypeGpsLocation;
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        ShippedPlaces.Place nearest = ShippedPlaces.nearest(point);
        if (nearest != null) {
            if (option.isNeedAddress) {
                location.addrStr = nearest.address;
                location.city = nearest.city;
            }
            if (option.isNeedLocationDescribe) {
                location.locationDescribe = "在" + nearest.name + "附近";
            }
        }
        return location;
    }

    private static LatLng parse(String setting) {
        if (setting == null) {
            return null;
        }
        String[] parts = setting.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
