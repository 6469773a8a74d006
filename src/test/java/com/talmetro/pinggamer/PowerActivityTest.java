/*
 * Robolectric tests drive PowerActivity through its lifecycle and buttons while switching the
 * shadow network off, then check toasts, the animation drawable, notification id 0 and which
 * activity or service started. The helpers read the shadow application's queues of started
 * activities and services, and each read removes the oldest entry, so order of checks matters.
 * Each test builds fresh activities; goOffline only changes the shadow network, so it affects only
 * what runs after it.
 */
package com.talmetro.pinggamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PowerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * A null active network is what PowerActivity, MyService2 and the InterstitialAd stub all read
     * as offline.
     */
    private void goOffline() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private String ongoingText() {
        // Throws if no notification with id 0 was posted, so callers rely on PowerActivity having
        // posted it.
        return shadowOf(notifications).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private String nextActivity() {
        // Gives null when the queue is empty, and getComponent then throws.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private String nextService() {
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    @Test
    public void startsOnline() {
        PowerActivity activity = Robolectric.setupActivity(PowerActivity.class);
        assertEquals(R.drawable.pinganim, shadowOf(activity.ping_anim.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.mod_btn.getVisibility());
        assertEquals(View.VISIBLE, activity.off_btn.getVisibility());
        assertEquals("STATUT : CONNECTED", activity.text.getText().toString());
        // Setup alone starts KillNotificationService, so it is the first started service.
        assertEquals(KillNotificationService.class.getName(), nextService());
    }

    @Test
    public void startsOffline() {
        goOffline();
        PowerActivity activity = Robolectric.setupActivity(PowerActivity.class);
        // Offline, PowerActivity warns at creation and swaps in the second animation drawable.
        assertEquals("please check your connection!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.pinganim2, shadowOf(activity.ping_anim.getDrawable()).getCreatedFromResId());
        assertEquals("STATUT : NOT CONNECTED", activity.text.getText().toString());
        // Only off_btn is hidden offline; mod_btn stays usable, as modeButtonOpensMainActivity
        // checks.
        assertEquals(View.GONE, activity.off_btn.getVisibility());
    }

    @Test
    public void postsTheOngoingNotification() {
        Robolectric.setupActivity(PowerActivity.class);
        NotificationChannel channel = notifications.getNotificationChannel("1");
        // getNotificationChannel gives null if setup created no channel "1", and this line would
        // then throw.
        assertNull(channel.getSound());
        assertFalse(channel.canShowBadge());
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("1", notification.getChannelId());
        // Tested bitwise because other flags may be set as well.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Ping Gamer", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("lets play games!", ongoingText());
        // The PendingIntent's saved intent shows that tapping the notification reopens
        // PowerActivity.
        assertEquals(PowerActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void offButtonShowsTheAdThenOpensOffActivity() throws Exception {
        PowerActivity activity = Robolectric.setupActivity(PowerActivity.class);
        // The ad field is private, so reflection reads it; renaming the field breaks this test
        // only at run time.
        Field field = PowerActivity.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(activity);
        activity.off_btn.performClick();
        assertEquals(OffActivity.class.getName(), nextActivity());
        // The stub's show() clears loaded, so true here means a fresh loadAd ran during the click.
        assertTrue(ad.isLoaded());
        // Offline the ad loaded before is still shown, and the next one cannot fill.
        goOffline();
        activity.off_btn.performClick();
        assertEquals(OffActivity.class.getName(), nextActivity());
        assertFalse(ad.isLoaded());
    }

    @Test
    public void modeButtonOpensMainActivity() {
        // The second, offline activity checks the mode button works even with off_btn hidden.
        Robolectric.setupActivity(PowerActivity.class).mod_btn.performClick();
        assertEquals(MainActivity.class.getName(), nextActivity());
        goOffline();
        Robolectric.setupActivity(PowerActivity.class).mod_btn.performClick();
        assertEquals(MainActivity.class.getName(), nextActivity());
    }

    @Test
    public void leavingTheScreenStartsMyService2OrWarns() {
        ActivityController<PowerActivity> controller = Robolectric.buildActivity(PowerActivity.class).setup();
        // Clearing the queue drops KillNotificationService so the next read is the service started
        // on pause.
        shadowOf(app).clearStartedServices();
        controller.pause();
        assertEquals(MyService2.class.getName(), nextService());
        controller.resume();
        // Going offline between resume and the second pause turns pause from starting MyService2
        // into warning.
        goOffline();
        controller.pause();
        // The queue was cleared before, so null proves the offline pause started nothing.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("please check your connection!", ShadowToast.getTextOfLatestToast());
        assertEquals("service unavailable! please check your internet.", ongoingText());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        PowerActivity activity = Robolectric.setupActivity(PowerActivity.class);
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Advancing exactly 2000 ms lets the window expire, so the next press starts a new window
        // with a second toast instead of finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // No clock advance, so this press falls inside the window and finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void killNotificationServiceClearsTheNotificationWhenTheTaskIsRemoved() {
        Robolectric.setupActivity(PowerActivity.class);
        // Building from the recorded intent only calls onCreate; Robolectric records startService
        // without running the service.
        KillNotificationService service = Robolectric.buildService(KillNotificationService.class, shadowOf(app).getNextStartedService()).create().get();
        // A null root intent is passed since onTaskRemoved never reads it.
        service.onTaskRemoved(null);
        // cancel(0) removes the only posted notification, leaving the list empty.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void myService2WarnsOnceTheNetworkDrops() {
        ActivityController<PowerActivity> controller = Robolectric.buildActivity(PowerActivity.class).setup();
        shadowOf(app).clearStartedServices();
        controller.pause();
        // Creating the service by hand registers its receiver, since the recorded start ran
        // nothing.
        MyService2 service = Robolectric.buildService(MyService2.class, shadowOf(app).getNextStartedService()).create().get();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so it must idle before checking; online,
        // the receiver changes nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("lets play games!", ongoingText());
        assertFalse(shadowOf(service).isStoppedBySelf());
        goOffline();
        // After goOffline the same broadcast makes the receiver warn and call stopSelf.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("service unavailable! please check your internet.", ongoingText());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
