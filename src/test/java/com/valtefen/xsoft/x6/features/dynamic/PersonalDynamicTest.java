/*
 * Opens the personal dynamics screen for two people through its createIntent factory and waits on
 * the server's answer. For user 4 the list must hold one row and the title must be built from the
 * name passed in. For user 5 the list's response message must become visible and show the
 * empty-data text. The server is started and the reader logged in before each test and stopped
 * after it.
 */
package com.valtefen.xsoft.x6.features.dynamic;

import com.valtefen.xsoft.x6.TestServer;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.PersonalDynamicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * A person's dynamics are only theirs: another's profile lists what the reader may see of it, and
 * one who wrote nothing gets the empty message.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDynamicTest {

    /**
     * The reader is signed in before any screen opens, since what the list shows depends on who
     * reads it.
     */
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
    public void anothersDynamics() throws Exception {
        // createIntent takes the display name and the user id; the name is what the title is built
        // from.
        PersonalDynamicActivity activity = Robolectric.buildActivity(PersonalDynamicActivity.class,
                PersonalDynamicActivity.createIntent(RuntimeEnvironment.getApplication(), "王工", 4)).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Rows load asynchronously; one row means only one dynamic of user 4 is visible to this
        // reader.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("王工的动态", activity.getTitle().toString());

        // one who wrote nothing: the list's empty message
        PersonalDynamicActivity none = Robolectric.buildActivity(PersonalDynamicActivity.class,
                PersonalDynamicActivity.createIntent(RuntimeEnvironment.getApplication(), "婷婷", 5)).setup().get();
        // This view exists in the layout from the start, so the test waits for it to be shown
        // rather than for it to exist.
        final TextView message = (TextView) none.findViewById(R.id.tv_response_message);
        // Polls because the empty state appears only after the server has answered.
        TestServer.waitUntil(() -> message.isShown());
        assertEquals(none.getString(R.string.toast_empty_data), message.getText().toString());
    }
}
