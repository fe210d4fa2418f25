/*
 * Stand-in for Google Mobile Ads' RewardItem (no reachable registry serves the SDK).
 * The game only receives it; it reads nothing from it.
 */
package com.google.android.gms.ads.reward;

public class RewardItem {
}
