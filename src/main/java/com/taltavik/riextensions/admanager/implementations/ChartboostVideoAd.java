package com.taltavik.riextensions.admanager.implementations;

import ads.manager.Ad;
import ads.manager.AdManager;
import app.tools.Log2;

/**
 * Chartboost rewarded video ("chartboostVideo"); ChartboostDelegate reports to the latest one (getInstance).
 * This build has no SDK to load its ads: every load answers no fill (Ad.loadAd2).
 */
public class ChartboostVideoAd extends Ad {
    /** The SDK has answered the cache request of the rewarded video. */
    public static boolean cached;
    public static boolean willDisplay;
    public static ChartboostVideoAd instance;
    public boolean displayed = false;

    public ChartboostVideoAd() {
        instance = this;
    }

    public static ChartboostVideoAd getInstance() {
        return instance;
    }

    public static void reset() {
        Log2.log("chartboost video init");
        cached = false;
        willDisplay = false;
        instance = null;
    }

    @Override
    public boolean isReady() {
        return displayed;
    }

    public void onClosed() {
        Log2.log("chartboost video closed");
        cached = false;
        willDisplay = false;
    }

    public void onCompleted() {
        AdManager.onAdRewarded(this);
    }
}
