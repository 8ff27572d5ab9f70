package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerContract;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomerDetailView2;
import com.valtefen.xsoft.x6.widget.WaitingDialog;
import com.android.common.activity.BaseActivity;

/**
 * 退回公海: returns one of the user's customers to the customer sea, with the reason the user
 * writes. RESULT_OK tells the caller the customer is gone from the user's list.
 */
public class ReturnCustomerActivity extends BaseActivity implements CustomerDetailView2 {

    private EditText contentEdit;
    private CustomerContract presenter;
    private final WaitingDialog waitingDialog = new WaitingDialog(this);

    public static Intent newIntent(Context context, long customerId) {
        Intent intent = new Intent(context, ReturnCustomerActivity.class);
        intent.putExtra("customerId", customerId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_customer);
        setBackEnabled(true);
        contentEdit = (EditText) findViewById(R.id.et_content);
        presenter = new CustomerPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_submit) {
            String reason = contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                showToast(getString(R.string.toast_return_reason_empty), Toast.LENGTH_SHORT);
            } else {
                presenter.updateCustomer(getIntent().getLongExtra("customerId", 0), reason);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showResult(boolean success, String error) {
        if (isFinishing()) {
            return;
        }
        if (success) {
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onLoadingChanged(boolean active) {
        waitingDialog.show(active);
    }

    @Override
    protected void onDestroy() {
        onLoadingChanged(false);
        presenter.release();
        super.onDestroy();
    }
}
