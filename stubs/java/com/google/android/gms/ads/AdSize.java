/*
 * Stand-in for Google Mobile Ads (AdMob), whose SDK does not resolve here: only the members the
 * app calls. It has no ad server behind it, so every load answers "no ad" later, on the main
 * thread, as the SDK does.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
