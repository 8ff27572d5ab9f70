/*
 * Dialog with a title, a custom content area and OK and Cancel buttons. Its frame layout is
 * inflated in onCreate. setTitle and setContentView only store values, and bindViews applies them
 * once at creation, so calls made after the dialog is first created do not change what is shown.
 * Each button calls its listener, if one is set, with BUTTON_POSITIVE or BUTTON_NEGATIVE and then
 * dismisses the dialog. The constructor and listener setters are private, so only code inside this
 * class can create the dialog or set listeners.
 */
package com.valtefen.xsoft.x6.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

/**
 * 自定义内容的对话框，带标题以及确定、取消按钮。
 */
public final class CustomDialog extends Dialog {
    private CharSequence title;

    private View contentView;

    private TextView titleView;
    private FrameLayout contentContainer;

    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private CustomDialog(Context context) {
        super(context, R.style.AppTheme_Dialog_Custom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is used so the frame layout becomes the window content; the overridden
        // setContentView would only store it.
        super.setContentView(R.layout.dialog_content);

        bindViews();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated with attachToRoot false; the view is attached later, in bindViews.
        contentView = getLayoutInflater().inflate(layoutResID, contentContainer, false);
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentView = view;
        contentView.setLayoutParams(params);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        // The string is resolved immediately, using the context's current resources.
        title = getContext().getResources().getString(titleId);
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentContainer = (FrameLayout) findViewById(R.id.v_content);
        findViewById(R.id.btn_ok).setOnClickListener(buttonClickListener);
        findViewById(R.id.btn_cancel).setOnClickListener(buttonClickListener);

        // contentView must be set before the dialog is first created: addView throws for a null
        // view or for a view that already has a parent.
        contentContainer.addView(contentView);
        titleView.setText(title);
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each listener runs before dismiss, so it sees the dialog still showing; clicks from
            // any other id are ignored.
            switch (v.getId()) {
                case R.id.btn_ok:
                    if (positiveListener != null) {
                        positiveListener.onClick(CustomDialog.this, BUTTON_POSITIVE);
                    }
                    dismiss();
                    break;
                case R.id.btn_cancel:
                    if (negativeListener != null) {
                        negativeListener.onClick(CustomDialog.this, BUTTON_NEGATIVE);
                    }
                    dismiss();
                    break;
            }
        }
    };

    /**
     * 设置确定按钮监听器
     */
    private void setPositiveListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
    }

    /**
     * 设置取消按钮监听器
     */
    private void setNegativeListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
    }
}
