/*
 * Lists the replies the group model sends back: refresh signals after changes, many kinds of
 * message, warning, error and hint text for different screens, and a loaded Group.
 */
package com.valtefen.xsoft.x6.features.contacts.presenter;

import com.valtefen.xsoft.x6.entity.contacts.Group;

public interface GroupOperationView {
    void refreshActivities();

    void refreshMembers();


    void showError(String info);

    /**
     * 显示消息
     *
     * @param message 消息
     */
    void showMessage(String message);

    /**
     * 显示警告
     *
     * @param message 消息
     */
    void showWarning(String message);

    void showSuccess(String info);

    void showFailure(String info);

    void showFormMessage(String message);

    void showNotice(String message);

    void showNameError(String nameError);

    void showSelectMessage(String message);

    void showSelectWarning(String message);

    void showGroup(Group group);

    void showHint(String info);
}
