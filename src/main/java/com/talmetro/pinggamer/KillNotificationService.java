/*
 * Runs as a started, unbound service so that removing the app's task calls onTaskRemoved, which
 * cancels notification id 0 and stops the service.
 */
package com.talmetro.pinggamer;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// The ongoing notification cannot be swiped away, so it is removed when the app's task is removed.
public class KillNotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means nothing can bind; the service only runs when started.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(0);
        stopSelf();
    }
}
