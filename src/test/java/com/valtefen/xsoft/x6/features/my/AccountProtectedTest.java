/*
 * Checks the account protection screen against a test server that is started and logged in before
 * each test and stopped after it. The test waits for the single listed device and turns the device
 * lock on. It then waits for the stored current user to carry lock status 1. Finally it lays out
 * the list, confirms deletion of the first row, and waits for the list to empty.
 */
package com.valtefen.xsoft.x6.features.my;

import com.valtefen.xsoft.x6.TestServer;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.binding.ActivityAccountProtectedBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.features.my.ui.activity.AccountProtectedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * Account protection: the signed-in devices are listed, turning the device lock on is stored for
 * the current user once the server agrees, and a device can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProtectedTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
        TestServer.login("13800000002");
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void devicesAndDeviceLock() throws Exception {
        AccountProtectedActivity activity = Robolectric.buildActivity(AccountProtectedActivity.class).setup().get();
        // The screen's own layout is the first child of the base layout wrapper, and its data
        // binding is fetched from that root view.
        ViewGroup content = (ViewGroup) activity.findViewById(com.android.common.R.id.abc_base_layout);
        ActivityAccountProtectedBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));
        final RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();

        TestServer.waitUntil(() -> adapter.getItemCount() == 1);
        binding.listSettingsSwitchItem.switchView.performClick();
        // Waits on the local user record rather than the switch, because the status is stored
        // there only after the server agrees.
        TestServer.waitUntil(() -> DaoProvider.getUserDao().loadCurrentUser().getDeviceLockStatus() == 1);

        // Turning the lock on must leave the device list unchanged.
        assertEquals(1, adapter.getItemCount());

        // Tapping a device and confirming deletes it on the server.
        RecyclerView list = binding.recyclerView;
        // The list has no size in the test until it is measured and laid out; without this, no
        // view holder exists for position 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> adapter.getItemCount() == 0);
    }
}
