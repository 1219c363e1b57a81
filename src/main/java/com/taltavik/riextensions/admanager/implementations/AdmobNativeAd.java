package com.taltavik.riextensions.admanager.implementations;

import ads.manager.Ad;
import app.tools.Log2;

/**
 * AdMob native ad ("admobNativeAd").
 * This build has no SDK to load its ads: every load answers no fill (Ad.loadAd2).
 */
public class AdmobNativeAd extends Ad {

    public static void resetState() {
        Log2.log("admob native ad init");
    }
}
