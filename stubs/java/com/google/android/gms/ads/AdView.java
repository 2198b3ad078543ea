/*
 * Stand-in for Google Mobile Ads (AdMob), whose SDK does not resolve here: only the members the
 * app calls. It has no ad server behind it, so every load answers "no ad" later, on the main
 * thread, as the SDK does.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        setMinimumHeight(adSize.getHeight());
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError("No fill."));
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
