/*
 * SearchView whose inflated hierarchy must contain a TextView with id btn_cancel. After inflation,
 * taps on that view are forwarded to an optional OnCancelListener, and a close listener is
 * installed. setButtonText relabels the same view.
 */
package com.valtefen.xsoft.x6.widget;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public class CustomSearchView extends SearchView {

    /**
     * Receives taps on the cancel view; it has no bearing on SearchView's own close handling.
     */
    public interface OnCancelListener {
        void onCancel();
    }

    OnCancelListener cancelListener;

    private TextView cancelButton;

    public CustomSearchView(Context context) {
        super(context);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        // cancelButton is assigned only here, after inflation. For a view built in code this does
        // not run, so setButtonText needs the inflated path.
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        setOnCloseListener(new OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false leaves SearchView's default close behaviour of clearing and
                // collapsing in place.
                return false;
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setButtonText(CharSequence text) {
        cancelButton.setText(text);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }
}
