package com.taltavik.riextensions.admanager.implementations;

import ads.manager.Ad;
import app.tools.Log2;

/**
 * Audience Network rewarded video ("facebookVideo").
 * This build has no SDK to load its ads: every load answers no fill (Ad.loadAd2).
 */
public class FacebookVideoAd extends Ad {

    public static void reset() {
        Log2.log("facebook video init");
    }
}
