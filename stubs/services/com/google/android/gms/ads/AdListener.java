/*
 * Stand-in for Google Mobile Ads' AdListener (no reachable registry serves the SDK).
 * Callers override what they need and call super, so every callback has an empty body.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
