// Stand-in for the ad SDK, which no reachable registry serves; an ad service is not rebuilt.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * Only build() exists; the SDK's builder has more setters.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
