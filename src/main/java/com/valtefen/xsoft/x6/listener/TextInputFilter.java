package com.valtefen.xsoft.x6.listener;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.valtefen.xsoft.x6.util.EmojiHelper;

public final class TextInputFilter implements InputFilter {

    private Context context;

    public TextInputFilter(Context context) {
        // Keeps only the application context so the filter does not hold an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Every inserted chunk is replaced by its emoji-parsed form; dest and its range are
        // ignored.
        return EmojiHelper.parseEmoji(context, source.subSequence(start, end));
    }
}
