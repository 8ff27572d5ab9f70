// Location SDK: replacement written for this project. One fix reported by LocationClient. Fields a
// fix read from a setting cannot know (speed, satellites, altitude, direction, operator) stay 0.
package com.baidu.location;

/**
 * Holds one position fix. Latitude and longitude have public setters, but the type, time, address,
 * city and description can only be set by code in this package, which is how LocationClient fills
 * them.
 */
public class BDLocation {

    /** A fix was made. */
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;
    /** No fix: nothing to make one from. */
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeServerError = 167;

    private double latitude;
    private double longitude;
    int locType;
    float radius;
    String time;
    float speed;
    int satelliteNumber;
    double altitude;
    float direction;
    int operators;
    String addrStr;
    String city;
    String locationDescribe;

    public BDLocation() {
    }

    BDLocation(BDLocation other) {
        latitude = other.latitude;
        longitude = other.longitude;
        locType = other.locType;
        radius = other.radius;
        time = other.time;
        speed = other.speed;
        satelliteNumber = other.satelliteNumber;
        altitude = other.altitude;
        direction = other.direction;
        operators = other.operators;
        addrStr = other.addrStr;
        city = other.city;
        locationDescribe = other.locationDescribe;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public float getRadius() {
        return radius;
    }

    public String getTime() {
        return time;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getDirection() {
        return direction;
    }

    public int getOperators() {
        return operators;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
