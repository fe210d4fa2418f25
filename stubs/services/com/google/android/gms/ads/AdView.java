/*
 * Stand-in for Google Mobile Ads' banner AdView (no reachable registry serves the SDK).
 * An orange placeholder; see PlaceholderAdView.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends PlaceholderAdView {

    public AdView(Context context) {
        super(context, 0xFFFF8800);
    }
}
