/*
 * Submits escape applications and loads the list of violation types, passing results to a
 * SearchContract view. Requests go through trackCall under the keys "create" and "select", so a
 * repeat of either cancels its pending predecessor. release cancels all tracked calls, empties the
 * map and nulls view, so it must come last.
 */
package com.valtefen.xsoft.x6.features.crm.customer;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.features.crm.presenter.SearchContract;
import com.android.common.entity.HttpResponse;
import com.android.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

public final class EscapeApplyPresenter implements CustomerSeaListContract {
    private static final String TAG = "ApplyEscapeChargeModel";
    private Map<String, Call> pendingCalls;
    SearchContract view;

    public EscapeApplyPresenter(SearchContract view) {
        this.view = view;
        this.pendingCalls = new HashMap<>(3);
    }

    @Override
    public void createCustomerSea(final Map<String, Object> param) {
        // The caller's param map goes to submitApplyEscape unchanged. Success dismisses the view,
        // and any other outcome shows the tip.
        Call<HttpResponse<Object>> call = ApiManager.getApi().submitApplyEscape(param);
        trackCall("create", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object data, String tip) {
                view.dismiss();
            }

            @Override
            public void onStateChanged(String tip, boolean networkError, int respCode) {
                view.showTip(tip);
            }
        });
    }

    @Override
    public void loadSeaSelect() {
        Map<String, String[]> params = new HashMap<>(1);
        // The request asks for a single code class, "violation_type", and the response is read as
        // a map keyed by that class.
        params.put("class_code_list", new String[]{"violation_type"});
        Call<HttpResponse<Object>> call = ApiManager.getApi().getApplyType(params);
        trackCall("select", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object data, String tip) {
                Map typeMap = (Map) data;
                // A null response leaves the view untouched. Otherwise the "violation_type" entry
                // is turned back into text and parsed into a string list for showResults.
                if (typeMap != null) {
                    ArrayList<String> arrayList = JsonUtil.parseStringList(typeMap.get("violation_type").toString());
                    view.showResults(arrayList);
                }
            }

            @Override
            public void onStateChanged(String tip, boolean networkError, int respCode) {
                view.showError(tip);
            }
        });
    }

    @Override
    public void release() {
        Set<Map.Entry<String, Call>> entries = pendingCalls.entrySet();
        for (Map.Entry<String, Call> entry : entries) {
            Call call = entry.getValue();
            if (call != null) {
                call.cancel();
            }
        }
        // Clearing the entry set empties pendingCalls itself, since the entry set is a backed
        // view.
        entries.clear();
        view = null;
    }

    // cancels any earlier call stored under the same key
    private void trackCall(String url, Call call) {
        Call oldCall = pendingCalls.get(url);
        if (oldCall != null) {
            oldCall.cancel();
        }
        pendingCalls.put(url, call);
    }
}
