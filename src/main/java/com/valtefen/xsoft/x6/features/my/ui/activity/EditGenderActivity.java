/*
 * Lets the user switch between two gender values, received as the "data" extra, and saves a change
 * through TagPresenter. initView checks the radio button for the initial value before attaching
 * the listener. Picking a different value sends it with presenter.searchTag, and showResult then
 * updates the stored user, swaps a default avatar to match, and returns the new value in the
 * "data" result extra. Picking the initial value again, or confirming with no change, closes the
 * screen without a request.
 */
package com.valtefen.xsoft.x6.features.my.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ActivityEditGenderBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.my.presenter.TagContract;
import com.valtefen.xsoft.x6.features.my.presenter.TagPresenter;
import com.valtefen.xsoft.x6.features.my.ui.view.ResultView;
import com.android.common.activity.AppBaseActivity;

public class EditGenderActivity extends AppBaseActivity implements RadioGroup.OnCheckedChangeListener, ResultView {
    private ActivityEditGenderBinding binding;

    private User user;
    private ProgressDialog progressDialog;
    private TagContract presenter;
    private String initialGender;
    private String selectedGender;

    /**
     * Only "男" or "女" as gender lead initView to preselect a button; any other value leaves both
     * unchecked.
     */
    public static Intent createIntent(Context context, String gender) {
        Intent intent = new Intent(context, EditGenderActivity.class);
        intent.putExtra("data", gender);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton(true);
        binding = (ActivityEditGenderBinding) inflateBinding(R.layout.activity_edit_gender);

        initView();
    }

    private void initView() {
        presenter = new TagPresenter(this);
        Intent intent = getIntent();
        initialGender = intent.getStringExtra("data");
        if ("男".equals(initialGender)) {
            binding.genderGroup.check(R.id.btn_male);
        } else if ("女".equals(initialGender)) {
            binding.genderGroup.check(R.id.btn_female);
        }
        // Attached after check() so that the preselection above does not trigger a save or a
        // finish.
        binding.genderGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshed on each resume; showResult changes and saves this instance.
        user = DaoProvider.getUserDao().loadCurrentUser();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_ok: {
                // Only a changed value is sent; an unchanged one just closes the screen.
                if (!selectedGender.equals(initialGender)) {
                    presenter.searchTag(selectedGender);
                } else {
                    finish();
                }
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showResult(boolean success, String errorMessage) {
        if (!isFinishing()) {
            if (success) {
                user.setGender(selectedGender);

                // 如果用户没有设置头像，把头像设置为默认的头像
                String logo = user.getLogo();
                if ("women.png".equals(logo) || "men.png".equals(logo)) {
                    user.setLogo("男".equals(selectedGender) ? "men.png" : "women.png");
                }

                DaoProvider.getUserDao().update(user);

                Intent intent = new Intent();
                intent.putExtra("data", selectedGender);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                super.showToast(errorMessage, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // ProgressDialog.show creates and shows the dialog in one step the first time; later calls
        // show the same instance again.
        if (loading) {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(this, null, getString(R.string.waiting));
            } else {
                progressDialog.show();
            }
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Each change acts at once: a value that differs from the initial one is sent to the
        // presenter, and returning to the initial value closes the screen.
        switch (checkedId) {
            case R.id.btn_male:
                selectedGender = "男";
                break;
            case R.id.btn_female:
                selectedGender = "女";
                break;
        }

        if (!selectedGender.equals(initialGender)) {
            presenter.searchTag(selectedGender);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // During teardown the presenter's release is called and the loading dialog is dismissed,
        // so the dialog does not outlive the activity.
        super.onDestroy();

        if (presenter != null) {
            presenter.release();
        }

        onLoadingChanged(false);
    }
}
