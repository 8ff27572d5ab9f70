package com.valtefen.xsoft.x6.features.contacts.presenter;

import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.Friend;

import java.util.ArrayList;

/**
 * Unlike most contracts here, this does not extend Clearable, so implementers need no release().
 */
public interface FriendListView {
    /**
     * 显示联系人列表
     *
     * @param friends 待显示的列表
     */
    void showFriends(ArrayList<Friend> friends);

    /**
     * 显示搜索结果
     */
    void showSearchResults(String locationId);

    /**
     * 显示联系人列表
     *
     * @param friends 待显示的列表
     */
    void showContacts(ArrayList<Contacts> friends);

    /**
     * 显示搜索异常
     *
     * @param info 异常信息
     */
    void showSearchError(String info);

    /**
     * 加载字母列表
     */
    void loadLetters();

    /**
     * 隐藏加载
     */
    void hideLoading();
}
