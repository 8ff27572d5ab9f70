/*
 * Presenter contract for the delete and forbid actions. ActionCallback carries each result back as
 * a boolean flag and a server message.
 */
package com.valtefen.xsoft.x6.features.dynamic.presenter;

import com.android.common.presenter.Clearable;

public interface DynamicActionContract extends Clearable {
    void deleteDynamic(long id);
    void forbidAuthorDynamic(long userId);

    interface ActionCallback {
        void onActionResult(boolean success, String msg);
        void onActionFailed(boolean success, String msg);
    }
}
