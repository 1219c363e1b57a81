package com.taltavik.riextensions.admanager.implementations;

import ads.manager.Ad;
import app.tools.Log2;

/**
 * The game server's own native ad ("serversideNativeAd").
 * This build has no ad server to load them from: every load answers no fill (Ad.loadAd2).
 */
public class ServerSideNativeAd extends Ad {

    public static void resetState() {
        Log2.log("serverside native ad init");
    }
}
