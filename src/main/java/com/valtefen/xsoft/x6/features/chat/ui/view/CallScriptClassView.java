/*
 * Screen contract for call-script categories: a reload request, delivery of loaded data, and the
 * inherited progress display.
 */
package com.valtefen.xsoft.x6.features.chat.ui.view;

import com.valtefen.xsoft.x6.entity.script.CallScriptClassResponse;
import com.android.common.presenter.ProgressView;

public interface CallScriptClassView extends ProgressView {

    void onReloadRequested();

    void setCallScriptData(CallScriptClassResponse response);
}
