package com.taltavik.riextensions.admanager.implementations;

import ads.manager.Ad;
import app.tools.Log2;

/**
 * The game server's own interstitial ("serverside"; the only entry of spot "end").
 * This build has no ad server to load them from: every load answers no fill (Ad.loadAd2).
 */
public class ServersideAd extends Ad {

    public static void reset() {
        Log2.log("serverside init");
    }
}
