/*
 * Contract for the device list screen: load, cancel, refresh and delete devices, with view
 * callbacks for messages, the device list and the results of query, delete and save operations.
 */
package com.valtefen.xsoft.x6.features.my.presenter;

import com.valtefen.xsoft.x6.entity.DeviceInfo;
import com.android.common.presenter.Clearable;

import java.util.ArrayList;

public interface DeviceContract extends Clearable {

    interface DeviceView {

        /**
         * 显示信息
         */
        void showMessage(String toast);

        /**
         * 展示加载好的所有设备
         */
        void showDevices(ArrayList<DeviceInfo> list);

        void onQueryResult(boolean success, String msg);

        void onDeleteResult(boolean success, String msg);

        void onSaveResult(boolean success, String msg);
    }

    /**
     * 加载设备
     */
    void loadDevices();

    /**
     * Stops a load started by loadDevices.
     */
    void cancelLoad();

    /**
     * 刷新设备
     * */
    void refreshDevices();

    /**
     * 删除设备
     * */
    void deleteDevice(long id);
}
