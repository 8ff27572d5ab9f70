/*
 * Releasable model contract with one extra call, cancelRequest.
 */
package com.valtefen.xsoft.x6.features.dynamic.data;

import com.android.common.presenter.Releasable;

public interface DynamicListModel extends Releasable {
    void cancelRequest();
}
