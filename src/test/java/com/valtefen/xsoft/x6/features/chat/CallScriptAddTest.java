/*
 * Runs the add-script screen against TestServer while logged in as a test account. The target
 * class id is read from the server's script class list. CommonFragmentActivity hosts
 * CallScriptAddFragment for that class. A title and a content are typed in and the save menu item
 * is clicked. The test waits for the activity to finish, then reads the script it returned.
 */
package com.valtefen.xsoft.x6.features.chat;

import com.valtefen.xsoft.x6.TestServer;
import android.app.Activity;
import android.widget.EditText;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.script.CallScript;
import com.valtefen.xsoft.x6.entity.script.CallScriptClassResponse;
import com.valtefen.xsoft.x6.features.chat.ui.fragment.CallScriptAddFragment;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a call script to one of my classes: it is saved on the server and handed back to the
 * screen that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScriptAddTest {

    @Before
    public void start() throws Exception {
        // The server must be running before login. The @After stop runs even when the test fails.
        TestServer.start();
        TestServer.login("13800000002");
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void newScriptIsSavedAndReturned() throws Exception {
        // A one-element array lets the anonymous subscriber write the id out. It is read right
        // after subscribe returns, when the screen is built.
        final long[] classId = new long[1];
        ApiManager.getApi().getCallScriptClass().subscribe(new HttpSubscriber<CallScriptClassResponse>() {
            @Override
            public void onResult(CallScriptClassResponse response, String msg) {
                // The first of the personal classes is the one the script is added to.
                classId[0] = response.getPersonal().get(0).getId();
            }

            @Override
            public void onStateChanged(String msg, boolean isCompleted, int status) {
            }
        });
        final Activity activity = Robolectric.buildActivity(CommonFragmentActivity.class,
                CallScriptAddFragment.newIntentById(RuntimeEnvironment.getApplication(), classId[0], "话术"))
                .setup().get();

        ((EditText) activity.findViewById(R.id.et_title)).setText("问候");
        ((EditText) activity.findViewById(R.id.et_content)).setText("您好，{name}");
        // The fragment's only menu item is the save item; it has no id of its own.
        shadowOf(activity).clickMenuItem(0);
        // Saving is answered by the server off the main thread, so the test polls until the
        // activity is finishing.
        TestServer.waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The script handed back under resultData is the one the server saved. A positive id shows
        // the server assigned it.
        CallScript script = shadowOf(activity).getResultIntent().getParcelableExtra("resultData");
        assertEquals("问候", script.getTitle());
        assertTrue(script.getId() > 0);
    }
}
