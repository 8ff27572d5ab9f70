/*
 * Lets the user enter an operation record for one customer and submit it through
 * ApplySubmitPresenter. On submit, empty text only shows a toast. Otherwise the customerId extra,
 * the current user's uid and name, and the text go to transferCustomer. The presenter reports back
 * through onLoadingChanged and showResult; on success, showResult sets RESULT_OK, finishes and
 * toasts the success text.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.crm.presenter.ApplySubmitPresenter;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerTransferView;
import com.valtefen.xsoft.x6.features.crm.ui.view.ApplyView;
import com.android.common.activity.AppBaseActivity;

/**
 * 添加客户记录
 */
public class AddCustomerRecordActivity extends AppBaseActivity implements ApplyView {

    public static Intent newIntent(Context context, long customerId) {
        Intent intent = new Intent(context, AddCustomerRecordActivity.class);
        intent.putExtra("customerId", customerId);
        return intent;
    }

    private EditText contentEdit;
    /**
     * Created on the first non-empty submit and reused for later ones.
     */
    private CustomerTransferView presenter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton(true);
        setContentView(R.layout.activity_add_customer_record);
        hideEmpty();
    }

    /**
     * Binds the content field read by submit; it must run before any menu click.
     */
    private void hideEmpty() {
        contentEdit = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int i = item.getItemId();
        if (i == R.id.menu_submit) {
            String content = contentEdit.getText().toString();
            // Only zero-length text is rejected; text made only of spaces is submitted.
            if (TextUtils.isEmpty(content)) {
                showToast(getString(R.string.toast_operation_record_empty), Toast.LENGTH_SHORT);
            } else {
                if (presenter == null) {
                    presenter = new ApplySubmitPresenter(this);
                }
                // Defaults to 0 when the extra is missing, and that 0 is then sent as the id.
                long customerId = getIntent().getLongExtra("customerId", 0);
                User user = DaoProvider.getUserDao().loadCurrentUser();
                presenter.transferCustomer(customerId, user.getUid(), user.getName(), content);
            }
        }
        // Every item is reported as handled here, and super is not called.
        return true;
    }

    @Override
    public final void showResult(boolean success, String error) {
        if (isFinishing()) {
            return;
        }
        if (success) {
            setResult(RESULT_OK);
            finish();
            // On success the error text is replaced with the success message, so the single toast
            // call serves both cases. finish() only schedules the close, so the toast still runs.
            error = getString(R.string.toast_record_add_success);
        }
        showToast(error, Toast.LENGTH_SHORT);
    }

    @Override
    public final void onLoadingChanged(boolean active) {
        // One dialog is created lazily and reused. Back can cancel it; a touch outside cannot.
        if (active) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.waiting));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(true);
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Goes through onLoadingChanged(false), so a dialog that is showing is dismissed before
        // destroy.
        onLoadingChanged(false);
        super.onDestroy();
    }
}
