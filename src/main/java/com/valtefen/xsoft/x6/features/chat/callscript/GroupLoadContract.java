/*
 * Presenter contract for loading a group by id, with Clearable's release.
 */
package com.valtefen.xsoft.x6.features.chat.callscript;

import com.android.common.presenter.Clearable;

public interface GroupLoadContract extends Clearable {
    void loadGroup(long id);
}
