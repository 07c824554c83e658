/*
 * Stand-in for Google Mobile Ads' InterstitialAd, an ad service that is not rebuilt here. There is
 * no ad network here: it logs each request under the tag "Ads" and serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "interstitial requested for " + adUnitId + "; no ad network here, no ad served");
    }

    public void show() {
        Log.i("Ads", "no interstitial loaded to show");
    }
}
