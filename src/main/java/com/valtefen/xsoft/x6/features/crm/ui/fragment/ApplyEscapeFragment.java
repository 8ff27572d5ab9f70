package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.entity.ApplyDetail;
import com.valtefen.xsoft.x6.entity.EscapeChat;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.features.crm.adapter.ApplyPersonAdapter;
import com.valtefen.xsoft.x6.features.crm.presenter.ApplyDetailPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.activity.ApplySuggestionActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.DispatchCustomerFromSeaListActivity;
import com.valtefen.xsoft.x6.features.crm.ui.view.ApplyDetailView;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;
import com.valtefen.xsoft.x6.widget.WaitingDialog;
import com.android.common.activity.BaseActivity;
import com.android.common.fragment.BaseFragment;
import com.android.common.views.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 逃单审批: one escape application (the "data" argument, an EscapeChat naming the approval and its
 * business) with its customer, its reason and its approvers. The approver whose turn it is agrees or
 * refuses it, with the comment written in ApplySuggestionActivity; the applicant adds approvers
 * while it is still waiting.
 */
public class ApplyEscapeFragment extends BaseFragment implements ApplyDetailView, View.OnClickListener {

    private static final int REQUEST_APPROVER = 1;
    private static final int REQUEST_AGREE = 2;
    private static final int REQUEST_REFUSE = 3;
    /**
     * Status of an application still waiting for an approver; 2 is agreed and 3 refused.
     */
    private static final int STATUS_FINISHED = 2;

    private ApplyDetailPresenter presenter;
    private EscapeChat escapeChat;
    private ApplyDetail detail;
    private View rootView;
    private LoadingView loadingView;
    private TextView infoText;
    private View actionBar;
    private RecyclerView recyclerView;
    private WaitingDialog waitingDialog;

    public static Intent newIntent(Context context, EscapeChat data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        return CommonFragmentActivity.createIntent(context, ApplyEscapeFragment.class, bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        escapeChat = getArguments().getParcelable("data");
        presenter = new ApplyDetailPresenter(this);
        waitingDialog = new WaitingDialog(getContext());
        setTitle(getString(R.string.title_escape_approval));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_apply_escape, container, false);
            loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
            infoText = (TextView) rootView.findViewById(R.id.tv_info);
            actionBar = rootView.findViewById(R.id.v_actions);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            rootView.findViewById(R.id.btn_agree).setOnClickListener(this);
            rootView.findViewById(R.id.btn_refuse).setOnClickListener(this);
            rootView.findViewById(R.id.btn_add).setOnClickListener(this);
            getApplyDetail();
        }
        return rootView;
    }

    /**
     * Loads the application and its approvers.
     */
    protected void getApplyDetail() {
        presenter.approve(escapeChat.getApprovalId(), escapeChat.getBusinessId());
    }

    public void clickAgree() {
        startActivityForResult(ApplySuggestionActivity.newIntent(getContext(), ApplySuggestionActivity.TYPE_AGREE),
                REQUEST_AGREE);
    }

    public void clickRefuse() {
        startActivityForResult(ApplySuggestionActivity.newIntent(getContext(), ApplySuggestionActivity.TYPE_REJECT),
                REQUEST_REFUSE);
    }

    /**
     * Picks an employee to add as an approver; the employees already approving are not offered.
     */
    public void clickAdd() {
        Business business = new Business(UserPreferences.instance.getLong("businessId"),
                UserPreferences.instance.getString("businessName"), null, null);
        startActivityForResult(DispatchCustomerFromSeaListActivity.createIntent(getContext(), business,
                null, null, REQUEST_APPROVER), REQUEST_APPROVER);
    }

    private Map<String, Object> decision(Intent data) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("approval_id", escapeChat.getApprovalId());
        params.put("comment", data.getStringExtra("finish"));
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agree:
                clickAgree();
                break;
            case R.id.btn_refuse:
                clickRefuse();
                break;
            case R.id.btn_add:
                clickAdd();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_AGREE) {
                presenter.addCustomerRecord(decision(data));
            } else if (requestCode == REQUEST_REFUSE) {
                presenter.updateCustomerRecord(decision(data));
            }
        }
        if (requestCode == REQUEST_APPROVER && resultCode == Activity.RESULT_OK && data != null) {
            Employee employee = data.getParcelableExtra("contact");
            ArrayList<Long> approvers = new ArrayList<>(1);
            approvers.add(employee.getUid());
            Map<String, Object> params = new HashMap<>(2);
            params.put("approval_id", escapeChat.getApprovalId());
            params.put("approvers", approvers);
            presenter.searchCustomers(params);
        }
    }

    @Override
    public void showDetail(ApplyDetail result) {
        if (getActivity() == null) {
            return;
        }
        detail = result;
        if (result == null) {
            loadingView.setMessageWithIcon(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
            return;
        }
        loadingView.hide();
        infoText.setText(getString(R.string.format_escape_detail, result.getCustomerName(), result.getCustomerPhone(),
                result.getAddress(), result.getStages(), result.getApplicantName(), result.getCommentClass(),
                result.getApplyTime(), result.getApprovalComment()));
        recyclerView.setAdapter(new ApplyPersonAdapter(getContext(), result.getDetails(), null, false));
        int status = result.getApprovalStatus() == null || result.getApprovalStatus().isEmpty() ? 0
                : Integer.parseInt(result.getApprovalStatus());
        actionBar.setVisibility(status < STATUS_FINISHED ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showText(String text) {
        if (getActivity() != null) {
            loadingView.setMessageWithIcon(R.drawable.ic_loading_data_failed, text);
        }
    }

    @Override
    public void submitDetail() {
        decided(getString(R.string.toast_approver_added));
    }

    @Override
    public void cancelDetail() {
        decided(getString(R.string.toast_approval_agreed));
    }

    @Override
    public void clearDetail() {
        decided(getString(R.string.toast_approval_refused));
    }

    /**
     * The application changed: the caller is told and the page shows it as it is now.
     */
    private void decided(String message) {
        if (getActivity() != null) {
            toast(message);
            getActivity().setResult(Activity.RESULT_OK);
            getApplyDetail();
        }
    }

    @Override
    public void showMessage(String msg) {
        toast(msg);
    }

    @Override
    public void showSubmitResult(String message) {
        toast(message);
    }

    @Override
    public void showCancelResult(String message) {
        toast(message);
    }

    private void toast(String message) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onLoadingChanged(boolean active) {
        if (getActivity() == null) {
            return;
        }
        if (detail == null) {
            loadingView.setProgressVisible(active);
        } else {
            waitingDialog.show(active);
        }
    }

    @Override
    public void onDestroy() {
        waitingDialog.show(false);
        presenter.release();
        super.onDestroy();
    }
}
