/*
 * Shows the app version and two working entries: a check for updates and the service-agreement
 * page. The check binds to AppUpdateService with ACTION_CHECK_UPDATE. The connection held in
 * updateConnection keeps that bind alive until the next tap or onDestroy unbinds it.
 */
package com.valtefen.xsoft.x6.features.my.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.AboutActivityBinding;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerWebFragment;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.update.AppUpdateService;
import com.android.common.activity.AppBaseActivity;
import com.android.common.util.AppInfo;

/**
 * 关于：版本号、检查更新、服务协议
 */
public class AboutActivity extends AppBaseActivity implements ViewClickListener {

    private AboutActivityBinding binding;

    /**
     * Set while bound to AppUpdateService for a check the user asked for; the service shows its
     * messages only while such a client is bound.
     */
    private ServiceConnection updateConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackEnabled(true);

        // The cast must match the binding type generated for activity_about.
        binding = (AboutActivityBinding) inflateBinding(R.layout.activity_about);
        binding.setClickListener(this);

        binding.itemOneView.setText(R.string.label_check_update);
        binding.itemTwoView.setText(R.string.label_activity_service_agreement);
        // The code names no destination for the third item, so it stays hidden.
        binding.itemThreeView.setVisibility(View.GONE);
        // The version name is read at runtime and filled into the format string.
        binding.versionView.setText(getString(R.string.format_version, AppInfo.getVersionName(this)));
    }

    @Override
    public void onClick(View v) {
        // Only the first two rows act; any other view is ignored.
        if (v == binding.itemOneView) {
            // 检查更新
            checkUpdate();
        } else if (v == binding.itemTwoView) {
            // 服务协议
            startActivity(CustomerWebFragment.pageIntent(this, getString(R.string.label_activity_service_agreement),
                    "static/H5/service_agreement.html"));
        }
    }

    private void checkUpdate() {
        // A bind with ACTION_CHECK_UPDATE is the user's own request; each tap binds again.
        unbindUpdateService();
        // The previous bind has just been dropped, so at most one connection is held at a time.
        Intent intent = new Intent(this, AppUpdateService.class);
        intent.setAction(AppUpdateService.ACTION_CHECK_UPDATE);
        // Both callbacks are empty: the bind itself is what counts, and the binder is never used.
        updateConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // BIND_AUTO_CREATE starts the service if it is not running yet.
        bindService(intent, updateConnection, BIND_AUTO_CREATE);
    }

    private void unbindUpdateService() {
        // Guarded because unbindService rejects a connection that is not bound.
        if (updateConnection != null) {
            unbindService(updateConnection);
            updateConnection = null;
        }
    }

    @Override
    protected void onDestroy() {
        unbindUpdateService();
        super.onDestroy();
    }
}
