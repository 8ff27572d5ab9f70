/*
 * Screen that edits a nickname passed in through the "data" extra. Submit checks the text and
 * calls presenter.addTag. On success the presenter calls hideEmpty, which returns the new name
 * under "data" and closes the screen. The starting name is saved in instance state so it survives
 * recreation.
 */
package com.valtefen.xsoft.x6.features.my.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.my.presenter.TagContract;
import com.valtefen.xsoft.x6.features.my.presenter.TagPresenter;
import com.valtefen.xsoft.x6.features.my.ui.view.ActionView;
import com.android.common.activity.AppBaseActivity;

/**
 * 修改昵称
 */
public class EditNicknameActivity extends AppBaseActivity implements ActionView {
    private EditText nameEdit;

    /**
     * Name shown when the screen opened, taken from the intent or the saved bundle. Submit
     * compares against it.
     */
    private String originalName;

    private Bundle savedState;

    private ProgressDialog progressDialog;

    /**
     * Set at submit time so hideEmpty can return it once the presenter reports success.
     */
    private String newName;

    private TagContract presenter;

    /**
     * Builds the launch intent, putting the current name under the same "data" key that
     * restoreState reads.
     */
    private static Intent createIntent(Context context, String data) {
        Intent intent = new Intent(context, EditNicknameActivity.class);
        intent.putExtra("data", data);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        this.savedState = savedState;

        setBackEnabled(true);

        setContentView(R.layout.activity_edit_name);

        bindViews2();

        restoreState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "data" key as the intent extra, so restoreState reads either source
        // with one key.
        outState.putString("data", originalName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_name, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // An unchanged name sends no request and leaves the screen open. An empty name shows a
            // toast and shakes the field, also without a request.
            case R.id.menu_submit:
                // 更新资料
                final String name = nameEdit.getText().toString();

                /*
                 * 如果没有变过就直接返回
                 */
                if (!name.equals(originalName)) {
                    if (name.isEmpty()) {
                        showToast("昵称不能为空", Toast.LENGTH_SHORT);
                        nameEdit.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
                    } else {
                        newName = name;
                        // The presenter reports back through onLoadingChanged, then hideEmpty on
                        // success or showMessage on failure.
                        presenter.addTag(name);
                    }
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run after bindViews2, since it writes into nameEdit. The presenter is created here,
     * once per onCreate.
     */
    private void restoreState() {
        presenter = new TagPresenter(this);

        /*
         * 首次初始化时，savedState为null
         */
        if (savedState == null) {
            // On first launch the intent extra is the source; after recreation the saved bundle
            // is.
            originalName = getIntent().getStringExtra("data");
        } else {
            originalName = savedState.getString("data");
        }

        nameEdit.setText(originalName);
    }

    private void bindViews2() {
        nameEdit = (EditText) findViewById(R.id.et_name);
    }

    /**
     * Success callback: returns newName to the caller with RESULT_OK and finishes.
     */
    @Override
    public final void hideEmpty() {
        if (isFinishing()) {
            return;
        }
        // 成功，则返回
        Intent data = new Intent();
        data.putExtra("data", newName);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public final void showMessage(String message) {
        if (isFinishing()) {
            return;
        }
        showToast(message, Toast.LENGTH_SHORT);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        if (isFinishing()) {
            return;
        }

        if (isLoading) {
            if (progressDialog == null) {
                // Created once and reused. The back key can cancel it, but a touch outside cannot.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.saving));
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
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
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
