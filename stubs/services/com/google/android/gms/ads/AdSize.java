/*
 * Stand-in for Google Mobile Ads' AdSize (no reachable registry serves the SDK).
 * Only the members the game calls: the banner size and sizes given in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /** A fixed 320x50 dp banner, so the placeholder shows. */
    public static final AdSize SMART_BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
