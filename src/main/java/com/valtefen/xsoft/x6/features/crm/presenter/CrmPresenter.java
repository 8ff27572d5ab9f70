/*
 * Sits between the CRM detail screens and a CustomerDetailModel, one presenter per screen. Each
 * constructor stores a single view and builds a model that receives this presenter, which also
 * implements CrmResultView. Request methods switch the view's indicator on and forward to a model
 * method; the CrmResultView methods switch it off and hand the data or message to the view. Only
 * the view given to the constructor is set, so callers may use only the methods that touch that
 * view; the others dereference a null field.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.entity.UserPosition;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.valtefen.xsoft.x6.entity.crm.MyCustomerPermission;
import com.valtefen.xsoft.x6.entity.crm.OperationLog;
import com.valtefen.xsoft.x6.entity.crm.TeamList;
import com.valtefen.xsoft.x6.features.crm.customer.CustomerDetailModel;
import com.valtefen.xsoft.x6.features.crm.ui.view.CrmDepartmentView;
import com.valtefen.xsoft.x6.features.crm.ui.view.CrmMemberView;
import com.valtefen.xsoft.x6.features.crm.ui.view.CrmOperationView;
import com.valtefen.xsoft.x6.features.crm.ui.view.CrmPositionView;
import com.valtefen.xsoft.x6.features.crm.ui.view.CrmTeamView;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomerDetailView;

import java.util.ArrayList;

public final class CrmPresenter implements CrmView, CrmView.CrmResultView {
    private CrmDepartmentView departmentView;
    private CrmMemberView memberView;
    private CustomerDetailModel model;
    private CrmOperationView operationView;
    private CrmPositionView positionView;
    private CustomerDetailView customerView;
    private CrmTeamView teamView;

    /**
     * Each of the six constructors sets exactly one view field and leaves the other five null.
     */
    public CrmPresenter(CrmDepartmentView crmDepartmentView) {
        this.departmentView = crmDepartmentView;
        this.model = new CustomerDetailModel(this);
    }

    public CrmPresenter(CrmMemberView crmMemberView) {
        this.memberView = crmMemberView;
        this.model = new CustomerDetailModel(this);
    }

    public CrmPresenter(CrmOperationView crmOperationView) {
        this.operationView = crmOperationView;
        this.model = new CustomerDetailModel(this);
    }

    public CrmPresenter(CrmPositionView crmPositionView) {
        this.positionView = crmPositionView;
        this.model = new CustomerDetailModel(this);
    }

    public CrmPresenter(CrmTeamView crmTeamView) {
        this.teamView = crmTeamView;
        this.model = new CustomerDetailModel(this);
    }

    public CrmPresenter(CustomerDetailView customerDetailView) {
        this.customerView = customerDetailView;
        this.model = new CustomerDetailModel(this);
    }

    @Override
    public final void addOperationLog(long j, long j2, long j3, long j4, String str) {
        // The flag set on operationView here is cleared by showOperationResult. All five arguments
        // go unchanged to model.updateTeamMember.
        this.operationView.onLoadingChanged(true);
        this.model.updateTeamMember(j, j2, j3, j4, str);
    }

    @Override
    public final void clearCustomers() {
        // Clears both the loading flag and the progress display before the shown logs are dropped.
        this.customerView.onLoadingChanged(false);
        this.customerView.hideProgress();
        this.customerView.clearOperationLogs();
    }

    @Override
    public final void loadCustomerDetail(long j) {
        // The methods that turn this flag off are showCustomerError, showCustomerPermission,
        // showOperationLog and clearCustomers. The id goes to model.loadTeamDetail.
        this.customerView.onLoadingChanged(true);
        this.model.loadTeamDetail(j);
    }

    @Override
    public final void loadCustomerLogs(long j) {
        this.customerView.onLoadingChanged(true);
        // Forwards the id to model.removeTeamMember.
        this.model.removeTeamMember(j);
    }

    @Override
    public final void loadDepartments() {
        this.departmentView.onLoadingChanged(true);
        // Forwards to model.loadTeams; showDepartments and showDepartmentError clear this flag.
        this.model.loadTeams();
    }

    @Override
    public final void loadTeam(long j) {
        this.teamView.onLoadingChanged(true);
        // Forwards the id to model.dissolveTeam; showTeamList and showTeamError clear this flag.
        this.model.dissolveTeam(j);
    }

    @Override
    public final void loadTeamMembers(long j) {
        this.memberView.onLoadingChanged(true);
        // Forwards the id to model.quitTeam; showTeamMembers, showMemberNames and showMemberError
        // clear this flag.
        this.model.quitTeam(j);
    }

    @Override
    public final void release() {
        // The null check lets release run twice: the second call finds the model already null and
        // only clears fields that are already null.
        if (this.model != null) {
            this.model.release();
        }
        this.model = null;
        this.customerView = null;
        this.teamView = null;
        this.memberView = null;
        this.departmentView = null;
        this.positionView = null;
        this.operationView = null;
    }

    @Override
    public final void searchPositions(String str, long j) {
        this.positionView.onLoadingChanged(true);
        // showPositions and showPositionError clear this flag; the keyword and id go to
        // model.searchTeam in the same order.
        this.model.searchTeam(str, j);
    }

    @Override
    public final void showCustomerError(String str) {
        this.customerView.onLoadingChanged(false);
        this.customerView.showToast(str);
    }

    @Override
    public final void showCustomerPermission(MyCustomerPermission myCustomerPermission) {
        this.customerView.onLoadingChanged(false);
        this.customerView.onPermissionLoaded(myCustomerPermission);
    }

    @Override
    public final void showCustomerResult(boolean z, String str) {
        // showLoading pairs with updateCustomerPermission, which turned it on; onLoadingChanged is
        // a separate indicator and is not touched here.
        this.customerView.showLoading(false);
        this.customerView.onConcernedResult(z, str);
    }

    @Override
    public final void showDepartmentError(String str) {
        this.departmentView.onLoadingChanged(false);
        this.departmentView.showText(str);
    }

    @Override
    public final void showDepartmentResult(boolean z, String str) {
        // Pairs with transferCustomer, which turned showLoading on for departmentView.
        this.departmentView.showLoading(false);
        this.departmentView.showResult(z, str);
    }

    @Override
    public final void showDepartments(ArrayList<Department> arrayList) {
        this.departmentView.onLoadingChanged(false);
        this.departmentView.showDepartments(arrayList);
    }

    @Override
    public final void showMemberError(String str) {
        this.memberView.onLoadingChanged(false);
        this.memberView.showError(str);
    }

    @Override
    public final void showMemberNames(ArrayList<String> arrayList) {
        this.memberView.onLoadingChanged(false);
        this.memberView.showMemberNames(arrayList);
    }

    /**
     * A log result ends log loading and clears the loading flag.
     */
    @Override
    public final void showOperationLog(OperationLog operationLog) {
        this.customerView.onLoadingChanged(false);
        this.customerView.hideProgress();
        this.customerView.showOperationLog(operationLog);
    }

    @Override
    public final void showOperationResult(boolean z, String str) {
        this.operationView.onLoadingChanged(false);
        this.operationView.showResult(z, str);
    }

    @Override
    public final void showPositionError(String str) {
        this.positionView.onLoadingChanged(false);
        this.positionView.showError(str);
    }

    @Override
    public final void showPositions(ArrayList<UserPosition> arrayList) {
        this.positionView.onLoadingChanged(false);
        this.positionView.showPositions(arrayList);
    }

    @Override
    public final void showTeamError(String str) {
        this.teamView.onLoadingChanged(false);
        this.teamView.showError(str);
    }

    @Override
    public final void showTeamList(TeamList teamList) {
        this.teamView.onLoadingChanged(false);
        this.teamView.showTeamList(teamList);
    }

    @Override
    public final void showTeamMembers(ArrayList<TeamMember> arrayList) {
        this.memberView.onLoadingChanged(false);
        this.memberView.showMembers(arrayList);
    }

    @Override
    public final void showTeamResult(boolean z, String str) {
        // Uses the updating indicator that updateTeam set, not the loading indicator that loadTeam
        // set.
        this.teamView.onUpdatingChanged(false);
        this.teamView.showUpdateResult(z, str);
    }

    @Override
    public final void transferCustomer(long j, String str, long j2) {
        // Uses showLoading rather than onLoadingChanged, and only showDepartmentResult switches it
        // off.
        this.departmentView.showLoading(true);
        // Forwards to model.sendTeamNotice with the arguments in the same order.
        this.model.sendTeamNotice(j, str, j2);
    }

    @Override
    public final void updateCustomerPermission(long j, byte b) {
        this.customerView.showLoading(true);
        // The role byte goes unchanged to model.setTeamStatus.
        this.model.setTeamStatus(j, b);
    }

    @Override
    public final void updateTeam(long j, long j2, long j3) {
        this.teamView.onUpdatingChanged(true);
        this.model.updateTeam(j, j2, j3);
    }
}
