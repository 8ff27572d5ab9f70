/*
 * Screen that edits the username passed in through the "data" extra, started by EditMyInfoActivity
 * with REQUEST_USERNAME. Submit checks the text and calls presenter.renameTag. On success the
 * presenter calls hideEmpty, which returns the new name under "data" and finishes. Failures arrive
 * as toasts through showError. The starting name is saved in instance state so it survives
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
import com.valtefen.xsoft.x6.features.my.ui.view.RefreshView;
import com.android.common.activity.AppBaseActivity;

/**
 * 修改用户名
 */
public class EditUsernameActivity extends AppBaseActivity implements RefreshView {
    private EditText nameEdit;

    private String originalName;

    private Bundle savedState;

    private ProgressDialog progressDialog;

    /**
     * Captured at submit so hideEmpty can return it once the presenter reports success.
     */
    private String newName;

    /**
     * Stays null until the first valid submit, which is why onDestroy checks it before releasing.
     */
    private TagContract presenter;

    /**
     * Puts the current name under the "data" key that restoreState reads on first launch.
     */
    public static Intent createIntent(Context context, String data) {
        Intent intent = new Intent(context, EditUsernameActivity.class);
        intent.putExtra("data", data);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        this.savedState = savedState;

        setBackEnabled(true);

        setContentView(R.layout.activity_edit_name);

        bindViews3();

        restoreState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key as the intent extra, so restoreState reads either source with one key.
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
            // An unchanged name does nothing and the screen stays open.
            case R.id.menu_submit:
                // 更新资料
                final String name = nameEdit.getText().toString();

                /*
                 * 如果没有变过就直接返回
                 */
                if (!name.equals(originalName)) {
                    /*
                     * 如果填写的地方有错，那么不关闭该界面。
                     */
                    if (name.isEmpty()) {
                        // An empty name shakes the field and shows a toast, then breaks out of the
                        // switch without any request, so the user can type again.
                        nameEdit.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
                        showToast("没有输入昵称，请重新填写", Toast.LENGTH_SHORT);
                        break;
                    }
                    /*
                     * 正常情况，则执行更新资料的操作
                     */
                    newName = name;
                    // Created lazily at the first valid submit and reused after that.
                    if (presenter == null) {
                        presenter = new TagPresenter(this);
                    }
                    // The result comes back through onLoadingChanged, then hideEmpty or showError.
                    presenter.renameTag(name);
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after bindViews3 because it fills nameEdit. It also focuses the field so typing can
     * start at once.
     */
    private void restoreState() {
        /*
         * 首次初始化时，savedState为null
         */
        if (savedState == null) {
            originalName = getIntent().getStringExtra("data");
        } else {
            originalName = savedState.getString("data");
        }

        nameEdit.setText(originalName);
        nameEdit.requestFocus();
    }

    private void bindViews3() {
        nameEdit = (EditText) findViewById(R.id.et_name);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        if (isFinishing()) {
            return;
        }

        if (isLoading) {
            if (progressDialog == null) {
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

    /**
     * Success callback: hands newName back under "data" with RESULT_OK and closes the screen.
     */
    @Override
    public final void hideEmpty() {
        if (isFinishing()) {
            return;
        }

        /*
         * 成功，则返回，并传递新的消息
         */
        Intent data = new Intent();
        data.putExtra("data", newName);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public final void showError(String errorMessage) {
        if (isFinishing()) {
            return;
        }

        showToast(errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        presenter = null;

        super.onDestroy();
    }
}
