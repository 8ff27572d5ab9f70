package com.valtefen.xsoft.x6.features.dynamic;

import com.valtefen.xsoft.x6.TestServer;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.DynamicDetailActivity;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.DynamicMessagesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dynamic messages are those of the "admin_dynamic" conversation; a like opens its dynamic on
 * the likes tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicMessagesTest {

    @Test
    public void likeMessageOpensItsDynamic() throws Exception {
        EMMessage like = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        like.addBody(new EMTextMessageBody(""));
        like.setFrom("admin_dynamic");
        like.setAttribute("type", "点赞");
        like.setAttribute("operator", "{\"uid\":3,\"name\":\"陈雨\"}");
        like.setAttribute("dynamic", "{\"id\":1,\"timestamp\":1711951200000,\"content\":\"新做的原木风客厅方案\"}");
        EMClient.getInstance().chatManager().saveMessage(like);

        DynamicMessagesActivity activity = Robolectric.buildActivity(DynamicMessagesActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 1);

        activity.onItemClick(list, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("点赞", next.getStringExtra("type"));
    }
}
