// Stand-in for the Unity Ads SDK's UnityAds (com.unity3d.ads, 3.x API): no network, so no placement ever becomes ready.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    private static boolean initialized;
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public enum UnityAdsError {
    }

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        initialized = true;
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    /** A placement that is not ready finishes at once with ERROR, as in the SDK: no reward. */
    public static void show(Activity activity, String placementId) {
        if (listener != null)
            listener.onUnityAdsFinish(placementId, FinishState.ERROR);
    }
}
