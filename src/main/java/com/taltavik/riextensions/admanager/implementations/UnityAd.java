package com.taltavik.riextensions.admanager.implementations;

import ads.manager.Ad;
import app.tools.Log2;

/**
 * Unity Ads interstitial ("unity").
 * This build has no SDK to load its ads: every load answers no fill (Ad.loadAd2).
 */
public class UnityAd extends Ad {

    public static void reset() {
        Log2.log("unity init");
    }
}
