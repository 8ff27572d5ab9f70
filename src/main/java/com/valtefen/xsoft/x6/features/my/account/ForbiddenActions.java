/*
 * Declares releasable operations for adding, removing and loading detail for one user id.
 */
package com.valtefen.xsoft.x6.features.my.account;

import com.android.common.presenter.Releasable;

public interface ForbiddenActions extends Releasable {
    void addForbidden(long uid);
    void removeForbidden(long uid);
    void loadDetail(long uid);
}
