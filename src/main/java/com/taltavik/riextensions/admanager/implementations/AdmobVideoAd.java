package com.taltavik.riextensions.admanager.implementations;

import ads.manager.Ad;
import ads.manager.AdListener2;
import ads.manager.AdManager;
import app.tools.Log2;

/**
 * AdMob rewarded video ("admobVideo"); its show callbacks come through UnityAdsAdapter.
 * This build has no SDK to load its ads: every load answers no fill (Ad.loadAd2).
 */
public class AdmobVideoAd extends Ad {
    public boolean shown = false;
    public boolean released = false;

    public static void reset() {
        Log2.log("admob video init");
    }

    @Override
    public boolean isReady() {
        return shown;
    }

    @Override
    public void dispose() {
        released = true;
    }

    public void onAdShown() {
        Log2.log("admob video ad shown");
        shown = true;
        AdListener2 listener = AdManager.listener;
        if (listener != null)
            listener.onAdShown();
    }

    public void onAdClosed() {
        Log2.log("admob video ad closed");
        if (!released && AdManager.listener != null)
            AdManager.onInterstitialDismissed();
    }

    public void grantReward() {
        AdManager.onAdRewarded(this);
    }
}
