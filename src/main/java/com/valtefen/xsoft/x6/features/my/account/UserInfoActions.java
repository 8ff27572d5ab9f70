/*
 * Declares releasable operations for loading a user's detail, changing nickname, gender and
 * username, and uploading or cancelling an avatar.
 */
package com.valtefen.xsoft.x6.features.my.account;

import com.android.common.presenter.Releasable;

public interface UserInfoActions extends Releasable {
    void loadUserDetail(long uid);
    void updateNickname2(String name);
    void updateGender2(String gender);
    void updateUsername2(String username);
    void uploadAvatar2(String path);
    void cancelUpload();
}
