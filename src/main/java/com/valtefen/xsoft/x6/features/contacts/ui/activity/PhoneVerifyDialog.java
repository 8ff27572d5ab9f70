/*
 * Shows an alert dialog that asks for a contact's full phone number and hands the typed number to
 * a PhoneVerifyPresenter. When the presenter reports success, the dialog notifies the listener,
 * dials the number and closes. The presenter calls back through onVerifyResult and
 * onLoadingChanged. The positive button's click handling is replaced in onStart, so a failed check
 * leaves the dialog open. onDestroy hides any progress dialog and releases the presenter.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.contacts.presenter.PhoneVerifyPresenter;
import com.valtefen.xsoft.x6.features.contacts.ui.view.PhoneVerifyView;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.util.TextHelper;
import com.android.common.util.ToastUtil;

public class PhoneVerifyDialog extends DialogFragment implements PhoneVerifyView {
    /**
     * Guards the one-time wiring in onStart, which runs again each time the fragment restarts.
     */
    private boolean initialized = false;
    private PhoneVerifyPresenter presenter;
    private EditText phoneEdit;
    private View confirmButton;
    private ProgressDialog progressDialog;
    /**
     * Set in onAttach when the host context implements the interface; otherwise it stays null and
     * a successful check still dials.
     */
    public PhoneVerifyListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement PhoneVerifyListener is accepted, and the listener is then
        // left untouched.
        if (context instanceof PhoneVerifyListener) {
            setListener((PhoneVerifyListener) context);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance with this dialog as its view; released and cleared in
        // onDestroy.
        presenter = new PhoneVerifyPresenter(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both buttons get null listeners here. The positive one is rewired in onStart, and the
        // negative one keeps the default behaviour of dismissing the dialog.
        return new AlertDialog.Builder(getContext())
                .setTitle("为了该联系人的隐私，请验证一次该联系人完整的电话号码")
                .setView(R.layout.fragment_phone_verify)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    @Override
    public void onStart() {
        // DialogFragment shows its dialog in this call, so the positive button and the layout
        // views looked up below exist only after it.
        super.onStart();
        if (!initialized) {
            initialized = true;
            // Own click handling keeps the dialog open until the number is verified
            confirmButton = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Blank input only shows a toast and never reaches the presenter.
                    String phone = phoneEdit.getText().toString();
                    if (TextHelper.isBlank(phone)) {
                        ToastUtil.showToast(getContext(), "请输入电话号码", 0);
                    } else {
                        presenter.verifyPhone(phone);
                    }
                }
            });

            // Looked up after the click listener is set; this is fine because the field is read
            // only on a click or a result.
            phoneEdit = (EditText) getDialog().findViewById(R.id.et_phone);
        }
    }

    @Override
    public void onVerifyResult(boolean result, String msg) {
        if (result) {
            // The number is read again from the field rather than passed back by the presenter.
            String phone = phoneEdit.getText().toString();
            if (listener != null) {
                listener.onPhoneVerified(phone);
            }

            // Dialing happens whether or not a listener is present; dismiss then closes the
            // fragment.
            AppUtils.dialPhone(getContext(), phone);
            dismiss();
        } else {
            // On failure the dialog stays open so the number can be corrected; msg is the
            // presenter's text.
            ToastUtil.showToast(getContext(), msg, 0);
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        if (loading) {
            // Created lazily on the first load and reused afterwards; the back key can cancel it
            // but a touch outside cannot.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage(getString(R.string.waiting));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(true);
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Hides a progress dialog that is still showing, so it does not outlive the fragment.
        onLoadingChanged(false);
        if (presenter != null) {
            // Nulling the presenter after release makes any later pass through here skip it.
            presenter.release();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * Implemented by the host to receive the verified number just before dialing.
     */
    public interface PhoneVerifyListener {
        void onPhoneVerified(String phone);
    }

    private void setListener(PhoneVerifyListener listener) {
        this.listener = listener;
    }
}
