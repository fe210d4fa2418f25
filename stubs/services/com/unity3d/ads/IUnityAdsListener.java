/*
 * Stand-in for Unity Ads 3.x' IUnityAdsListener (no reachable registry serves the SDK).
 * The four callbacks GameActivity implements.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {

    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
