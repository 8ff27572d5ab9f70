package com.valtefen.xsoft.x6.features.crm;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.EscapeChat;
import com.valtefen.xsoft.x6.features.crm.ui.activity.ApplySuggestionActivity;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CrmEscapeApprovalFragment;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * An escape application waiting for its approvers: the approver whose turn it is agrees with a
 * comment; the applicant, whose role may not agree, is stopped by the permission check.
 */
@RunWith(RobolectricTestRunner.class)
public class EscapeApprovalTest {

    @Before
    public void start() throws Exception {
        CrmServer.start();
    }

    @After
    public void stop() {
        CrmServer.stop();
    }

    private static Activity openApplication() throws Exception {
        EscapeChat chat = new EscapeChat();
        chat.setApprovalId(1);
        chat.setBusinessId(1);
        Intent intent = CrmEscapeApprovalFragment.newIntent2(RuntimeEnvironment.getApplication(), chat);
        final Activity activity = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup().get();
        CrmServer.waitUntil(() -> {
            TextView info = (TextView) activity.findViewById(R.id.tv_info);
            return info != null && info.getText().toString().contains("吴刚");
        });
        return activity;
    }

    @Test
    public void approverAgreesWithComment() throws Exception {
        CrmServer.login("13800000002");
        Activity activity = openApplication();
        final ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btn_agree).performClick();
        CrmServer.waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent suggestion = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ApplySuggestionActivity.class.getName(), suggestion.getComponent().getClassName());

        shadow.receiveResult(suggestion, Activity.RESULT_OK, new Intent().putExtra("finish", "客户确已他签"));
        CrmServer.waitUntil(() -> "已同意".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void applicantMayNotAgree() throws Exception {
        CrmServer.login("13800000005");
        Activity activity = openApplication();

        activity.findViewById(R.id.btn_agree).performClick();
        final String denied = activity.getString(R.string.dont_permission_perform_operation);
        CrmServer.waitUntil(() -> denied.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
