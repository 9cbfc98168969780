/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain replacement that
 * lets the app's ad code run. Every request gets an ad at once; showing it reports shown, then
 * dismissed. Nothing is fetched or displayed.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
