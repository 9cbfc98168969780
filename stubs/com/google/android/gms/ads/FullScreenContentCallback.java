/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain replacement that
 * lets the app's ad code run. Every request gets an ad at once; showing it reports shown, then
 * dismissed. Nothing is fetched or displayed.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
