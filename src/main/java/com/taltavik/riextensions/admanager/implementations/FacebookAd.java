package com.taltavik.riextensions.admanager.implementations;

import ads.manager.Ad;
import app.tools.Log2;

/**
 * Audience Network interstitial (waterfall name "facebook").
 * This build has no SDK to load its ads: every load answers no fill (Ad.loadAd2).
 */
public class FacebookAd extends Ad {

    public static void reset() {
        Log2.log("facebook init");
    }
}
