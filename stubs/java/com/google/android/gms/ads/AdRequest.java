/*
 * Stand-in for Google Mobile Ads (AdMob), whose SDK does not resolve here: only the members the
 * app calls. It has no ad server behind it, so every load answers "no ad" later, on the main
 * thread, as the SDK does.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
