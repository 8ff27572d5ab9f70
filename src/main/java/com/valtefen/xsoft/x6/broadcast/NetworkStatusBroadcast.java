/*
 * Registers for connectivity changes and forwards each one, as connected or not, to a listener.
 */
package com.valtefen.xsoft.x6.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.android.common.util.NetworkUtil;

public class NetworkStatusBroadcast extends BroadcastReceiver {
    public ConnectivityListener listener;

    /**
     * Registers a new receiver with the context and returns it. The caller assigns the public
     * listener field, since setListener is private.
     */
    public static NetworkStatusBroadcast register(Context context) {
        NetworkStatusBroadcast receiver = new NetworkStatusBroadcast();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before a listener is set are dropped.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && listener != null) {
            // The state is read from NetworkUtil when the broadcast arrives, not from the intent
            // extras.
            boolean connected = NetworkUtil.isConnected(context);
            listener.onConnectivityChanged(connected);
        }
    }

    private void setListener(ConnectivityListener listener) {
        this.listener = listener;
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean state);
    }
}
