/*
 * Stand-in for the AdMob mediation adapter (no reachable registry serves the SDK).
 * The game names it only as the key of a request's network extras.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
