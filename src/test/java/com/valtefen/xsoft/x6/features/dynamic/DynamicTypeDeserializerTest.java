/*
 * Parses a hand-written feed page with one reshared post through JsonUtil into
 * MainDynamicResponse, then reads the post and its nested original back. It checks a renamed
 * count, a null field, the original's title, text and first image width, and that the original has
 * no original of its own.
 */
package com.valtefen.xsoft.x6.features.dynamic;

import com.android.common.BaseApplication;
import com.android.common.util.JsonUtil;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.MainDynamicResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A feed page goes through DynamicTypeDeserializer: content is read as text, a reshared post's
 * original comes back as the same post type, and an absent or null key leaves the field unset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DynamicTypeDeserializerTest {

    @Test
    public void resharedPostKeepsItsOriginal() {
        // acclaim_num should land in the like count as 3; position is an explicit null; the
        // original has no original key and its one image is 40 wide.
        String json = "{\"dynamic\":[{\"id\":2,\"uid\":7,\"nickname\":\"Li\",\"content\":\"look at this\","
                + "\"acclaim_num\":3,\"position\":null,"
                + "\"original\":{\"id\":1,\"content\":\"our kitchen\",\"title\":\"Kitchen\","
                + "\"imgs\":[{\"img\":\"a.jpg\",\"w\":40,\"h\":30}]}}]}";

        // The whole page is handed to the response type; the post and its original are parsed on
        // the way.
        MainDynamicResponse response = JsonUtil.fromJson(json, MainDynamicResponse.class);

        Dynamic post = response.getDynamic().get(0);
        assertEquals("look at this", post.getContent().toString());
        // The count comes from the acclaim_num key, so this shows that key's mapping to
        // getLikeCount.
        assertEquals(3, post.getLikeCount());
        assertNull(post.getPosition());
        Dynamic original = post.getOriginal();
        assertEquals(1, original.getId());
        assertEquals("Kitchen", original.getTitle());
        assertEquals("our kitchen", original.getContent().toString());
        assertEquals(40, original.getImgs().get(0).getW());
        // The nested object has no original key, so the chain stops after one level.
        assertNull(original.getOriginal());
    }
}
