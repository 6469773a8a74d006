// Stand-in for the ad SDK, which no reachable registry serves; an ad service is not rebuilt.
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the SDK's listener has more callbacks.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
