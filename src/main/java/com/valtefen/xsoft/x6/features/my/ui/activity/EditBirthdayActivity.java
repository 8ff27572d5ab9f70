/*
 * Shows the current user's birthday and lets the user change it through a date picker, sending the
 * new date to the server and saving it to the local user record on success. onResume reloads the
 * user from the DAO and shows its birthday. A tap on the date text opens a picker that starts at
 * today's date, and picking a date shows it and calls updateBirthday2. Only one request
 * subscription is kept: a new request unsubscribes the previous one, and onDestroy unsubscribes it
 * and dismisses the progress dialog.
 */
package com.valtefen.xsoft.x6.features.my.ui.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.datepicker.DatePickerFragment;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.android.common.activity.AppBaseActivity;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscription;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class EditBirthdayActivity extends AppBaseActivity implements View.OnClickListener {

    private User user;
    private TextView dateText;
    private Subscription subscription;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton(true);
        setContentView(R.layout.activity_edit_birthday);

        initView();
    }

    private void initView() {
        dateText = (TextView) findViewById(R.id.tv_birthday);
        dateText.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on each resume; this is the instance that the success handler in
        // updateBirthday2 changes and writes back.
        user = DaoProvider.getUserDao().loadCurrentUser();
        dateText.setText(user.getBirthday());
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops callbacks that would touch views or call finish after destruction,
        // and dismissing the dialog keeps its window from outliving the activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        showProgress(false);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(final View v) {
        Calendar calendar = Calendar.getInstance();
        DatePickerFragment.newInstance(getSupportFragmentManager(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar.MONTH, so it goes straight into set; the
                // time-of-day fields keep the current time.
                calendar.set(year, monthOfYear, dayOfMonth);
                String date = DateUtils2.formatDate(calendar.getTime());
                dateText.setText(date);
                updateBirthday2(date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Sends the date under the key "birth". The success handler reads the date back from dateText,
     * which onDateSet has already set to the same string.
     */
    private void updateBirthday2(String birthday) {
        if (subscription != null) {
            subscription.unsubscribe();
        }

        Map<String, Object> map = new HashMap<>(1);
        map.put("birth", birthday);

        // doOnSubscribe runs on the scheduler of the subscribeOn after it, here the main thread,
        // so the dialog is shown from the UI thread. The earlier subscribeOn(io) still runs the
        // request itself off the main thread, and the results are observed on the main thread.
        Observable observable = ApiManager.getApi().updateBirthday(map).subscribeOn(Schedulers.io()).doOnSubscribe(new rx.functions.Action0() {
            @Override
            public void call() {
                showProgress(true);
            }
        }).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        subscription = observable.subscribe(new HttpSubscriber<Object>() {
            @Override
            public void onResult(final Object obj, final String msg) {
                showProgress(false);
                showToast("修改成功", Toast.LENGTH_SHORT);
                user.setBirthday(dateText.getText().toString());
                DaoProvider.getUserDao().update(user);
                finish();
            }

            @Override
            public void onStateChanged(final String msg, final boolean hasData, final int code) {
                showProgress(false);
                showToast(msg, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Creates the dialog on first use and then reuses it; hiding it before it exists does nothing.
     */
    private void showProgress(boolean show) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getString(R.string.waiting));
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
