package com.telsaria.mandarin.util;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * 插屏广告
 */
public class AdmobUtil {

    /**
     * Counts this launch with SharedPrefers.setAdCommentAllowed and requests an interstitial only
     * when that opens the gate; the ad is shown once it loads.
     */
    public static void showInterstitialAd(Activity activity) {
        SharedPrefers.setAdCommentAllowed(activity);
        if (!SharedPrefers.isAdCommentAllowed) {
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(SharedPrefers.InterstitialPosID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
