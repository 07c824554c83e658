/*
 * Stand-in for Google Mobile Ads' AdListener, an ad service that is not rebuilt here. The stand-in
 * InterstitialAd never loads an ad, so onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
