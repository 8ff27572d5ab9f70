/*
 * Sends approval-related requests through ApiManager and pushes each outcome to an ApplyContract
 * view. Every request is registered with trackCall under a fixed key, so a new request of the same
 * kind cancels one still pending, and release cancels everything left in pendingCalls. Each
 * request's success callback drives one view method, while onStateChanged forwards the tip text to
 * another. release nulls view, which all callbacks use, so it must be the last call on this
 * presenter.
 */
package com.valtefen.xsoft.x6.features.crm.customer;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.entity.ApplyDetail;
import com.valtefen.xsoft.x6.entity.ApplyInfo;
import com.valtefen.xsoft.x6.entity.ApplyPerson;
import com.valtefen.xsoft.x6.features.crm.presenter.ApplyContract;
import com.android.common.entity.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

public final class ApproveCheckPresenter implements ApplyActionModel {
    private static final String TAG = "CheckEscapeChargeModel";
    /**
     * Maps a request key to its latest Call, keeping at most one call per key.
     */
    private Map<String, Call> pendingCalls;
    ApplyContract view;

    public ApproveCheckPresenter(ApplyContract view) {
        this.view = view;
        this.pendingCalls = new HashMap<>(3);
    }

    @Override
    public void approve(long appId, long approverId) {
        // The server expects the approval id under "approval_id" and the approver id under
        // "businessid".
        Map<String, Long> params = new HashMap<>(1);
        params.put("approval_id", appId);
        params.put("businessid", approverId);
        Call<HttpResponse<ApplyInfo>> call = ApiManager.getApi().getApplyDetail(params);
        trackCall("getApplyDetail", call);
        call.enqueue(new HttpCallback<ApplyInfo>() {
            @Override
            public void onResult(ApplyInfo data, String tip) {
                bindApplyInfo(data);
            }

            @Override
            public void onStateChanged(String tip, boolean networkError, int respCode) {
                view.showError(tip);
            }

            // puts the applicant in front of the approvers as the first entry
            private void bindApplyInfo(ApplyInfo applyInfo) {
                // With no detail entries, including a null list, the view receives null instead of
                // a detail.
                if (applyInfo.getApplyDetail() != null && !applyInfo.getApplyDetail().isEmpty()) {
                    ApplyDetail applyDetail = applyInfo.getApplyDetail().get(0);
                    ArrayList<ApplyPerson> applyPersons = new ArrayList<>();
                    // The extra first entry takes the applicant's name and id from the first
                    // returned person, the logo from the response, the time from the first
                    // detail's creation time, and status "-1". For returned persons [A, B], the
                    // detail list becomes [applicant, A, B].
                    ApplyPerson applyPerson = new ApplyPerson();
                    applyPerson.setApproverName(applyInfo.getApplyPersons().get(0).getApplicantName());
                    applyPerson.setLogo(applyInfo.getApplicantLogo());
                    applyPerson.setApprovalTime(applyInfo.getApplyDetail().get(0).getCreateTime());
                    applyPerson.setApprovalStatus("-1");
                    applyPerson.setApproverId(applyInfo.getApplyPersons().get(0).getApplicantId());
                    applyPersons.add(applyPerson);
                    applyPersons.addAll(applyInfo.getApplyPersons());
                    // The merged list replaces the details of the first detail entry, which is the
                    // one shown.
                    applyDetail.setDetails(applyPersons);
                    view.showDetail(applyDetail);
                } else {
                    view.showDetail(null);
                }
            }
        });
    }

    @Override
    public void submitApply(Map<String, Object> params) {
        // Posts to the add-approver endpoint. Success shows the view's empty state, and any other
        // outcome shows the tip as a message.
        Call<HttpResponse<Object>> call = ApiManager.getApi().getAddApprover(params);
        trackCall("addApproval", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object data, String tip) {
                view.showEmpty();
            }

            @Override
            public void onStateChanged(String tip, boolean networkError, int respCode) {
                view.showMessage(tip);
            }
        });
    }

    @Override
    public void cancelApply(Map<String, Object> params) {
        // Posts to the agree-apply endpoint. Success clears the form, and other outcomes show the
        // tip as a warning.
        Call<HttpResponse<Object>> call = ApiManager.getApi().getAgreeApply(params);
        trackCall("agreeApply", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object data, String tip) {
                view.clearForm();
            }

            @Override
            public void onStateChanged(String tip, boolean networkError, int respCode) {
                view.showWarning(tip);
            }
        });
    }

    @Override
    public void reviewApply(Map<String, Object> params) {
        // Posts to the refuse-apply endpoint. Success resets the form, and other outcomes show the
        // tip as a notice.
        Call<HttpResponse<Object>> call = ApiManager.getApi().getRefuseApply(params);
        trackCall("refuseApply", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object data, String tip) {
                view.resetForm();
            }

            @Override
            public void onStateChanged(String tip, boolean networkError, int respCode) {
                view.showNotice(tip);
            }
        });
    }

    // cancels any earlier call stored under the same key
    private void trackCall(String url, Call call) {
        // For example, calling reviewApply twice quickly cancels the first "refuseApply" call
        // before storing the second.
        Call oldCall = pendingCalls.get(url);
        if (oldCall != null) {
            oldCall.cancel();
        }
        pendingCalls.put(url, call);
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
        // entrySet is a live view of pendingCalls, so clearing it empties the map.
        entries.clear();
        view = null;
    }
}
