// Map SDK: plain stand-in written for this project. The map, search and location stand-ins need no
// set-up, so initialising does nothing.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
