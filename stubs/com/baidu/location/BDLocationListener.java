// Location SDK: replacement written for this project. Receives the fixes of LocationClient.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
