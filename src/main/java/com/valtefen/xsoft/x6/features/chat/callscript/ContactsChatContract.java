/*
 * Group actions a chat screen calls: load by id, clear all, and remove a member; also Clearable.
 */
package com.valtefen.xsoft.x6.features.chat.callscript;

import com.android.common.presenter.Clearable;

public interface ContactsChatContract extends Clearable {

    void loadGroup(long id);

    void clearAll();

    void removeMember(long memberId);
}
