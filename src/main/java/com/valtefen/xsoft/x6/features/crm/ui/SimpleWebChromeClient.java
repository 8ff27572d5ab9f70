/*
 * Replaces the WebView's JavaScript alert, confirm and prompt handling with app UI: alerts become
 * short toasts, while confirm and prompt become AlertDialogs built on the stored context. These
 * three handlers return true, so the WebView waits on the JsResult instead of showing its own
 * dialog. Each dialog button and the back-key cancel settle the result. The other overrides only
 * defer to the base class.
 */
package com.valtefen.xsoft.x6.features.crm.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.android.common.util.ToastUtil;

public class SimpleWebChromeClient extends WebChromeClient {
    private static final String TAG = "SimpleWebChromeClient";
    /**
     * Confirm and prompt dialogs are built on this context, while alert toasts use the WebView's
     * own context.
     */
    private Context context;

    public SimpleWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsTimeout() {
        return super.onJsTimeout();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The alert is confirmed straight away, so the script continues without waiting for the
        // toast.
        ToastUtil.showToast(view.getContext(), message, Toast.LENGTH_SHORT);
        result.confirm();
        // Returning true tells the WebView the alert was handled here.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.alert)
                .setCancelable(true)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                })
                .create();
        // With outside touches disabled, the dialog closes only through its buttons or a back-key
        // cancel, each of which settles the result.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        // Returned before the user answers; the script stays blocked until confirm or cancel is
        // called.
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        // The script's message becomes the title, and the layout set below supplies the text
        // field.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(message)
                .setView(R.layout.layout_js_prompt)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read at click time, so the script receives whatever text is in the
                        // field, possibly an empty string.
                        EditText etValue = (EditText) ((AlertDialog) dialog).findViewById(R.id.et_value);
                        result.confirm(etValue.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A back-key cancel returns no value to the script.
                        result.cancel();
                    }
                })
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // Looked up after show(), once the dialog's content, including the setView layout, has
        // been created.
        EditText editText = (EditText) alertDialog.findViewById(R.id.et_value);
        editText.setText(defaultValue);
        // Puts the cursor after the default text, e.g. "abc" gives 3; a null or empty default
        // gives 0.
        editText.setSelection(TextUtils.isEmpty(defaultValue) ? 0 : defaultValue.length());
        return true;
    }
}
