/*
 * Text field whose dropdown offers whole email addresses as the user types. After every edit the
 * watcher rebuilds the adapter's list: with no @ yet it appends each known domain suffix to the
 * text, and after an @ it keeps only suffixes that start with what follows it.
 */
package com.android.common.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteEmailEdit extends AutoCompleteTextView {

    static final String[] EMAIL_SUFFIXES = new String[]{
            "@qq.com",
            "@163.com",
            "@126.com",
            "@gmail.com",
            "@sina.com",
            "@hotmail.com",
            "@yahoo.cn",
            "@sohu.com",
            "@foxmail.com",
            "@139.com",
            "@yeah.net",
            "@vip.qq.com",
            "@vip.sina.com"
    };

    /**
     * Backed by the suggestions list, so clear and add on the adapter change that list too.
     */
    ArrayAdapter<String> adapter;

    private List<String> suggestions;
    private Context context;

    public AutoCompleteEmailEdit(Context context) {
        this(context, null);
    }

    public AutoCompleteEmailEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupAdapter();
    }

    private void setupAdapter() {
        suggestions = new ArrayList<>();
        adapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_dropdown_item_1line,
                suggestions);
        setAdapter(adapter);
        // A threshold of 1 lets the dropdown open from the first typed character.
        setThreshold(1);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSuggestions(s.toString());
            }
        });
    }

    private void updateSuggestions(String email) {
        //only the first @ sign
        int index = email.indexOf("@");
        // Notifications are paused so the clear and adds below end in one notifyDataSetChanged
        // rather than one per change.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        // index > 0 needs a character before the @; text starting with @ goes to the else branch,
        // e.g. "@x" yields entries starting "@x@".
        if (index > 0) {
            //domain part
            String domainPart = email.substring(index);
            for (String suffix : EMAIL_SUFFIXES) {
                // Prefix match that includes the @, e.g. "tom@gm" keeps only suffixes starting
                // "@gm"; a completed domain still matches itself.
                if (suffix.startsWith(domainPart)) {
                    adapter.add(email.substring(0, index) + suffix);
                }
            }
        } else {
            for (String suffix : EMAIL_SUFFIXES) {
                adapter.add(email + suffix);
            }
        }
        adapter.notifyDataSetChanged();
    }

}
