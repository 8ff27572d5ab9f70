package com.valtefen.xsoft.x6.features.dynamic.ui;

import android.app.ProgressDialog;
import android.content.Context;

import com.valtefen.xsoft.x6.R;

/**
 * The "waiting" dialog of the dynamic screens while a request runs: made on first use, shown when
 * the request starts and dismissed when it ends or the screen goes.
 */
public final class WaitingDialog {
    private final Context context;
    private ProgressDialog dialog;

    public WaitingDialog(Context context) {
        this.context = context;
    }

    public void setShown(boolean shown) {
        if (shown) {
            if (dialog == null) {
                dialog = new ProgressDialog(context);
                dialog.setMessage(context.getString(R.string.waiting));
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.show();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
