/*
 * Display contract for an attendance screen: a presenter drives it with attendance or check-out
 * data, results, loading state and messages, besides ProgressView.
 */
package com.valtefen.xsoft.x6.features.checkin.ui.view;

import com.valtefen.xsoft.x6.entity.crm.Attendance;
import com.valtefen.xsoft.x6.entity.crm.AttendanceResult;
import com.android.common.presenter.ProgressView;

public interface AttendanceView extends ProgressView {

    void showCheckOut(Attendance attendance);

    void showAttendance(Attendance attendance);

    /**
     * 显示考勤结果（成功或失败）
     */
    void showResult(boolean isSuccess, String result);

    void setLoading(boolean isLoading);

    void showMessage(String message);

    void showError(String message);

    void showAttendanceResult(AttendanceResult result);
}
