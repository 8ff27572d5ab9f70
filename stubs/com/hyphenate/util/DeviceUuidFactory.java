// Chat service: plain stand-in written for this project. The app only locks on this class while it
// makes its own device id (AppUtils.getDeviceUuid), so it has no members.
package com.hyphenate.util;

public final class DeviceUuidFactory {

    private DeviceUuidFactory() {
    }
}
