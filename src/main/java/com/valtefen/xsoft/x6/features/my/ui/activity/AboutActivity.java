package com.valtefen.xsoft.x6.features.my.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.AboutActivityBinding;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerWebFragment;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.update.AppUpdateService;
import com.android.common.activity.AppBaseActivity;
import com.android.common.util.AppInfo;

/**
 * 关于：版本号、检查更新、服务协议、去评分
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

        binding = (AboutActivityBinding) inflateBinding(R.layout.activity_about);
        binding.setClickListener(this);

        binding.itemOneView.setText(R.string.label_check_update);
        binding.itemTwoView.setText(R.string.label_activity_service_agreement);
        binding.itemThreeView.setText(R.string.label_rate_app);
        binding.versionView.setText(getString(R.string.format_version, AppInfo.getVersionName(this)));
    }

    @Override
    public void onClick(View v) {
        if (v == binding.itemOneView) {
            // 检查更新
            checkUpdate();
        } else if (v == binding.itemTwoView) {
            // 服务协议
            startActivity(CustomerWebFragment.pageIntent(this, getString(R.string.label_activity_service_agreement),
                    "static/H5/service_agreement.html"));
        } else if (v == binding.itemThreeView) {
            // 去评分
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                showToast(getString(R.string.toast_no_market), Toast.LENGTH_SHORT);
            }
        }
    }

    private void checkUpdate() {
        // A bind with ACTION_CHECK_UPDATE is the user's own request; each tap binds again.
        unbindUpdateService();
        Intent intent = new Intent(this, AppUpdateService.class);
        intent.setAction(AppUpdateService.ACTION_CHECK_UPDATE);
        updateConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        bindService(intent, updateConnection, BIND_AUTO_CREATE);
    }

    private void unbindUpdateService() {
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
