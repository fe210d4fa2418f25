/*
 * Stand-in for Unity Ads 3.x' UnityAds (no reachable registry serves the SDK).
 * No ad server is reachable, so no ad is ever ready on its own: only a test's call to
 * makeAdReadyForTest makes one ready, and only that call can ask for a completed view.
 */
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    private static final String PLACEMENT_ID = "rewardedVideo";

    private static IUnityAdsListener listener;
    private static boolean ready;
    private static boolean completeView;

    private UnityAds() {
    }

    public static synchronized void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        ready = false;
    }

    public static synchronized boolean isReady() {
        return ready;
    }

    public static synchronized void show(Activity activity) {
        if (!ready) {
            if (listener != null) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "no ad is ready");
            }
            return;
        }
        ready = false;
        if (listener != null) {
            // Start and finish are reported at once on the caller's thread; real Unity Ads reports
            // finish only after playback.
            listener.onUnityAdsStart(PLACEMENT_ID);
            listener.onUnityAdsFinish(PLACEMENT_ID, completeView ? FinishState.COMPLETED : FinishState.SKIPPED);
        }
    }

    /**
     * For tests only: an ad becomes ready and the listener hears of it. The next show plays it
     * to the end if completeView is true, and reports it skipped otherwise.
     */
    public static synchronized void makeAdReadyForTest(boolean completeView) {
        ready = true;
        UnityAds.completeView = completeView;
        if (listener != null) {
            listener.onUnityAdsReady(PLACEMENT_ID);
        }
    }
}
