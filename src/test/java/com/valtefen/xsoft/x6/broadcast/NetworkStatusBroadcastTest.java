/*
 * The receiver is registered on the test application and its listener replaced with one that
 * records the value it receives. The shadow connectivity manager is left with no active network,
 * and the connectivity action is broadcast. Running the main looper delivers it, and the recorded
 * value must then be false.
 */
package com.valtefen.xsoft.x6.broadcast;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A registered receiver tells its listener whether the device is still connected when the
 * connectivity changes.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatusBroadcastTest {

    @Test
    public void listenerHearsTheLostConnection() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts null, so a listener never called fails the check instead of looking like false;
        // the array lets the anonymous class write to it.
        final Boolean[] state = new Boolean[1];
        NetworkStatusBroadcast receiver = NetworkStatusBroadcast.register(app);
        receiver.listener = new NetworkStatusBroadcast.ConnectivityListener() {
            @Override
            public void onConnectivityChanged(boolean connected) {
                state[0] = connected;
            }
        };

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the device counts as not connected.
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper; idling runs the receiver before the
        // assertion.
        ShadowLooper.idleMainLooper();

        assertEquals(Boolean.FALSE, state[0]);
    }
}
