/*
 * Turns raw dynamic text into styled, clickable text in three passes. First, each "[@uid@]" marker
 * of a known user becomes an "@name" mention span. Next, "#topic#" runs become topic spans. Last,
 * EmojiHelper parses emoji. The same routine serves as an InputFilter on edited text and, through
 * formatDynamic, on loaded dynamics. Mention and topic spans share BackgroundClickSpan, whose
 * pressed flag switches a background colour at draw time. Their onClick methods open the user
 * detail or topic detail activity.
 */
package com.valtefen.xsoft.x6.features.dynamic;

import android.content.Context;
import android.os.Parcel;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.dynamic.BaseDynamic;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.TopicDetailActivity;
import com.valtefen.xsoft.x6.features.my.ui.activity.UserDetailActivity;
import com.valtefen.xsoft.x6.util.EmojiHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动态内容的输入过滤器,将@提及、#话题#和表情渲染成对应的样式
 */

public final class DynamicContentInputFilter implements InputFilter {
    @SuppressWarnings("unused")
    private static String TAG = DynamicContentInputFilter.class.getSimpleName();

    private Context context;
    /**
     * Users whose mention markers are replaced. When null, the mention pass is skipped and only
     * topics and emoji are styled.
     */
    public ArrayList<? extends BaseUser> users;

    public DynamicContentInputFilter(Context context) {
        this(context, null);
    }

    public DynamicContentInputFilter(Context context, ArrayList<? extends BaseUser> users) {
        this.context = context;
        this.users = users;
    }

    private void setUsers(ArrayList<? extends BaseUser> users) {
        this.users = users;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                     int dstart, int dend) {
        // Formats the whole source and ignores start, end, dest and the destination range. The
        // returned text replaces what was entered.
        return formatContent(context, source, users);
    }

    private static CharSequence formatContent(Context context, CharSequence source,
                                              ArrayList<? extends BaseUser> users) {

        // Null or empty input is returned as is, so no builder is created.
        if (!TextUtils.isEmpty(source)) {
            SpannableStringBuilder builder;
            // A SpannableStringBuilder source is edited in place, so the caller's object gets the
            // replacements too.
            if (source instanceof SpannableStringBuilder) {
                builder = (SpannableStringBuilder) source;
            } else {
                builder = new SpannableStringBuilder(source);
            }

            if (users != null) {
                for (BaseUser user : users) {
                    // Pattern.quote makes the brackets literal instead of a character class, e.g.
                    // uid 42 matches exactly "[@42@]".
                    Pattern pattern = Pattern.compile(Pattern.quote(String.format("[@%s@]", user.getUid())));
                    Matcher matcher = pattern.matcher(builder);

                    while (matcher.find()) {
                        int mStart = matcher.start();
                        int mEnd = matcher.end();
                        SpannableStringBuilder ta = buildMentionText(context, user);
                        // The end is clamped to the current length before the replacement.
                        // Replacing changes the text length, so offsets after this point shift.
                        builder = builder.replace(mStart, mEnd > builder.length() ? builder.length() : mEnd, ta);
                        // A fresh matcher is bound after every replacement because the old one
                        // holds stale offsets. The search restarts from the beginning and picks up
                        // the next remaining marker.
                        matcher = pattern.matcher(builder);
                    }
                }
            }

            // Topics are linked before emoji parsing, so only ImageSpans already in the source can
            // keep a topic from being linked here.
            CharSequence contentSequence = linkifyTopics(context, builder);
            contentSequence = EmojiHelper.parseEmoji(context, contentSequence);
            return contentSequence;
        } else {
            return source;
        }
    }

    /**
     * Returns null for a null dynamic. Otherwise it formats the dynamic's content, using its alert
     * list as the users for mention replacement.
     */
    public static CharSequence formatDynamic(Context context, BaseDynamic<?> dynamic) {
        if (dynamic == null) {
            return null;
        } else {
            return formatContent(context, dynamic.getContent(), dynamic.getAlert());
        }
    }

