/*
 * Clearable contract with two calls, refreshList and finishRefresh.
 */
package com.valtefen.xsoft.x6.features.dynamic.presenter;

import com.android.common.presenter.Clearable;

public interface DynamicRefreshView extends Clearable {
    void refreshList();
    void finishRefresh();
}
