/*
 * Connects an ActionResultView to a DynamicActionRequest that it creates with itself as the
 * callback. Each action calls view.setLiked(true) before sending its request. Each callback calls
 * setLiked(false) before forwarding the flag and message to the view method of the same name.
 * release releases the model and drops both references, so no other call may follow it.
 */
package com.valtefen.xsoft.x6.features.dynamic.presenter;

import com.valtefen.xsoft.x6.features.dynamic.data.DynamicActionModel;
import com.valtefen.xsoft.x6.features.dynamic.data.DynamicActionRequest;
import com.valtefen.xsoft.x6.features.dynamic.ui.view.ActionResultView;

public final class DynamicActionPresenter implements DynamicActionContract, DynamicActionContract.ActionCallback {
    private DynamicActionModel model;
    private ActionResultView view;

    public DynamicActionPresenter(ActionResultView view) {
        this.view = view;
        this.model = new DynamicActionRequest(this);
    }

    @Override
    public void deleteDynamic(long id) {
        view.setLiked(true);
        model.deleteDynamic2(id);
    }

    @Override
    public void forbidAuthorDynamic(long userId) {
        view.setLiked(true);
        model.forbidAuthorDynamic(userId);
    }

    @Override
    public void onActionResult(boolean success, String msg) {
        view.setLiked(false);
        view.onActionResult(success, msg);
    }

    @Override
    public void onActionFailed(boolean success, String msg) {
        view.setLiked(false);
        view.onActionFailed(success, msg);
    }

    @Override
    public void release() {
        model.release();
        view = null;
        model = null;
    }
}
