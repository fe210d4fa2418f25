/*
 * Stand-in for Google Mobile Ads' NativeExpressAdView (no reachable registry serves the SDK).
 * A teal placeholder; see PlaceholderAdView.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends PlaceholderAdView {

    public NativeExpressAdView(Context context) {
        super(context, 0xFF008080);
    }
}
