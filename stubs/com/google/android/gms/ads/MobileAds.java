// Stand-in for the ad SDK, which no reachable registry serves; an ad service is not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing here, unlike the SDK's initialization.
     */
    public static void initialize(Context context, String appId) {
    }
}
