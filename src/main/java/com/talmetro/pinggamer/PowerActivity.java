/*
 * An Android screen that shows a ping animation and connection status, loads a banner and an
 * interstitial ad, and posts an ongoing notification. Its two buttons lead to OffActivity or
 * MainActivity. When an interstitial is loaded, the button handler first stores its destination in
 * afterAd and shows the ad, and the ad's close listener then opens that screen and loads a new ad.
 * Each time the screen is paused it either starts MyService2 or, when offline, posts a network
 * warning. Leaving through Back needs two presses within two seconds.
 */
package com.talmetro.pinggamer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import pl.droidsonroids.gif.GifImageView;

public class PowerActivity extends AppCompatActivity {
    Button off_btn, mod_btn;
    GifImageView ping_anim;
    TextView text;
    AdView mAdview;
    private InterstitialAd mInterstitialAd;
    // The screen that the button which showed the interstitial opens once it is closed.
    private Class<?> afterAd = OffActivity.class;
    volatile boolean stop = false;
    String s1 = Boolean.toString(stop);
    public static final String CHANNELS_1_ID = "channel1";
    public static final String CHANNELS_2_ID = "channel2";
    /**
     * Used both to create the channel and by both notification builders, so all notifications here
     * go to the one channel.
     */
    private static final String CHANNEL_ID = "1";
    private final int NOTIFICATION_ID = 1;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_power);
        ping_anim =findViewById(R.id.anim);
        text = findViewById(R.id.textView2);
        mod_btn =findViewById(R.id.change_btn_On);
        off_btn =findViewById(R.id.btn_on);

        //connection---------------------------------------------------------------------------------------------------------------------------------------//

        if(isNetworkAvailable()){
            ping_anim.setImageResource(R.drawable.pinganim);
        }else{
            Toast.makeText(PowerActivity.this,"please check your connection!",Toast.LENGTH_SHORT).show();
            ping_anim.setImageResource(R.drawable.pinganim2);
            text.setText("STATUT : NOT CONNECTED");
            // While offline the route to OffActivity is hidden, and no code here shows the button
            // again, even if the connection returns while this screen stays open.
            off_btn.setVisibility(View.GONE);

        }


        mAdview =findViewById(R.id.adViewPower);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdview.loadAd(adRequest);


        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        // Only one load is requested here. Later loads come from the close listener, so each
        // button press can find a ready ad.
        mInterstitialAd =new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // afterAd was set by onOff or changeModOn just before show(), so the user reaches
                // the chosen screen only once the ad is dismissed.
                startActivity(new Intent(PowerActivity.this,afterAd));
                // A shown interstitial is no longer loaded. Without this reload, isLoaded stays
                // false and later presses skip the ad and navigate directly.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });

        //-------------------------------------------------Notification Création ------------------------------------------------------------------//

        createNotificationChannels();
        // Must follow createNotificationChannels: on Android 8.0 and later, the channel id has to
        // exist before a notification is posted to it.
        displayNotice();

        //================================================Notification Création ------------------------------------------------------------------//


        mod_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeModOn();
            }
        });


        off_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOff();

            }
        });

        // Started on every creation of this screen, independently of the network check above.
        startService(new Intent(this, KillNotificationService.class));


    }




    /**
     * Returns true only when a ConnectivityManager is available and it reports an active,
     * connected network. A null manager, no active network, or a caught NullPointerException all
     * give false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetworkInfo = null;
            if (connectivityManager != null) {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            }

            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (NullPointerException e) {
            return false;
        }

    }

    //================================================ Notification initialisation ================================================================//
    private void createNotificationChannels(){
        // Channels exist only from API 26. On older versions, NotificationCompat ignores the
        // channel id and uses the builder's own sound and priority.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            NotificationChannel channel1 =new NotificationChannel(
                    CHANNEL_ID,"personal notification", NotificationManager.IMPORTANCE_HIGH
            );
            channel1.setDescription("include all personnal notificatios");
            // On API 26 and later, the channel's silence and high importance decide how
            // notifications behave, overriding the builders' setSound and setPriority.
            channel1.setSound(null,null);
            channel1.setShowBadge(false);

            NotificationManager manager =(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel1);

        }
    }


    public void displayNotice() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_videogame)
                .setContentTitle("Ping Gamer")
                .setContentText("lets play games!")
                .setOngoing(true)
                .setAutoCancel(true)
                .setSound(null).setPriority(NotificationCompat.PRIORITY_HIGH);


        Intent intent = new Intent(this, PowerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("messege", "lets play games!");
        // Both notice methods build an intent to PowerActivity with request code 0. Extras don't
        // count in intent matching, so both share one PendingIntent, and FLAG_UPDATE_CURRENT makes
        // the last caller's "messege" extra the one delivered.
        PendingIntent activityIntentPending = PendingIntent.getActivity(
                this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT
        );
        builder.setContentIntent(activityIntentPending);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification id 0 is also used by noticeNetwork, so whichever of the two is posted later
        // replaces the other in the shade.
        notificationManager.notify(0 , builder.build());
    }

    public void noticeNetwork(){
        // Forwards to the static version, with this activity as the Context.
        noticeNetwork(this);
    }

    // MyService2 posts the same warning when the network drops while it runs.
    static void noticeNetwork(Context context){

        NotificationCompat.Builder builder =new NotificationCompat.Builder(context,CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_warning)
                .setContentTitle("Ping Gamer")
                .setContentText("service unavailable! please check your internet.")
                .setOngoing(true)
                .setAutoCancel(true)
                .setSound(null).setPriority(NotificationCompat.PRIORITY_LOW);

        Intent intent =new Intent(context,PowerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("messege","service unavailable! please check your internet.");
        PendingIntent activityIntentPending = PendingIntent.getActivity(
                context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT
        );
        builder.setContentIntent(activityIntentPending);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(0 , builder.build());
    }

    //================================================ Notification initialisation ================================================================//

    public void onOff(){

        // The destination is recorded before show() because the listener reads afterAd only when
        // the ad closes. With no ad ready, OffActivity opens at once.
        if ( mInterstitialAd.isLoaded()){
            afterAd = OffActivity.class;
            mInterstitialAd.show();

        }else {
            Intent offIntent =new Intent(this,OffActivity.class);
            startActivity(offIntent);
        }
    }

    public void changeModOn(){
        if ( mInterstitialAd.isLoaded()){
            // Same pattern as onOff, but the ad's close, or the direct path, leads to
            // MainActivity.
            afterAd = MainActivity.class;
            mInterstitialAd.show();

        }else {
            Intent playIntent =new Intent(this,MainActivity.class);
            startActivity(playIntent);
        }
    }



    @Override
    protected void onPause() {
        super.onPause();


        // Runs whenever this screen leaves the foreground, including when a button opens another
        // screen or an ad is shown. So the service start or the warning repeats on every pause.
        if(isNetworkAvailable()){
            startService(new Intent(PowerActivity.this, MyService2.class));
        }else{
            Toast.makeText(PowerActivity.this,"please check your connection!",Toast.LENGTH_SHORT).show();
            noticeNetwork();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();

    }




    @Override
    protected void onStop() {
        super.onStop();



    }

    /**
     * Set by the first Back press and cleared 2000 ms later by the posted Runnable. For example,
     * presses at 0 ms and 1500 ms exit, while a second press at 2500 ms only shows the toast
     * again.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread, so the reset runs on the UI thread, where
        // onBackPressed reads the flag.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);

    }

}
