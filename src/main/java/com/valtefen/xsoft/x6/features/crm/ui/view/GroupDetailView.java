/*
 * Callbacks for a group screen: the group itself, a list of strings, text, an operation result and
 * a loading flag.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface GroupDetailView extends ProgressView {
    void showList(ArrayList<String> list);

    void showGroup(Group group);

    void showText(String text);

    void showResult(boolean success, String msg);

    void showLoading(boolean isActive);
}
