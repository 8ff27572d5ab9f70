/*
 * Screen contract for adding call scripts: it reports an added script, an error message, or a
 * result flag with a message.
 */
package com.valtefen.xsoft.x6.features.chat.ui.view;

import com.valtefen.xsoft.x6.entity.script.CallScript;
import com.android.common.presenter.ProgressView;

public interface CallScriptView extends ProgressView {
    void onAddSuccess(CallScript script);
    void showError(String error);

    void showResult(boolean ok, String message);
}
