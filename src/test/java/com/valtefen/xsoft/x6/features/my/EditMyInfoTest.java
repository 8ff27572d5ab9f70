package com.valtefen.xsoft.x6.features.my;

import com.valtefen.xsoft.x6.TestServer;
import android.app.Activity;
import android.widget.EditText;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.features.my.ui.activity.EditUsernameActivity;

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
 * Editing my info: a new name goes to the server, is stored for the current user and is handed
 * back to the my-info screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMyInfoTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
        TestServer.login("13800000002");
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void newNameIsSavedAndReturned() throws Exception {
        final EditUsernameActivity activity = Robolectric.buildActivity(EditUsernameActivity.class,
                EditUsernameActivity.createIntent(RuntimeEnvironment.getApplication(), "阿明")).setup().get();

        ((EditText) activity.findViewById(R.id.et_name)).setText("明哥");
        shadowOf(activity).clickMenuItem(R.id.menu_submit);
        TestServer.waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("明哥", shadowOf(activity).getResultIntent().getStringExtra("data"));
        assertEquals("明哥", DaoProvider.getUserDao().loadCurrentUser().getNickname());
    }
}
