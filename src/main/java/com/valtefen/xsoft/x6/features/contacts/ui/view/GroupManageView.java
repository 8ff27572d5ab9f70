/*
 * View contract for group management, with several message levels, an input reset, a single group
 * and an empty state. Nested contracts serve group editing and group selection.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.android.common.presenter.ProgressView;

public interface GroupManageView extends ProgressView {
    void showError(String errorMsg);
    void showWarning(String warningMsg);
    void clearInput();
    void showMessage(String message);
    void showNotice(String notice);
    void showFailure(String msg);
    void showGroup(Group group);
    void showEmpty();
    void showSuccess(String msg);
    void showHint(String info);
    
    /**
     * Editing screen: messages, input clearing and an explicit call to hide loading.
     */
    interface GroupEditView extends ProgressView {
        void showMessage(String message);
        void showError(String errorMsg);
        void clearInput();
        void hideLoading();
    }

    /**
     * Selection screen: message, error and warning text, plus an explicit call to hide loading.
     */
    interface GroupSelectView extends ProgressView {
        void showMessage(String message);
        void showError(String uid);
        void showWarning(String message);
        void hideLoading();
    }
}