    public static SpannableStringBuilder buildMentionText(Context context, BaseUser user) {
        String name = user instanceof Employee ? user.getName() : user.getNameOrNickname();
        SpannableStringBuilder ta = new SpannableStringBuilder();
        ta.append("@").append(name);
        ta.setSpan(new DynamicTaClickSpan(context, user.getUid(), ta), 0, ta.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ta.append("\b");
        return ta;
    }

    /**
     * Runs the same mention replacement as the loop in formatContent on its own and returns the
     * builder, which is the source itself when it already was a SpannableStringBuilder.
     */
    private static Spannable replaceMentions(Context context, ArrayList<? extends BaseUser> users,
                                             CharSequence source) {
        SpannableStringBuilder builder;
        if (source instanceof SpannableStringBuilder) {
            builder = (SpannableStringBuilder) source;
        } else {
            builder = new SpannableStringBuilder(source);
        }

        if (users != null) {
            for (BaseUser user : users) {
                Pattern pattern = Pattern.compile(Pattern.quote(String.format("[@%s@]", user.getUid())));
                Matcher matcher = pattern.matcher(builder);

                while (matcher.find()) {
                    int mStart = matcher.start();
                    int mEnd = matcher.end();
                    SpannableStringBuilder ta = buildMentionText(context, user);
                    builder = builder.replace(mStart, mEnd > builder.length() ? builder.length() : mEnd, ta);
                    matcher = pattern.matcher(builder);
                }
            }
        }
        return builder;
    }

    public static Spannable linkifyTopics(Context context, CharSequence source) {
        // Non-greedy with no '#' inside, so "#a# b #c#" yields "#a#" and "#c#" rather than one
        // long match.
        Pattern pattern = Pattern.compile("#([^#]+?)#");
        // The matcher scans the original source, which may be the same object as spannable. Only
        // spans are added below, never text, so its offsets stay valid.
        Matcher matcher = pattern.matcher(source);
        Spannable spannable;
        if (source instanceof Spannable) {
            spannable = (Spannable) source;
        } else {
            spannable = new SpannableStringBuilder(source);
        }
        while (matcher.find()) {
            int mStart = matcher.start();
            int mEnd = matcher.end();
            CharSequence s = spannable.subSequence(mStart, mEnd);
            // Copies the matched range with the spans it overlaps, so the checks below see what is
            // already styled inside the topic.
            SpannableStringBuilder builder = new SpannableStringBuilder(s);
            String text = builder.toString();
            // Matches with only whitespace between the hashes, such as "#  #", are left unstyled.
            if (text.substring(text.indexOf('#') + 1, text.lastIndexOf('#')).trim().isEmpty()) {
                // #  #无文字内容不解析
                continue;
            }
            DynamicTopicClickSpan[] topicSpans = builder.getSpans(0, builder.length(), DynamicTopicClickSpan.class);
            ImageSpan[] emoticonSpans = builder.getSpans(0, builder.length(), ImageSpan.class);
            // Topic spans are not stacked on text that is already linked, so running the filter
            // again on linked text adds nothing. Topics that contain an ImageSpan stay plain.
            if ((topicSpans == null || topicSpans.length == 0) && (emoticonSpans == null || emoticonSpans.length == 0)) {
                // The stored topic keeps its hashes, e.g. "#news#", and onClick passes exactly
                // that string on.
                spannable.setSpan(new DynamicTopicClickSpan(context, builder), mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Draws its text in the link colour. While pressed is true it also paints a background colour
     * and never underlines. Subclasses supply the click action.
     */
    public static abstract class BackgroundClickSpan extends ForegroundColorSpan {
        public boolean pressed = false;
        private int pressedBgColor;

        public BackgroundClickSpan(Context context) {
            super(ContextCompat.getColor(context, R.color.textColorLink));
            this.pressedBgColor = ContextCompat.getColor(context, R.color.dynamic_span_click_bg);
        }

        // 点击事件
        public abstract void onClick(View widget);

        /**
         * Built from a Parcel, pressedBgColor stays 0, so a pressed span paints a zero background
         * colour.
         */
        public BackgroundClickSpan(Parcel src) {
            super(src);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            if (this.pressed) {
                ds.bgColor = pressedBgColor;
            } else {
                // Resets the background to 0 when not pressed, so a released span stops painting a
                // highlight.
                ds.bgColor = 0;
            }
            ds.setUnderlineText(false);
        }

        private void press(View widget) {
            this.pressed = true;
            widget.invalidate();
        }

        private void release(View widget) {
            this.pressed = false;
            widget.invalidate();
        }

        @Override
        public int getSpanTypeId() {
            return 0;
        }
    }

    /**
     * Mention span that opens the user detail screen for uid.
     */
    public static class DynamicTaClickSpan extends BackgroundClickSpan {
        /**
         * Rebuilds spans from a Parcel through the Parcel constructor.
         */
        public static final Creator<DynamicTaClickSpan> CREATOR = new Creator<DynamicTaClickSpan>() {
            @Override
            public DynamicTaClickSpan createFromParcel(Parcel src) {
                return createTaSpan(src);
            }

            @Override
            public DynamicTaClickSpan[] newArray(int size) {
                return createTaSpanArray(size);
            }

            private DynamicTaClickSpan createTaSpan(Parcel src) {
                return new DynamicTaClickSpan(src);
            }

            private DynamicTaClickSpan[] createTaSpanArray(int size) {
                return new DynamicTaClickSpan[size];
            }
        };
        public long uid;
        public CharSequence displayText;

        public DynamicTaClickSpan(Context context, long uid, CharSequence displayText) {
            super(context);
            this.uid = uid;
            this.displayText = displayText;
        }

        /**
         * Only superclass data is read, so a span made here has uid 0 and displayText null.
         */
        public DynamicTaClickSpan(Parcel src) {
            super(src);
        }

        private long getUid() {
            return uid;
        }

        private CharSequence getDisplayText() {
            return displayText;
        }

        @Override
        public final void onClick(View widget) {
            widget.getContext().startActivity(UserDetailActivity.newIntent(widget.getContext(), uid));
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the superclass data. uid and displayText are not parceled.
            super.writeToParcel(dest, flags);
        }
    }

    /**
     * Topic span that opens the topic detail screen for its topic text.
     */
    public static class DynamicTopicClickSpan extends BackgroundClickSpan {
        public static final Creator<DynamicTopicClickSpan> CREATOR = new Creator<DynamicTopicClickSpan>() {
            @Override
            public DynamicTopicClickSpan createFromParcel(Parcel src) {
                return createTopicSpan(src);
            }

            @Override
            public DynamicTopicClickSpan[] newArray(int size) {
                return createTopicSpanArray(size);
            }

            private DynamicTopicClickSpan createTopicSpan(Parcel src) {
                return new DynamicTopicClickSpan(src);
            }

            private DynamicTopicClickSpan[] createTopicSpanArray(int size) {
                return new DynamicTopicClickSpan[size];
            }
        };
        private CharSequence topic;

        public DynamicTopicClickSpan(Context context, CharSequence topic) {
            super(context);
            this.topic = topic;
        }

        /**
         * Only superclass data is read, so topic stays null and onClick then passes null as the
         * topic.
         */
        public DynamicTopicClickSpan(Parcel src) {
            super(src);
        }

        private CharSequence getTopic() {
            return topic;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        @Override
        public final void onClick(View widget) {
            // A null topic is passed through as null rather than converted with toString.
            widget.getContext().startActivity(TopicDetailActivity.newIntent(widget.getContext(),
                    topic == null ? null : topic.toString()));
        }
    }
}
