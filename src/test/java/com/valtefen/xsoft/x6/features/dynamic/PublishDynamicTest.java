package com.valtefen.xsoft.x6.features.dynamic;

import com.valtefen.xsoft.x6.TestServer;
import android.app.Activity;
import android.widget.EditText;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.dynamic.TopicDynamicResponse;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.PublishDynamicActivity;
import com.android.common.entity.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new dynamic's text goes to the server with its #topic#, and the screen closes with success.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishDynamicTest {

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
    public void textWithTopicPublished() throws Exception {
        final PublishDynamicActivity activity = Robolectric.buildActivity(PublishDynamicActivity.class,
                PublishDynamicActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("样板间完工 #新房开工#");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        TestServer.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        Map<String, Object> params = new HashMap<>();
        params.put("topic", "#新房开工#");
        params.put("page", 0);
        params.put("size", 20);
        HttpResponse<TopicDynamicResponse> topic = ApiManager.getApi().getDynamicsByTopic(params).execute().body();
        assertEquals("样板间完工 #新房开工#", topic.getData().getDynamic().get(0).getContent().toString());
    }
}
