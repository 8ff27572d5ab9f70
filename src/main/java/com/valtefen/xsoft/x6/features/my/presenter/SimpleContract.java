/*
 * Minimal presenter contract: start a load, cancel it, and release through Clearable.
 */
package com.valtefen.xsoft.x6.features.my.presenter;

import com.android.common.presenter.Clearable;

public interface SimpleContract extends Clearable {

    void loadData();

    void cancelLoad();
}
