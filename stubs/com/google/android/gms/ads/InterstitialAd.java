/*
 * Stand-in for the Mobile Ads SDK's full-screen ad. Ad services are not rebuilt here: it loads
 * nothing, so it never reports an ad loaded and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
