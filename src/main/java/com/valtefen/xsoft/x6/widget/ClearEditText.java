/*
 * Wraps an inflated text field and a clear icon in one frame; tapping the icon empties the field.
 * A text watcher and a focus listener both set the icon's visibility. The icon shows only while
 * the field is focused and not empty, except that typing or a programmatic setText shows it
 * whenever text is present. The three-argument constructor also copies a hint from the styled
 * attributes onto the field. setText and getText pass straight through to the inner field.
 */
package com.valtefen.xsoft.x6.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.SimpleTextWatcher;

public class ClearEditText extends FrameLayout {

    public EditText editText;
    private ImageView clearButton;

    public ClearEditText(Context context) {
        super(context);

        initView();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first, because it assigns editText, which the hint is applied to below.
     */
    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        // The hint is the first attribute of the ClearEditText styleable array. The one-argument
        // constructor skips this, so fields built in code get no hint from attributes.
        String hint = a.getString(0);

        editText.setHint(hint);
        a.recycle();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_edit_text_clear, this, true);
        editText = (EditText) findViewById(R.id.et_content);
        clearButton = (ImageView) findViewById(R.id.btn_clear);

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires afterTextChanged with an empty Editable, which hides the icon
                // again.
                editText.setText(null);
            }
        });

        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // This runs on every edit, focused or not, so setText with non-empty text shows
                // the icon even while the field is unfocused.
                clearButton.setVisibility(editable.length() > 0 ? VISIBLE : GONE);
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                switch (v.getId()) {
                    case R.id.et_content:
                        // Losing focus hides the icon even when text remains. Regaining focus
                        // shows it again only if the field is not empty.
                        clearButton.setVisibility(hasFocus && editText.length() > 0 ? VISIBLE : GONE);
                        break;
                }
            }
        });
    }

    private void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public String getText() {
        return editText.getText().toString();
    }
}
