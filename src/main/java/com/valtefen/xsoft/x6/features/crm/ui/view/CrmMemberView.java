package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface CrmMemberView extends ProgressView {
    void showError(String msg);

    void showMembers(ArrayList<TeamMember> data);

    /**
     * Takes the index letters of the shown members, in list order.
     */
    void showMemberNames(ArrayList<String> ids);
}
