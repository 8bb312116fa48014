// Stand-in for the Google Mobile Ads interstitial (ad service, not rebuilt here).
// No ad server exists here, so no ad ever loads: isLoaded() and isLoading()
// answer false, and the callers go straight on. show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    public void show() {
    }
}
