/*
 * Creates a group on the server from a Group's name, description and users, then reports the
 * created group or an error to a GroupSelectView. Calls are kept in a map by key, so a newer
 * request of the same kind cancels the older one. release cancels whatever is left and drops the
 * view.
 */
package com.valtefen.xsoft.x6.features.contacts.model;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.features.contacts.presenter.GroupSelectView;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.android.common.entity.HttpResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

public final class GroupModel implements GroupDetailView {

    private static final String TAG = "AddGroupModel";

    GroupSelectView view;

    private Map<String, Call> pendingCalls;

    public GroupModel(GroupSelectView selectView) {
        this.view = selectView;
        pendingCalls = new HashMap<>(3);
    }

    @Override
    public void showGroupDetail(Group group) {
        HashMap<String, Object> args = new HashMap<>(3);
        args.put("gname", group.getName());
        args.put("desc", group.getDesc());
        args.put("users", group.getUsers());
        Call<HttpResponse<Group>> call = ApiManager.getApi().addGroup(args);
        // Registering under "create" cancels any earlier create call still in flight, so only the
        // latest result reaches the view.
        cacheCall("create", call);
        call.enqueue(new HttpCallback<Group>() {

            @Override
            public void onResult(final Group data, final String msg) {
                view.showGroup(data);
            }

            @Override
            public void onStateChanged(final String state, final boolean msgOk, final int statusOk) {
                view.showMemberError(state);
            }
        });
    }


    // cancels the previous call registered under the same key
    private void cacheCall(String method, Call call) {
        // Each key maps to at most one call. The call being replaced is cancelled before it is
        // overwritten.
        Call pending = pendingCalls.get(method);
        if (pending != null) {
            pending.cancel();
        }
        pendingCalls.put(method, call);
    }


    @Override
    public void release() {
        Set<Map.Entry<String, Call>> methodCallSet = pendingCalls.entrySet();
        for (Map.Entry<String, Call> entry : methodCallSet) {
            Call call = entry.getValue();
            if (call != null) {
                call.cancel();
            }
        }
        // Clearing the entry set empties the backing map too, so a later release does not cancel
        // the same calls again.
        methodCallSet.clear();
        view = null;
    }
}
