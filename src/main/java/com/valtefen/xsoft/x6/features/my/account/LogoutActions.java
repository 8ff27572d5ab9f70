/*
 * Declares releasable operations for logging out of the server and of the chat client.
 */
package com.valtefen.xsoft.x6.features.my.account;

import com.android.common.presenter.Releasable;

public interface LogoutActions extends Releasable {
    void logout2();
    void logoutIm();
}
