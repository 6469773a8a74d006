/*
 * Holds a connectivity receiver for its whole life: onCreate registers it, onDestroy removes it,
 * and each broadcast re-reads the active network.
 */
package com.talmetro.pinggamer;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

// Started when PowerActivity is left online: when no network is connected any more, it posts the warning and stops.
public class MyService2 extends Service {
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A null network and a present but unconnected one both count as offline; while
            // connected the broadcast does nothing and the service keeps running.
            if (network == null || !network.isConnected()) {
                // The service itself is the context, so the ongoing notification's text is
                // switched to the offline warning without an activity on screen.
                PowerActivity.noticeNetwork(MyService2.this);
                stopSelf();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        // stopSelf in the receiver leads here, so the receiver is dropped after the first warning
        // and never warns twice.
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
