/*
 * Runs the customer-sea and escape-approval flows against the local server through the app's own
 * CRM model and presenters, each given a recording view from RouteTest. Each step calls the app,
 * then waits with next for the named view call and checks its arguments. The steps share server
 * state, so their order matters: the second sea listing expects one customer fewer because of the
 * claim made before it.
 */
package localserver;

import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.crm.Approval;
import com.valtefen.xsoft.x6.entity.crm.ApprovalList;
import com.valtefen.xsoft.x6.features.crm.customer.ApproveCheckPresenter;
import com.valtefen.xsoft.x6.features.crm.customer.CustomerSeaModel;
import com.valtefen.xsoft.x6.features.crm.customer.EscapeApplyPresenter;
import com.valtefen.xsoft.x6.features.crm.presenter.ApplyContract;
import com.valtefen.xsoft.x6.features.crm.presenter.ApprovalListPresenter;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerSeaContract;
import com.valtefen.xsoft.x6.features.crm.presenter.EscapeCustomerPresenter;
import com.valtefen.xsoft.x6.features.crm.presenter.SearchContract;
import com.valtefen.xsoft.x6.features.crm.ui.view.ApprovalListView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The customer sea and claims, and escape applications with their approval, through the app's
 * CRM models.
 */
public class SeaRoutesTest extends RouteTest {

    @Test
    public void seaAndClaim() throws InterruptedException {
        // Signs in as a seeded user; the delete at the end of this test is expected to be refused
        // for this user.
        signIn("13800000005");
        // next drops every call it passes over, so each expected call must be asked for in the
        // order the model makes it.
        CustomerSeaModel sea = new CustomerSeaModel(view(CustomerSeaContract.class));
        Map<String, Object> page = new HashMap<>();
        page.put("page", 0);
        page.put("size", 20);
        sea.saveContact(page);
        // next polls up to 1000 times, idling the main looper and sleeping 10 ms whenever the
        // queue is empty, so a missing call fails after roughly 10 s.
        List<?> seaCustomers = (List<?>) next("showCustomerSea").arg(0);
        assertEquals(2, seaCustomers.size());
        assertEquals("何静", ((CustomerSea) seaCustomers.get(1)).getCustomerName());
        // The first department shown after loadContact(5) is the one the claim below names.
        sea.loadContact(5);
        Department sales = (Department) ((List<?>) next("showDepartments").arg(0)).get(0);
        Map<String, Object> claim = new HashMap<>();
        // Claims customer id 6; the repeated page request then expects 1 customer instead of 2.
        claim.put("customer_ids", new long[]{6});
        claim.put("department_id", sales.getId());
        sea.exportContacts(claim);
        next("showTransferSuccess");
        sea.saveContact(page);
        assertEquals(1, ((List<?>) next("showCustomerSea").arg(0)).size());
        // Deleting customer 5 is expected to fail with a permission message passed to
        // showDeleteError.
        sea.deleteContacts(new long[]{5});
        assertEquals("没有权限进行此操作", next("showDeleteError").arg(0));
    }

    @Test
    public void escapeApplicationApproved() throws InterruptedException {
        signIn("13800000005");
        EscapeApplyPresenter apply = new EscapeApplyPresenter(view(SearchContract.class));
        apply.loadSeaSelect();
        // comment_class below uses one of these three reason choices.
        assertEquals(Arrays.asList("私下签单", "飞单", "转给他司"), next("showResults").arg(0));
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("comment_class", "飞单");
        params.put("approval_obj_id", 4L);
        params.put("comment", "客户已在别处签约");
        params.put("approvers", Collections.singletonList(2L));
        params.put("apply_time", "2024-06-20");
        apply.createCustomerSea(params);
        next("dismiss");

        // signIn replaces the logged-in user through MainApplication.login, so the presenters
        // below act as this second user.
        signIn("13800000002");
        // Two waiting approvals are expected, the first naming the customer 郑洁.
        new ApprovalListPresenter(view(ApprovalListView.class)).loadApprovals(0, 1, null);
        ApprovalList waiting = (ApprovalList) next("showApprovals").arg(0);
        assertEquals(2, waiting.getCount());
        Approval newest = waiting.getApprovalList().get(0);
        assertEquals("郑洁", newest.getCustomerName());
        Map<String, Object> agree = new HashMap<>();
        agree.put("approval_id", newest.getId());
        agree.put("comment", "同意");
        // cancelApply with an approval id and a comment is the call that approves here; clearForm
        // is its recorded answer.
        new ApproveCheckPresenter(view(ApplyContract.class)).cancelApply(agree);
        next("clearForm");
        // Empty search text, page 0: the approved customer 郑洁 is expected first, ahead of 许亮.
        new EscapeCustomerPresenter(view(EscapeCustomerPresenter.EscapeCustomerView.class)).loadEscapeCustomers("", 0);
        List<?> escaped = (List<?>) next("showCustomers").arg(0);
        assertEquals("郑洁", ((Customer) escaped.get(0)).getName());
        assertEquals("许亮", ((Customer) escaped.get(1)).getName());
    }
}
