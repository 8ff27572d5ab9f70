/*
 * Callback contract that receives one loaded Group for display, plus Releasable's release.
 */
package com.valtefen.xsoft.x6.features.contacts.model;

import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.android.common.presenter.Releasable;

public interface GroupDetailView extends Releasable {

    void showGroupDetail(Group group);
}
