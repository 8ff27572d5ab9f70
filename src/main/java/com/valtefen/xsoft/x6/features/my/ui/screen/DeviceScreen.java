package com.valtefen.xsoft.x6.features.my.ui.screen;

import com.valtefen.xsoft.x6.features.my.presenter.DeviceContract;
import com.android.common.presenter.ProgressView;

/**
 * Screen driven by DevicePresenter: the device list and the device lock results, a loading state
 * for the list and a progress dialog for the lock and delete requests.
 */
public interface DeviceScreen extends ProgressView, DeviceContract.DeviceView {

    void showProgress(boolean show);
}
