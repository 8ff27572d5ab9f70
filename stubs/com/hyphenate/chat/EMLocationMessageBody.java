// Chat service: replacement written for this project. Position and address of a LOCATION message.
package com.hyphenate.chat;

public class EMLocationMessageBody extends EMMessageBody {

    private final double latitude;
    private final double longitude;
    private final String address;

    EMLocationMessageBody(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "location:" + latitude + "," + longitude + " " + address;
    }
}
