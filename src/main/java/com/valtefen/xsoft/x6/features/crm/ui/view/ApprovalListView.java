/*
 * Callbacks for an approval list screen: the loaded list or an error message, plus progress.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.crm.ApprovalList;
import com.android.common.presenter.ProgressView;

public interface ApprovalListView extends ProgressView {
    void showApprovals(ApprovalList approvals);

    void showError(String message);
}
