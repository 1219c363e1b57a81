/*
 * Loads and shows Flurry interstitials for the ad space passed to loadAd, behind the AdBase
 * contract. loadAd builds the interstitial and its listener on the UI thread, starts a fetch, and
 * blocks the caller until onFetched, onError or a setup exception settles the volatile load flags.
 * The fetched ad object is kept in readyAd for showAd, and the render and close callbacks drive
 * notifyShown and notifyClosed toward AdManager. Once registered as a lifecycle listener, the
 * instance opens and closes a Flurry session on start and stop and destroys the interstitial on
 * destroy.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.AdBase;
import com.taltavik.riextensions.AppContext;
import com.taltavik.riextensions.AdServiceLifecycle;
import com.taltavik.riextensions.utilities.Logger;
import com.taltavik.riextensions.utilities.AppUtils;

public class YahooAd extends AdBase implements AdServiceLifecycle {
    /**
     * Rebuilt on every loadAd and kept so that onDestroy can release it.
     */
    private FlurryAdInterstitial interstitialAd;
    /**
     * Package-private and replaced along with the interstitial on every loadAd.
     */
    FlurryAdInterstitialListener listener;
    private volatile boolean isLoading;
    private volatile boolean loadFailed;
    /**
     * Set by the render callback and cleared by showAd; wasAdShown reports it after its wait.
     */
    private boolean isShown;
    /**
     * The instance delivered by onFetched; showAd displays this one rather than interstitialAd.
     */
    private FlurryAdInterstitial readyAd;
    /**
     * Set by onDismissed; after that notifyClosed only unregisters.
     */
    private boolean skipNotify;


    public static void init() {
        log("init Called");
    }

    private static void log(String str) {
        Logger.log("<<YahooAd>> " + str);
    }

    @Override
    public boolean loadAd(String str, final String adSpace) {
        // Raised before posting, so the polling loop waits even if the UI thread has not yet run
        // the setup.
        this.isLoading = true;
        ((Activity) AppContext.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // adSpace names the Flurry ad space to fetch from; each call builds a fresh
                    // interstitial and listener.
                    YahooAd.this.interstitialAd = new FlurryAdInterstitial((Context) AppContext.context, adSpace);
                    YahooAd.this.listener = new FlurryAdInterstitialListener() {
                        @Override
                        public void onFetched(FlurryAdInterstitial flurryAdInterstitial) {
                            YahooAd.log("Ad loaded = " + flurryAdInterstitial);
                            // Stored before onAdFetched clears the volatile isLoading, so once
                            // loadAd returns true the polling thread already sees readyAd.
                            readyAd = flurryAdInterstitial;
                            YahooAd.this.onAdFetched();
                        }

                        @Override
                        public void onRendered(FlurryAdInterstitial flurryAdInterstitial) {
                            YahooAd.log("Ad Rendered = " + flurryAdInterstitial);
                            // Rendering is what this class counts as shown; onDisplay only logs.
                            YahooAd.this.onAdRendered();
                        }

                        @Override
                        public void onDisplay(FlurryAdInterstitial flurryAdInterstitial) {
                            YahooAd.log("on Display");
                        }

                        @Override
                        public void onClose(FlurryAdInterstitial flurryAdInterstitial) {
                            YahooAd.log("Ad Closed = " + flurryAdInterstitial);
                            YahooAd.this.onAdClosed();
                        }

                        @Override
                        public void onAppExit(FlurryAdInterstitial flurryAdInterstitial) {
                        }

                        @Override
                        public void onClicked(FlurryAdInterstitial flurryAdInterstitial) {
                            YahooAd.this.onAdClicked();
                        }

                        @Override
                        public void onVideoCompleted(FlurryAdInterstitial flurryAdInterstitial) {
                        }

                        @Override
                        public void onError(FlurryAdInterstitial flurryAdInterstitial, FlurryAdErrorType flurryAdErrorType, int i) {
                            YahooAd.log("Error occured = " + flurryAdErrorType + " and i = " + i);
                            // Any Flurry error marks the load failed; while a load is pending this
                            // ends the wait with a false result.
                            YahooAd.this.onLoadFailed();
                        }
                    };
                    YahooAd.this.interstitialAd.setListener(YahooAd.this.listener);
                    YahooAd.this.interstitialAd.fetchAd();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Setup exceptions also fail the load, which releases the loop below.
                    YahooAd.this.onLoadFailed();
                }
            }
        });
        // Block until the SDK reports a load result.
        while (this.isLoading) {
            // Polls every 500 ms; a fetch that answers 0.7 s after posting is seen after the
            // second sleep, at about 1 s.
            AppUtils.sleep(500);
        }
        if (this.loadFailed) {
            return false;
        }
        // Reached only on success; from here onStart, onStop and onDestroy reach this instance
        // until notifyClosed removes it.
        AppContext.lifecycleListeners.add(this);
        return true;
    }

    private void onLoadFailed() {
        this.isLoading = false;
        this.loadFailed = true;
    }

    private void onAdFetched() {
        this.isLoading = false;
        this.loadFailed = false;
    }

    private void onAdClicked() {
        log("Ad clicked");
    }

    private void onAdClosed() {
        notifyClosed();
    }

    private void onAdRendered() {
        this.isShown = true;
        notifyShown();
    }

    @Override
    public void showAd(String str) {
        this.isShown = false;
        // Shows nothing when no fetch has succeeded or the fetched ad is not ready, and then
        // simply returns.
        if (this.readyAd != null && this.readyAd.isReady()) {
            this.readyAd.displayAd();
        }
    }

    public void notifyShown() {
        if (AdManager.adListener != null) {
            AdManager.adListener.onAdShown();
        }
    }

    public void notifyClosed() {
        // Unregisters before the notify check, so lifecycle hooks stop even when skipNotify
        // suppresses the manager call.
        AppContext.lifecycleListeners.remove(this);
        if (!this.skipNotify && AdManager.adListener != null) {
            AdManager.onAdClosed();
        }
    }

    @Override
    public boolean wasAdShown() {
        // Blocks for AppContext.adShowWaitTime so the render callback can set isShown, then
        // reports it.
        AppUtils.sleep(AppContext.adShowWaitTime);
        return this.isShown;
    }

    @Override
    public void onDismissed() {
        // Forces the load state to failed so a pending loadAd returns false, and suppresses later
        // AdManager close notifications.
        this.skipNotify = true;
        this.isLoading = false;
        this.loadFailed = true;
    }

    @Override
    public void onStart() {
        // The session key is read from AppContext.config under flurry_key; onStop ends the
        // session.
        FlurryAgent.onStartSession((Context) AppContext.context, (String) AppContext.config.get("flurry_key"));
    }

    @Override
    public void onPause(Object obj) {
    }

    @Override
    public void onResume(Object obj) {
    }

    @Override
    public void onBackground(Object obj) {
    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession((Context) AppContext.context);
    }

    @Override
    public void onDestroy(Object obj) {
        // The null check keeps onDestroy harmless when no interstitial has been built.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
    }

    @Override
    public void onEvent(int i, int i2, Object obj) {
    }
}
