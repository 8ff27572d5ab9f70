/*
 * Signed in as a seeded account, runs customer stages, the customer list, stage changes,
 * assignments, returns and team changes through the app's CRM models against the local server.
 * Each step waits for its named callback before the next.
 */
package localserver;

import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.valtefen.xsoft.x6.entity.crm.MyCustomerPermission;
import com.valtefen.xsoft.x6.entity.crm.OperationLog;
import com.valtefen.xsoft.x6.entity.crm.TeamList;
import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.valtefen.xsoft.x6.entity.UserPosition;
import com.valtefen.xsoft.x6.features.crm.customer.CustomerDetailModel;
import com.valtefen.xsoft.x6.features.crm.customer.CustomerListRepo;
import com.valtefen.xsoft.x6.features.crm.customer.CustomerRecordPresenter;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmView;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerContract;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerStagePresenter;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerTransferView;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomerStageView;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Customers, their stages, records and teams through the app's CRM models.
 */
public class CrmRoutesTest extends RouteTest {

    @Test
    public void customersStagesAndRecords() throws InterruptedException {
        signIn("13800000002");
        CustomerListRepo customers = new CustomerListRepo(view(CustomerContract.CustomerView.class));
        customers.loadStages();
        // The second stage is "跟进中" with one child stage.
        List<?> stages = (List<?>) next("showStatuses").arg(0);
        assertEquals("跟进中", ((CustomerStatus) stages.get(1)).getName());
        assertEquals(1, ((CustomerStatus) stages.get(1)).getChildCount());
        customers.loadCustomers(0);
        // The unfiltered list holds four customers.
        assertEquals(4, ((List<?>) next("showCustomers").arg(0)).size());

        new CustomerStagePresenter(view(CustomerStageView.class)).updateCustomerStage(2, "已签约");
        // The second argument of the finish callback echoes the new stage name.
        assertEquals("已签约", next("finishWithResult").arg(1));
        new CustomerRecordPresenter(view(CustomerTransferView.TransferResultView.class)).assignTeamMember(2, 3, "陈雨", "请出方案");
        assertEquals(true, next("showTransferResult").arg(0));
        CustomerDetailModel detail = new CustomerDetailModel(view(CrmView.CrmResultView.class));
        detail.loadTeamDetail(2);
        // The assignment is logged as an @-mention of the assignee followed by the note.
        assertEquals("@陈雨 请出方案", ((OperationLog) next("showOperationLog").arg(0)).getContent());

        customers.returnCustomer(2, "暂无需求");
        // After customer 2 is returned with a reason, a search for "钱芳" finds nothing.
        assertEquals(true, next("showDetailResult").arg(0));
        customers.searchCustomers("钱芳", 0);
        assertTrue(((List<?>) next("showCustomers").arg(0)).isEmpty());
    }

    @Test
    public void teamMembers() throws InterruptedException {
        signIn("13800000002");
        CustomerDetailModel detail = new CustomerDetailModel(view(CrmView.CrmResultView.class));
        detail.removeTeamMember(1);
        // After the removal, the permission still names user 2 as owner.
        assertEquals(2L, ((MyCustomerPermission) next("showCustomerPermission").arg(0)).getOwnerId());
        detail.searchTeam("设计", 1);
        // The first position found for "设计" is 设计师, and its id is passed to the member update.
        UserPosition designer = (UserPosition) ((List<?>) next("showPositions").arg(0)).get(0);
        assertEquals("设计师", designer.getName());
        detail.updateTeamMember(1, designer.getId(), 3, 3, "设计");
        assertEquals(true, next("showOperationResult").arg(0));
        detail.dissolveTeam(1);
        TeamList team = (TeamList) next("showTeamList").arg(0);
        // After dissolving, the team list's group reports two children.
        assertEquals(2, team.getGroup().getChildCount());
        boolean designerInTeam = false;
        // Every item is checked and the flags are OR-ed, so 陈雨 is found whatever the list's order
        // or item types.
        for (Object item : team.getData()) {
            designerInTeam |= item instanceof TeamMember && "陈雨".equals(((TeamMember) item).getName());
        }
        assertTrue(designerInTeam);
    }
}
