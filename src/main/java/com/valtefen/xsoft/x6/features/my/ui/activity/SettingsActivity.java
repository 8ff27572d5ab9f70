/*
 * Settings hub. On each resume it works out the cache size off the main thread through
 * CacheSizeFunc and shows it with ShowCacheSizeAction, then shows the device-lock state of the
 * stored user. The clean-cache row runs ClearCacheFunc with CacheClearedAction in the same way.
 * The login button calls presenter.loadData, which drives the non-cancelable progress dialog and
 * then showContent, which sets MainApplication ready.
 */
package com.valtefen.xsoft.x6.features.my.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ActivitySettingsBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.my.presenter.ActionPresenter;
import com.valtefen.xsoft.x6.features.my.presenter.SimpleContract;
import com.valtefen.xsoft.x6.features.my.ui.view.StateView;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.activity.AppBaseActivity;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 系统设置
 */
public class SettingsActivity extends AppBaseActivity implements StateView, ViewClickListener {
    private static final String TAG = "SettingsActivity";

    /**
     * Package-private so ShowCacheSizeAction and CacheClearedAction can update cleanCacheItem.
     */
    ActivitySettingsBinding binding;

    /**
     * Created on the first loading phase and reused; onDestroy dismisses it through
     * onLoadingChanged(false).
     */
    private ProgressDialog progressDialog;

    private SimpleContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackEnabled(true);

        binding = (ActivitySettingsBinding) inflateBinding(R.layout.activity_settings);

        presenter = new ActionPresenter(this);

        // 绑定事件
        binding.setClickCallback(this);
    }

    /**
     * The size is worked out on the computation scheduler and delivered on the main thread, so
     * ShowCacheSizeAction can update the view. Recomputing on each resume refreshes the figure
     * after returning from other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 计算缓冲大小
        Observable.just(getApplicationContext()).map(new CacheSizeFunc(this)).subscribeOn(Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ShowCacheSizeAction(this));

        // 刷新是否加密
        User users = DaoProvider.getUserDao().loadCurrentUser();
        // Only a lock status of exactly 1 counts as protected; any other value shows as
        // unprotected.
        binding.setProtectedStatus(users.getDeviceLockStatus() == 1);
    }

    /**
     * 刷新缓冲
     */
    private void reloadCacheSize() {
        // 计算缓冲大小
        Observable.just(getApplicationContext()).map(new CacheSizeFunc(this)).subscribeOn(Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ShowCacheSizeAction(this));
    }

    /**
     * 清除缓冲
     */
    private void clearCache() {
        // ClearCacheFunc deletes both cache directories, and CacheClearedAction then toasts
        // and blanks the shown size.
        Observable.just(getApplicationContext()).map(new ClearCacheFunc(this)).subscribeOn(Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CacheClearedAction(this));
    }

    @Override
    public final void hideEmpty() {
        if (isFinishing()) {
            return;
        }

        // 退出登录
        MainApplication.setReady(true);
    }

    /**
     * Presenter success path; it delegates to hideEmpty, which checks isFinishing again.
     */
    @Override
    public final void showContent() {
        if (isFinishing()) {
            return;
        }
        hideEmpty();
    }

    @Override
    public final void showEmpty() {
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        if (isLoading) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.waiting_logout));
                progressDialog.setCancelable(false);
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
    public void onClick(View v) {
        switch (v.getId()) {
            // 账号与安全
            case R.id.v_item_account_security:
                startActivity(new Intent(this, AccountSecurityActivity.class));
                break;
            // 新消息通知
            case R.id.v_item_notification:
                startActivity(new Intent(this, SettingNotificationActivity.class));
                break;
            // 关于
            case R.id.v_item_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            // 清空缓存
            case R.id.v_item_clean_cache:
                // Deletion runs on the computation scheduler; CacheClearedAction runs on the main
                // thread after it.
                Observable.just(getApplicationContext()).map(new ClearCacheFunc(this)).subscribeOn(Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new CacheClearedAction(this));
                break;
            case R.id.btn_login:
                presenter.loadData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any visible dialog before the activity is destroyed; if none was ever created,
        // this does nothing.
        onLoadingChanged(false);
        super.onDestroy();
    }
}
