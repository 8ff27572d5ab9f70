package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface CrmMemberView extends ProgressView {
    void showText(String msg);

    void showMembers(ArrayList<TeamMember> data);

    /**
     * Takes the ids of members to drop from the shown list, not member objects.
     */
    void removeMembers(ArrayList<String> ids);
}
