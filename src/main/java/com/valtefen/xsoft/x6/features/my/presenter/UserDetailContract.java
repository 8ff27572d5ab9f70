/*
 * Contract for a user detail screen: load, update or remove a user, with callbacks for the detail,
 * errors and the update outcome.
 */
package com.valtefen.xsoft.x6.features.my.presenter;

import com.valtefen.xsoft.x6.entity.UserDetail;
import com.android.common.presenter.Clearable;

public interface UserDetailContract extends Clearable {

    interface UserDetailView {

        void showUserDetail(UserDetail op);

        void showError(String s);

        void showUpdateResult(boolean success);
    }

    void loadUserDetail(long id);

    void updateUserDetail(long id);

    void removeUser(long id);
}
