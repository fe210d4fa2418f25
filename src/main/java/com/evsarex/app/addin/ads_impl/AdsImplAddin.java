/*
 * Add-in type that also requires showing ads for a placement, with or without an Activity, and
 * building a banner View.
 */
package com.evsarex.app.addin.ads_impl;

import android.app.Activity;
import android.view.View;

import com.evsarex.app.addin.Addin;

public abstract class AdsImplAddin extends Addin {
    public abstract void show(final Activity activity, final String placement);

    public abstract void showAds(final String placement);

    public abstract View createBannerAds();
}
