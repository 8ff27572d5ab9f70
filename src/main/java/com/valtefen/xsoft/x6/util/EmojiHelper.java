/*
 * Loads smiley definitions from an XML asset into a static list sorted by name, then turns
 * bracketed tokens in text into inline image spans. loadSmileIcons fills smileIcons. parseEmoji
 * wraps the text and passes it to addEmojiSpans, which looks up each token in that list by exact
 * text. loadSmileIcons has to run first, because the span pass iterates smileIcons and fails on a
 * null list as soon as a token matches.
 */
package com.valtefen.xsoft.x6.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Xml;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.EmojiIcon;
import com.android.common.util.AssetLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class EmojiHelper {

    /**
     * Shared by every caller. Each loadSmileIcons call replaces it with a new list, which is then
     * ordered by icon name.
     */
    public static ArrayList<EmojiIcon> smileIcons;
    public static ArrayList<EmojiIcon> identityIcons;


    /**
     * A "key" element gives the emoji text, and the element after it, when named "string", gives
     * the drawable's name. For example, key "[smile]" followed by string "ic_smile" yields an icon
     * with that text, name ic_smile, and the id of drawable ic_smile. getIdentifier returns 0 when
     * no such drawable exists.
     */
    public static void loadSmileIcons(Context context) {
        smileIcons = new ArrayList<>();

        Resources res = context.getResources();
        String pkg = context.getPackageName();

        try (InputStream in = context.getAssets().open("emoji/emoji_smile.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");

            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();

                    if ("key".equals(tagName)) {
                        EmojiIcon icon = new EmojiIcon();
                        icon.setType(EmojiIcon.Type.NORMAL);
                        icon.setEmojiText(parser.nextText());

                        // Moves past the key's end tag to the next start tag, which is expected to
                        // carry the drawable name.
                        parser.nextTag();
                        if ("string".equals(parser.getName())) {
                            String name = parser.nextText();
                            int id = res.getIdentifier(name, "drawable", pkg);
                            icon.setIcon(id);
                            icon.setName(name);
                        }
                        smileIcons.add(icon);
                    } else {
                        // Any other start tag, such as a wrapping element, jumps straight to the
                        // next tag. The continue skips the next() below, so that tag is examined
                        // on the following pass.
                        parser.nextTag();
                        continue;
                    }
                }
                parser.next();
            }

        } catch (IOException | XmlPullParserException e) {
            // Parse errors are only logged. Icons read before the error stay in the list and are
            // still sorted below.
            e.printStackTrace();
        }

        // Sorting calls getName on every entry, so each key must be followed by a string element.
        // A key without one keeps a null name.
        Collections.sort(smileIcons, new Comparator<EmojiIcon>() {
            @Override
            public int compare(EmojiIcon icon1, EmojiIcon icon2) {
                return icon1.getName().compareTo(icon2.getName());
            }
        });
    }

    private static ArrayList<EmojiIcon> getSmileIcons() {
        return smileIcons;
    }

    private static ArrayList<EmojiIcon> getIdentityIcons() {
        return identityIcons;
    }

    /**
     * Linear scan of identityIcons by exact code; returns null when nothing matches.
     */
    private static EmojiIcon findByIdentityCode(String code) {
        for (EmojiIcon icon : identityIcons)
            if (icon.getIdentityCode().equals(code))
                return icon;

        return null;
    }

    /**
     * Linear scan of smileIcons by exact emoji text; returns null when nothing matches.
     */
    private static EmojiIcon findByEmojiText(String text) {
        for (EmojiIcon smileIcon : smileIcons)
            if (smileIcon.getEmojiText().equals(text))
                return smileIcon;

        return null;
    }

    /**
     * Adds an image span over every bracketed token that has a loaded icon. Tokens without a
     * matching icon are left as plain text.
     */
    private static void addEmojiSpans(Context context, Spannable spannable) {

        Resources res = context.getResources();
        // Drawable icons are bounded to a square of this size, width by width.
        int width = (int) res.getDimension(R.dimen.emoji_size);
        // Matches square-bracketed runs of CJK ideographs or word characters, such as [smile]. The
        // brackets are part of the match, so the emoji texts in the XML must include them too.
        Pattern pattern = Pattern.compile("\\[[一-龥\\w]+\\]");
        Matcher matcher = pattern.matcher(spannable);

        while (matcher.find()) {
            String s = matcher.group();

            EmojiIcon emojiIcon = null;
            // The first entry with exactly equal text wins; the search stops there.
            for (EmojiIcon smileIcon : smileIcons) {
                if (smileIcon.getEmojiText().equals(s)) {
                    emojiIcon = smileIcon;
                    break;
                }
            }
            if (emojiIcon != null) {
                if (emojiIcon.getIcon() instanceof Integer) {
                    int resId = (int) emojiIcon.getIcon();
                    Drawable icon = res.getDrawable(resId);
                    icon.setBounds(0, 0, width, width);
                    // The span covers the whole bracketed token and is exclusive at both ends, so
                    // text typed next to it does not join the image.
                    spannable.setSpan(new CenteredImageSpan(icon), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (!((String) emojiIcon.getIcon()).startsWith("http")) {
                    // An icon that is not a resource id is taken as an asset path and loaded as a
                    // bitmap. Values starting with "http" get no span at all.
                    Bitmap bitmap = AssetLoader.loadBitmap(context, (String) emojiIcon.getIcon());
                    spannable.setSpan(new CenteredImageSpan(context.getApplicationContext(), bitmap), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Non-empty text that is already Spannable gets the spans in place and is returned as the same
     * object. Other text is first copied into a SpannableStringBuilder. Empty text is wrapped
     * without being scanned.
     */
    public static Spannable parseEmoji(Context context, CharSequence text) {
        Spannable spannable;
        if (TextUtils.isEmpty(text))
            spannable = new SpannableString(text);
        else {
            if (text instanceof Spannable) {
                spannable = (Spannable) text;
            } else {
                spannable = new SpannableStringBuilder(text);
            }
            EmojiHelper.addEmojiSpans(context, spannable);
        }
        return spannable;
    }

}
