/*
 * Declares the phone search request, plus a nested callback that receives either the found
 * contacts or an error message; it is also Clearable.
 */
package com.valtefen.xsoft.x6.features.contacts.presenter;

import com.android.common.presenter.Clearable;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;

import java.util.ArrayList;

public interface ContactSearchView extends Clearable {
    interface ContactSearchCallback {
        void showFriends(ArrayList<Contacts> friends);

        void showSearchError(String info);
    }

    /**
     * 通过手机号搜索联系人
     *
     * @param phone 关键字
     */
    void searchFriends(String phone);
}
