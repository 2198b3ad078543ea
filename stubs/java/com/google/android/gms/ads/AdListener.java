/*
 * Stand-in for Google Mobile Ads (AdMob), whose SDK does not resolve here: only the members the
 * app calls. It has no ad server behind it, so every load answers "no ad" later, on the main
 * thread, as the SDK does.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdImpression() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }
}
