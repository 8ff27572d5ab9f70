package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valtefen.xsoft.x6.entity.EscapeChat;
import com.valtefen.xsoft.x6.features.crm.ActivityPermissionCheck;
import com.valtefen.xsoft.x6.features.crm.PermissionCheck;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;

/**
 * Every override only delegates to ApplyEscapeFragment. Each exists to carry a permission
 * annotation, so the approval screen is gated on approval-specific permission paths rather than
 * the parent's.
 */
public class CrmEscapeApprovalFragment extends ApplyEscapeFragment {

    /**
     * The chat goes into the arguments under "data", and the fragment is hosted in
     * CommonFragmentActivity.
     */
    public static Intent newIntent2(Context context, EscapeChat data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        return CommonFragmentActivity.createIntent(context,
                CrmEscapeApprovalFragment.class, bundle);
    }

    @ActivityPermissionCheck(permission = "/m/customer/approval")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @PermissionCheck(permission = "/m/customer/approval/detail")
    @Override
    protected void getApplyDetail() {
        super.getApplyDetail();
    }

    @PermissionCheck(permission = "/m/customer/approval/agree")
    @Override
    public void clickAgree() {
        super.clickAgree();
    }

    @PermissionCheck(permission = "/m/customer/approval/refuse")
    @Override
    public void clickRefuse() {
        super.clickRefuse();
    }

    @PermissionCheck(permission = "/m/customer/approval/update")
    @Override
    public void clickAdd() {
        super.clickAdd();
    }
}
