/*
 * Stand-in for the Kakao AdFit SDK, which is not served here: only the members the app calls. It
 * has no ad server behind it, so every load answers "no ad" later, on the main thread.
 */
package com.kakao.adfit.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
