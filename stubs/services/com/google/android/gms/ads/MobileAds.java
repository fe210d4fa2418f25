/*
 * Stand-in for Google Mobile Ads' MobileAds (no reachable registry serves the SDK).
 * One rewarded video ad per application, as the game expects; a new application gets a new one.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private static Context owner;
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        Context application = context.getApplicationContext();
        if (rewardedVideoAd == null || owner != application) {
            owner = application;
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }
}
