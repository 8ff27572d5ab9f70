/*
 * Callbacks for a team screen: the team list or an error, plus the result and busy state of an
 * update.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.crm.TeamList;
import com.android.common.presenter.ProgressView;

public interface CrmTeamView extends ProgressView {
    void showError(String text);

    void showTeamList(TeamList data);

    void showUpdateResult(boolean success, String error);

    void onUpdatingChanged(boolean isActive);
}
