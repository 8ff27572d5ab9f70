/*
 * Screen contract for listing call scripts: it receives the loaded scripts or an error message,
 * and shows progress.
 */
package com.valtefen.xsoft.x6.features.chat.ui.view;

import com.valtefen.xsoft.x6.entity.script.CallScript;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface CallScriptListView extends ProgressView {
    void showScripts(ArrayList<CallScript> scripts);
    void showError(String error);
}
