package com.taltavik.riextensions.admanager.implementations;

import ads.manager.Ad;
import app.tools.Log2;

/**
 * Audience Network native ad ("fbNativeAd").
 * This build has no SDK to load its ads: every load answers no fill (Ad.loadAd2).
 */
public class FacebookNativeAd extends Ad {

    public static void resetState() {
        Log2.log("facebook native ad init");
    }
}
