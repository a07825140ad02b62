// Stand-in for the Google Mobile Ads SDK: no ad server can be reached here, so no interstitial
// ever loads and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    /**
     * Drops the listener, so onAdLoaded and onAdClosed never fire.
     */
    public void setAdListener(AdListener adListener) {
    }
}
