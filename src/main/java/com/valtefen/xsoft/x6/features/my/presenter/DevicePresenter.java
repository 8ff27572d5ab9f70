/*
 * Connects a DeviceScreen to the device model, which is given this presenter as its DeviceView
 * callback. Requests go to the model, and each callback turns off the indicator that its request
 * turned on: refreshDevices shows loading until showDevices or showMessage arrives, while
 * deleteDevice shows progress until a query, delete or save result arrives.
 */
package com.valtefen.xsoft.x6.features.my.presenter;

import com.valtefen.xsoft.x6.entity.DeviceInfo;
import com.valtefen.xsoft.x6.features.my.account.DeviceActions;

import java.util.ArrayList;

public final class DevicePresenter implements DeviceContract, DeviceContract.DeviceView{

    private DeviceActions model;
    private com.valtefen.xsoft.x6.features.my.ui.screen.DeviceScreen view;

    public DevicePresenter(com.valtefen.xsoft.x6.features.my.ui.screen.DeviceScreen view) {
        this.view = view;
        this.model = new com.valtefen.xsoft.x6.features.my.account.ProtectionPresenter(this);
    }

    /**
     * 加载设备
     */
    @Override
    public final void loadDevices() {
        // Unlike refreshDevices, this sets no loading indicator; cancelLoad is its counterpart on
        // the model.
        model.openProtection2();
    }

    @Override
    public final void cancelLoad() {
        model.closeProtection2();
    }

    /**
     * 刷新设备
     * */
    @Override
    public final void refreshDevices() {
        view.onLoadingChanged(true);
        model.loadDevices();
    }

    /**
     * 删除设备
     */
    @Override
    public final void deleteDevice(long id) {
        view.showProgress(true);
        model.deleteDevice2(id);
    }

    /**
     * Releases the model before clearing both fields; after this, every other method would
     * dereference null.
     */
    @Override
    public final void release() {
        if (model != null) {
            model.release();
        }
        model = null;
        view = null;
    }

    @Override
    public final void onQueryResult(boolean success, String msg) {
        view.showProgress(false);
        view.onQueryResult(success,msg);
    }

    @Override
    public final void onDeleteResult(boolean success, String msg) {
        view.showProgress(false);
        view.onDeleteResult(success,msg);
    }

    @Override
    public final void showDevices(ArrayList<DeviceInfo> list) {
        view.onLoadingChanged(false);
        view.showDevices(list);
    }

    @Override
    public final void showMessage(String message) {
        view.onLoadingChanged(false);
        view.showMessage(message);
    }

    @Override
    public final void onSaveResult(boolean success, String msg) {
        view.showProgress(false);
        view.onSaveResult(success,msg);
    }
}
