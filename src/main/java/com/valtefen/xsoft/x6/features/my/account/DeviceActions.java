/*
 * Declares releasable operations for toggling protection and for listing and deleting devices.
 */
package com.valtefen.xsoft.x6.features.my.account;

import com.android.common.presenter.Releasable;

public interface DeviceActions extends Releasable {
    void openProtection2();
    void closeProtection2();
    void loadDevices();
    void deleteDevice2(long id);
}
