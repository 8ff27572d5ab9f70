/*
 * Declares the requests the CRM detail screens can make, and in CrmResultView the callbacks that
 * carry results back; CrmPresenter implements both. Clearable supplies the release method that
 * CrmPresenter uses to drop its model and views.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.entity.UserPosition;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.valtefen.xsoft.x6.entity.crm.MyCustomerPermission;
import com.valtefen.xsoft.x6.entity.crm.OperationLog;
import com.valtefen.xsoft.x6.entity.crm.TeamList;
import com.android.common.presenter.Clearable;

import java.util.ArrayList;

public interface CrmView extends Clearable {

    /**
     * The show…Result methods carry a success flag and a message, the show…Error methods carry
     * only a message, and the remaining methods carry loaded data or, for clearCustomers, nothing.
     */
    public interface CrmResultView {
        void clearCustomers();

        void showTeamResult(boolean success, String msg);

        void showOperationResult(boolean success, String msg);

        void showCustomerResult(boolean success, String msg);

        void showDepartmentResult(boolean success, String msg);


        void showCustomerError(String msg);
        void showDepartmentError(String msg);


        void showTeamError(String msg);
        void showMemberError(String msg);
        void showPositionError(String msg);


        void showOperationLog(OperationLog operationLog);

        void showDepartments(ArrayList<Department> departments);
        void showTeamList(TeamList teamList);
        void showTeamMembers(ArrayList<TeamMember> members);

        void showMemberNames(ArrayList<String> members);
        void showPositions(ArrayList<UserPosition> positions);

        void showCustomerPermission(MyCustomerPermission permission);
    }

    void updateTeam(long id, long uid, long pid);

    void loadTeamMembers(long id);

    void loadDepartments();

    void updateCustomerPermission(long id, byte role);

    void searchPositions(String keyword, long id);
    void loadCustomerDetail(long id);

    void addOperationLog(long id, long uid, long subId, long outTime, String remark);

    void transferCustomer(long id, String from, long ownerId);

    void loadTeam(long id);

    void loadCustomerLogs(long id);
}
