/*
 * View callbacks for showing a user and a phone number, plus MessageView's success and message
 * reports.
 */
package com.valtefen.xsoft.x6.features.login.ui.contract;

import com.valtefen.xsoft.x6.entity.User;

public interface AccountView extends MessageView {
    void showUser(User user);

    void showPhoneNumber(String phoneNumber);
}
