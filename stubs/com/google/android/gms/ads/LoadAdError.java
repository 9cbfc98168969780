/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain replacement that
 * lets the app's ad code run. Every request gets an ad at once; showing it reports shown, then
 * dismissed. Nothing is fetched or displayed.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
