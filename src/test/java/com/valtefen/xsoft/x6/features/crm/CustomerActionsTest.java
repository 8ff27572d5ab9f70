/*
 * Both tests fill in the content field of a customer screen, press submit and wait for the screen
 * to finish with RESULT_OK, all through the shared submit helper. The record screen is opened for
 * customer 1 and the return screen for customer 2, after the same CRM login the other CRM tests
 * use.
 */
package com.valtefen.xsoft.x6.features.crm;

import android.app.Activity;
import android.widget.EditText;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.crm.ui.activity.AddCustomerRecordActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.ReturnCustomerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the owner of a customer does from its detail: write a record, return it to the sea.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerActionsTest {

    @Before
    public void start() throws Exception {
        CrmServer.start();
        CrmServer.login("13800000002");
    }

    @After
    public void stop() {
        CrmServer.stop();
    }

    /**
     * Both screens go through this helper, so each must have an et_content field and a submit menu
     * item. The result code is read only after the activity has finished, by which time it has
     * been set.
     */
    private static void submit(final Activity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        shadowOf(activity).clickMenuItem(R.id.menu_submit);
        CrmServer.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void writesRecord() throws Exception {
        submit(Robolectric.buildActivity(AddCustomerRecordActivity.class,
                AddCustomerRecordActivity.newIntent(RuntimeEnvironment.getApplication(), 1)).setup().get(),
                "已约好周六量房");
    }

    @Test
    public void returnsCustomerToSea() throws Exception {
        submit(Robolectric.buildActivity(ReturnCustomerActivity.class,
                ReturnCustomerActivity.newIntent(RuntimeEnvironment.getApplication(), 2)).setup().get(),
                "客户暂无装修计划");
    }
}
