package com.valtefen.xsoft.x6.features.contacts.presenter;

import com.android.common.presenter.Clearable;
import com.valtefen.xsoft.x6.entity.contacts.PhoneContact;

import java.util.ArrayList;

/**
 * Requests from the phone-contacts screen. Through Clearable, implementers also provide release().
 */
public interface PhoneContactView extends Clearable {
    /**
     * Callbacks the model uses to return results. PhoneContactPresenter implements both this and
     * the outer interface.
     */
    interface PhoneContactCallback {
        /**
         * 显示联系人列表
         *
         * @param contacts 待显示的列表
         */
        void showPhoneContacts(ArrayList<PhoneContact> contacts);

        /**
         * 显示更新后的列表
         *
         * @param contacts 待显示的列表
         */
        void showMoreContacts(ArrayList<PhoneContact> contacts);

        /**
         * 显示已邀请的手机号
         *
         * @param phones 已邀请手机号列表
         */
        void showInvitedPhones(ArrayList<String> phones);
    }

    /**
     * 加载手机联系人
     */
    void loadContacts();

    /**
     * 搜索手机联系人
     *
     * @param keyword 关键字
     */
    void searchContacts(String keyword);

    /**
     * 邀请手机联系人
     *
     * @param phone 待邀请的手机号
     */
    void inviteByPhone(String phone);

    /**
     * 获取已通过邀请的手机联系人列表
     */
    void loadFriends();
}
