package com.taltavik.riextensions.admanager.implementations;

import ads.manager.BannerAd;
import app.ads.core.manager.BannerSlot;

import java.util.ArrayList;
import java.util.HashMap;

/** The banner spots' sizes (bannerSlots, by spot) and the banners that have been put on screen. */
public class BannerAdManager {
    public static HashMap<String, BannerSlot> bannerSlots = new HashMap<String, BannerSlot>();
    public static ArrayList<BannerAd> bannerAds = new ArrayList<BannerAd>();

    public static synchronized void addBannerAd(BannerAd ad) {
        if (!bannerAds.contains(ad))
            bannerAds.add(ad);
    }

    /** A banner that made itself visible. */
    public static void register(BannerAd ad) {
        addBannerAd(ad);
    }
}
