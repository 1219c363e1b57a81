package com.taltavik.riextensions.admanager.implementations;

import ads.manager.Ad;
import ads.manager.AdListener2;
import ads.manager.AdManager;
import app.tools.Log2;

import java.util.HashMap;

/**
 * Chartboost interstitial ("chartboost"); ChartboostDelegate hands the SDK's callbacks to the ad registered for
 * their location. This build has no SDK to load its ads: every load answers no fill (Ad.loadAd2).
 */
public class ChartboostAd extends Ad {
    public static Registry registry = new Registry();
    /** The SDK's answer to the cache request. */
    public boolean failed = false;
    public boolean shown = false;
    public boolean released = false;

    /** Chartboost ads by location. */
    public static class Registry extends HashMap<String, ChartboostAd> {
        public ChartboostAd find(String location) {
            return get(location);
        }
    }

    public static void reset() {
        Log2.log("chartboost init");
        registry.clear();
    }

    @Override
    public boolean isReady() {
        return shown;
    }

    @Override
    public void dispose() {
        released = true;
        failed = true;
    }

    public void onCached() {
        Log2.log("chartboost ad cached");
        failed = false;
    }

    public void onFailedToLoad() {
        Log2.log("chartboost ad failed to load");
        failed = true;
    }

    public void onDisplayed() {
        shown = true;
        AdListener2 listener = AdManager.listener;
        if (listener != null)
            listener.onInterstitialShown();
    }

    public void onDismissed() {
        if (!released && AdManager.listener != null)
            AdManager.onInterstitialDismissed();
    }
}
