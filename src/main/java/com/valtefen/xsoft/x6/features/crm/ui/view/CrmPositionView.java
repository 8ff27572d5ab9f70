/*
 * Callbacks that deliver the positions to pick from, or an error text, with progress.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.UserPosition;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface CrmPositionView extends ProgressView {
    void showError(String text);

    void showPositions(ArrayList<UserPosition> list);
}
