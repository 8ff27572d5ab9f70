/*
 * Fetches a group's details by id and reports the Group or an error message to a GroupResultView.
 * The request runs on io and is delivered on the main thread. Each callback checks the view for
 * null, so a response that arrives after release() has cleared it is dropped. As a
 * CancellablePresenter, the model registers its subscription through addRequest, and release()
 * calls the base release before clearing the view.
 */
package com.valtefen.xsoft.x6.features.chat.group;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.features.chat.callscript.GroupResultView;
import com.android.common.presenter.CancellablePresenter;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public final class GroupOperateModel extends CancellablePresenter implements GroupLoader {
    private static final String TAG = "GroupOperateModel";

    private GroupResultView view;

    private Map<String, Call> calls;

    public GroupOperateModel(GroupResultView view) {
        this.view = view;
        this.calls = new HashMap<>(3);
    }

    /**
     * 加载当前群组的信息
     *
     * @param groupId, 群组Id.
     */
    @Override
    public void loadGroup(long groupId) {
        Map<String, Long> params = new HashMap<>(1);
        // The group id is sent under the key "groupid".
        params.put("groupid", groupId);

        Observable api = ApiManager.getApi().getGroupDetail(params).
                subscribeOn(rx.schedulers.Schedulers.io()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        // Every loadGroup call on this instance registers its subscription under the same key,
        // "loadEmployees".
        addRequest("loadEmployees", api.subscribe(new HttpSubscriber<Group>() {
            @Override
            public void onResult(Group group, String message) {
                showGroup(group);
            }

            private void showGroup(Group group) {
                if (view != null) {
                    view.showGroup(group);
                }
            }

            @Override
            public void onStateChanged(String msg, boolean success, int code) {
                if (view != null) {
                    view.showError(msg);
                }
            }
        }));
    }

    @Override
    public void release() {
        super.release();

        view = null;
    }

}
