// Stand-in for the ad SDK, which no reachable registry serves; an ad service is not rebuilt.
// It is an empty view; loadAd shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    /**
     * Only the layout constructor exists; the SDK's AdView also takes a Context alone.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
