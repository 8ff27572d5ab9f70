/*
 * Walks the user through a choice of position, then member, then department to add a team member
 * for a customer. Each step is a fragment in v_content. The fragments call back through
 * ChoiceCallback: selectPosition and selectMember store the pick and push the next fragment onto
 * the back stack. selectDepartment sends the customer id, the stored position and member ids, the
 * department id and the type extra to CrmPresenter.addOperationLog. The picks survive recreation
 * through the saved state bundle.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.UserPosition;
import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.valtefen.xsoft.x6.entity.crm.MyCustomerPermission;
import com.valtefen.xsoft.x6.entity.crm.TeamUserDepartment;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmPresenter;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmView;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.PositionChoiceFragment;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.TeamMemberChoiceFragment;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.TeamUserDepartmentChoiceFragment;
import com.valtefen.xsoft.x6.features.crm.ui.view.ChoiceCallback;
import com.valtefen.xsoft.x6.features.crm.ui.view.CrmOperationView;
import com.android.common.activity.AppBaseActivity;

import java.util.ArrayList;

public class AddTeamMemberActivity extends AppBaseActivity
        implements CrmOperationView, ChoiceCallback {

    /**
     * Key for the boolean clerk flag that newIntent puts into the intent.
     */
    public static final String EXTRA_IS_CLERK = "isClerk";

    /**
     * id becomes the customerId extra. type is used twice: by the first fragment and by the final
     * operation log.
     */
    public static Intent newIntent(Context context, long id, String type, boolean clerk, MyCustomerPermission data) {
        Intent intent = new Intent(context, AddTeamMemberActivity.class);
        intent.putExtra("customerId", id);
        intent.putExtra("type", type);
        intent.putExtra(EXTRA_IS_CLERK, clerk);
        intent.putExtra("data", data);
        return intent;
    }

    private CrmView presenter;
    private long customerId;
    private UserPosition selectedPosition;
    private TeamMember selectedMember;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton(true);
        setContentView(R.layout.activity_add_team_member);
        customerId = getIntent().getLongExtra("customerId", 0);
        // Only the first creation adds the position fragment. After recreation the fragment
        // manager restores the fragment stack itself, so only the picks are read back.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction()
                    .replace(R.id.v_content, PositionChoiceFragment.newInstance(getIntent().getStringExtra("type"), customerId))
                    .commit();
        } else {
            // Either pick is null if the user had not reached that step.
            selectedPosition = savedInstanceState.getParcelable("position");
            selectedMember = savedInstanceState.getParcelable("user");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both picks are saved because selectDepartment needs them after the fragments are
        // restored.
        outState.putParcelable("position", selectedPosition);
        outState.putParcelable("user", selectedMember);
    }

    @Override
    public final void selectPosition(UserPosition position) {
        selectedPosition = position;
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
                .replace(R.id.v_content, TeamMemberChoiceFragment.newInstance(selectedPosition.getId()))
                .addToBackStack(null)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    @Override
    public final void selectMember(TeamMember member) {
        selectedMember = member;
        FragmentManager fm = getSupportFragmentManager();
        ArrayList<TeamUserDepartment> departments = member.getDepartments();
        // More than one department opens a choice step, and exactly one is used directly. Null or
        // empty departments do nothing, and the member list stays shown.
        if (departments != null) {
            if (departments.size() > 1) {
                fm.beginTransaction()
                        .replace(R.id.v_content, TeamUserDepartmentChoiceFragment.newInstance(departments))
                        .addToBackStack(null)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .commit();
            } else if (departments.size() == 1) {
                selectDepartment(departments.get(0));
            }
        }
    }

    @Override
    public final void selectDepartment(TeamUserDepartment department) {
        // Created on the first department pick and released in onDestroy.
        if (presenter == null) {
            presenter = new CrmPresenter(this);
        }
        String type = getIntent().getStringExtra("type");
        // The earlier steps must have set selectedPosition and selectedMember; both are read here
        // without a null check.
        presenter.addOperationLog(customerId, selectedPosition.getId(), department.getId(), selectedMember.getId(), type);
    }

    @Override
    public final void showResult(boolean isOperateSuccess, String operationType) {
        if (isFinishing()) {
            return;
        }
        // On failure, the second argument is shown as the toast text.
        if (isOperateSuccess) {
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(operationType, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void onLoadingChanged(boolean active) {
        if (active) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.waiting));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(true);
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the presenter released before the activity is destroyed.
        onLoadingChanged(false);
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
