package com.valtefen.xsoft.x6.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.valtefen.xsoft.x6.R;

/**
 * The "please wait" dialog of a screen while a request runs. It is made on first show and reused;
 * back cancels it, a touch outside does not. A screen hides it when it goes.
 */
public final class WaitingDialog {

    private final Context context;

    private ProgressDialog dialog;

    public WaitingDialog(Context context) {
        this.context = context;
    }

    /**
     * 显示或隐藏 ProgressDialog
     */
    public void show(boolean show) {
        if (show) {
            if (dialog == null) {
                dialog = new ProgressDialog(context);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage(context.getString(R.string.waiting));
            }
            dialog.show();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
