package com.valtefen.xsoft.x6.features.chat;

import android.text.Spannable;
import android.text.style.ImageSpan;

import com.valtefen.xsoft.x6.util.EmojiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Emoji written in a chat text as "[name]" are shown as pictures; bracketed text that names no
 * emoji stays text.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiTextTest {

    @Test
    public void knownEmojiBecomePictures() {
        Spannable text = EmojiHelper.parseEmoji(RuntimeEnvironment.getApplication(), "早[微笑]，[不存在]");

        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(5, text.getSpanEnd(spans[0]));
    }
}
