/*
 * Display contract for showing one fieldwork record or an error message.
 */
package com.valtefen.xsoft.x6.features.checkin.ui.view;

import com.valtefen.xsoft.x6.entity.crm.FieldworkRecord;
import com.android.common.presenter.ProgressView;

public interface FieldworkRecordView extends ProgressView {

    void showFieldworkRecord(FieldworkRecord record);

    void showError(String message);
}
