/*
 * Lets the user turn the device lock on or off and lists the devices that have logged in, each of
 * which can be deleted. The presenter makes the requests and reports back through the DeviceScreen
 * callbacks, and each callback returns early once the activity is finishing. The switch starts
 * from the stored user, and the new state is written back only after the server agrees; a failed
 * request puts the switch back without sending anything. A delete remembers the chosen device in
 * deletingDevice until its result arrives.
 */
package com.valtefen.xsoft.x6.features.my.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ActivityAccountProtectedBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.dao.UserDao;
import com.valtefen.xsoft.x6.entity.DeviceInfo;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.my.adapter.DeviceAdapter;
import com.valtefen.xsoft.x6.features.my.presenter.DeviceContract;
import com.valtefen.xsoft.x6.features.my.presenter.DevicePresenter;
import com.valtefen.xsoft.x6.widget.WaitingDialog;
import com.valtefen.xsoft.x6.features.my.ui.screen.DeviceScreen;
import com.android.common.activity.AppBaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * 账号保护：设备锁开关和登录过的设备
 */
public class AccountProtectedActivity extends AppBaseActivity implements DeviceScreen,
        SwipeRefreshLayout.OnRefreshListener, CompoundButton.OnCheckedChangeListener,
        BaseRecyclerAdapter.OnItemClickListener {

    private ActivityAccountProtectedBinding binding;

    private DeviceAdapter adapter;

    private DeviceContract presenter;

    private final WaitingDialog waitingDialog = new WaitingDialog(this);

    /**
     * Kept so onDestroy can dismiss it if it is still open.
     */
    private AlertDialog deleteDialog;

    /**
     * The device a delete was asked for; removed from the list once the server agrees.
     */
    private DeviceInfo deletingDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackEnabled(true);

        binding = (ActivityAccountProtectedBinding) inflateBinding(R.layout.activity_account_protected);

        presenter = new DevicePresenter(this);

        // The switch shows the stored lock state; the listener is attached afterwards so showing
        // it sends nothing.
        User user = DaoProvider.getUserDao().loadCurrentUser();
        // A lock status of 1 means on; any other value shows off.
        binding.listSettingsSwitchItem.setChecked(user.getDeviceLockStatus() == 1);
        // Flushes the binding now, so the switch is already set before the listener below is
        // attached.
        binding.listSettingsSwitchItem.executePendingBindings();
        binding.listSettingsSwitchItem.switchView.setOnCheckedChangeListener(this);

        // Starts empty; the first onRefresh fills it.
        adapter = new DeviceAdapter(this, null);
        adapter.itemClickListener = this;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefreshLayout.setOnRefreshListener(this);

        // Loads the list once when the screen opens, not only on a pull.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        presenter.refreshDevices();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 开启或关闭设备锁
        showProgress(true);
        // The waiting dialog opens before either request; turning on calls loadDevices and turning
        // off calls cancelLoad.
        if (isChecked) {
            presenter.loadDevices();
        } else {
            presenter.cancelLoad();
        }
    }

    @Override
    public void onItemClick(View view, int position, int viewType) {
        // 删除设备
        final DeviceInfo device = (DeviceInfo) adapter.getItem(position);
        // The device is taken from the tapped position at tap time, and the dialog names it by its
        // OS.
        deleteDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.alert_delete_device, device.getOs()))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Remembered so the result callback knows which row to remove; a later
                        // confirm overwrites it.
                        deletingDevice = device;
                        presenter.deleteDevice(device.getId());
                    }
                }).show();
    }

    /**
     * Writes the lock state to the stored user, so the settings screen shows it too.
     */
    private void saveLockStatus(boolean locked) {
        UserDao userDao = DaoProvider.getUserDao();
        User user = userDao.loadCurrentUser();
        // Stored as 1 for locked and 0 for unlocked, matching the check in onCreate.
        user.setDeviceLockStatus(locked ? 1 : 0);
        userDao.update(user);
    }

    /**
     * Puts the switch back without sending a request.
     */
    private void resetSwitch(boolean checked) {
        // The listener is detached while the switch is set; otherwise the change would reach
        // onCheckedChanged and send a new request.
        binding.listSettingsSwitchItem.switchView.setOnCheckedChangeListener(null);
        binding.listSettingsSwitchItem.setChecked(checked);
        binding.listSettingsSwitchItem.executePendingBindings();
        binding.listSettingsSwitchItem.switchView.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onQueryResult(boolean success, String msg) {
        // 开启设备锁的结果
        if (isFinishing()) {
            return;
        }
        if (success) {
            saveLockStatus(true);
        } else {
            // Turning on failed, so the switch goes back to off.
            resetSwitch(false);
        }
        showToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public final void onDeleteResult(boolean success, String msg) {
        // 关闭设备锁的结果
        if (isFinishing()) {
            return;
        }
        if (success) {
            saveLockStatus(false);
        } else {
            // Turning off failed, so the switch goes back to on.
            resetSwitch(true);
        }
        showToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public final void onSaveResult(boolean success, String msg) {
        // 删除设备的结果
        if (isFinishing()) {
            return;
        }
        // Only a success removes the row; the remembered device is cleared in every case, so a
        // late result cannot remove it.
        if (success && deletingDevice != null) {
            adapter.remove(deletingDevice);
        }
        deletingDevice = null;
        showToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public final void showDevices(ArrayList<DeviceInfo> list) {
        if (isFinishing()) {
            return;
        }
        // Replaces the whole list; an empty result shows the empty-data message instead.
        adapter.replaceAll(list);
        if (adapter.isEmpty()) {
            binding.loadingView.setMessageWithIcon(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
        } else {
            binding.loadingView.hide();
        }
    }

    @Override
    public final void showMessage(String message) {
        if (isFinishing()) {
            return;
        }
        // With nothing listed the error fills the loading view; otherwise the list stays and a
        // toast shows.
        if (adapter.isEmpty()) {
            binding.loadingView.setMessageWithIcon(R.drawable.ic_loading_data_failed, message);
        } else {
            showToast(message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        if (isFinishing()) {
            return;
        }
        if (isLoading) {
            // The loading view shows only when pull-to-refresh is not already spinning.
            binding.loadingView.setProgressVisible(!binding.swipeRefreshLayout.isRefreshing());
        } else {
            // Both spinners stop when loading ends, whichever one was showing.
            binding.loadingView.setProgressVisible(false);
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void showProgress(boolean show) {
        waitingDialog.show(show);
    }

    @Override
    protected void onDestroy() {
        // The field is nulled after release, so nothing later calls the released presenter through
        // it.
        if (presenter != null) {
            presenter.release();
        }
        presenter = null;

        if (deleteDialog != null) {
            // Dismissed so the dialog does not outlive the activity's window.
            deleteDialog.dismiss();
        }
        showProgress(false);
        super.onDestroy();
    }
}
