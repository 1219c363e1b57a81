/*
 * Wraps the IronSource interstitial SDK behind the AdBase contract. loadAd posts SDK setup and a
 * listener to the UI thread, then blocks the calling thread and polls the volatile isLoading flag
 * until a listener callback settles the result through onAdLoaded or onLoadFailed. On success the
 * instance registers itself in AppContext.lifecycleListeners, so the pause and resume hooks reach
 * the SDK, and keeps the placement for showAd. Shown and closed callbacks flow into notifyShown
 * and notifyClosed, which forward to AdManager, and closing unregisters the instance again.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.AdBase;
import com.taltavik.riextensions.AppContext;
import com.taltavik.riextensions.AdServiceLifecycle;
import com.taltavik.riextensions.utilities.Logger;
import com.taltavik.riextensions.utilities.AppUtils;

public class IronSourceAd extends AdBase implements AdServiceLifecycle {
    /**
     * Static, so one value is shared by every instance; init resets it and the shown callbacks set
     * it.
     */
    private static boolean isShown;
    /**
     * Written from the UI-thread callbacks and read by the thread polling in loadAd; volatile
     * makes those writes visible to the poller.
     */
    private volatile boolean isLoading;
    /**
     * Outcome of the latest load, meaningful only once isLoading has gone false.
     */
    private volatile boolean loadFailed;
    /**
     * Set only after a successful load and passed to the SDK in showAd; it stays null until then.
     */
    private String placement = null;
    /**
     * When true, notifyClosed still unregisters the instance but does not tell AdManager that the
     * ad closed.
     */
    private boolean skipManagerNotify;

    public static void init() {
        log("init Called");
        isShown = false;
    }

    private static void log(String str) {
        Logger.log(" << IronSourceAD >> " + str);
    }

    @Override
    public boolean loadAd(String str, String str2) {
        // Raised before the work is posted, so the wait loop below cannot fall through before the
        // UI thread has run the setup.
        isLoading = true;
        ((Activity) AppContext.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception during setup counts as a failed load, which releases the waiting
                // loop with a false result.
                try {
                    // The SDK key is read from AppContext.config under ironSource_key and cast to
                    // String.
                    IronSource.a((Activity) AppContext.context, (String) AppContext.config.get("ironSource_key"), IronSource.AD_UNIT.INTERSTITIAL);
                    IronSource.a(new InterstitialListener() {
                        @Override
                        public void z() {
                            // Clears isLoading with loadFailed false, so the waiting loadAd
                            // returns true.
                            IronSourceAd.log("Ad loaded ");
                            onAdLoaded();
                        }

                        @Override
                        public void a_(IronSourceError ironSourceError) {
                            // Both error callbacks in this listener route to onLoadFailed, ending
                            // the wait in loadAd with a false result.
                            IronSourceAd.log("Error occured = " + ironSourceError);
                            onLoadFailed();
                        }

                        @Override
                        public void A() {
                            onAdPresented();
                        }

                        @Override
                        public void B() {
                            IronSourceAd.log("Ad Closed = ");
                            onAdClosed();
                        }

                        @Override
                        public void C() {
                            IronSourceAd.log("Ad Shown");
                            onAdDisplayed();
                        }

                        @Override
                        public void c(IronSourceError ironSourceError) {
                            IronSourceAd.log("Error occured = " + ironSourceError);
                            onLoadFailed();
                        }

                        @Override
                        public void D() {
                            onAdClicked();
                        }
                    });
                    IronSource.b();
                } catch (Exception e) {
                    e.printStackTrace();
                    onLoadFailed();
                }
            }
        });
        // Block until the SDK reports a load result.
        while (this.isLoading) {
            // Polls every 500 ms; a load that settles 1.2 s after posting is noticed after the
            // third sleep, at about 1.5 s.
            AppUtils.sleep(500);
        }
        // On failure the instance is neither registered for lifecycle events nor given a
        // placement.
        if (this.loadFailed) {
            return false;
        }
        // Registration lets onPause and onResume reach this instance; notifyClosed removes it.
        AppContext.lifecycleListeners.add(this);
        this.placement = str2;
        return true;
    }

    private void onAdClosed() {
        notifyClosed();
    }

    private void onAdPresented() {
        Logger.log("Admob ad shown");
        isShown = true;
        notifyShown();
    }

    private void onLoadFailed() {
        this.isLoading = false;
        this.loadFailed = true;
    }

    private void onAdClicked() {
        log("Ad clicked");
    }

    private void onAdDisplayed() {
        isShown = true;
        notifyShown();
    }

    private void onAdLoaded() {
        this.isLoading = false;
        this.loadFailed = false;
    }

    @Override
    public void showAd(String str) {
        // Cleared before showing, so only a shown callback that fires after this call sets it
        // again.
        isShown = false;
        if (IronSource.c()) {
            IronSource.b(this.placement);
        }
    }

    public void notifyShown() {
        if (AdManager.adListener != null) {
            AdManager.adListener.onAdShown();
        }
    }

    public void notifyClosed() {
        // Unregisters first, so lifecycle hooks stop reaching this instance even when the manager
        // is not notified.
        AppContext.lifecycleListeners.remove(this);
        // AdManager.onAdClosed is a static call, yet it is still gated on adListener being
        // non-null.
        if (!this.skipManagerNotify && AdManager.adListener != null) {
            AdManager.onAdClosed();
        }
    }

    @Override
    public boolean wasAdShown() {
        return false;
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause(Object obj) {
        // Hands the current activity to the SDK when paused; onResume does the same when resumed,
        // and both cast AppContext.context to Activity.
        IronSource.b((Activity) AppContext.context);
    }

    @Override
    public void onResume(Object obj) {
        IronSource.a((Activity) AppContext.context);
    }

    @Override
    public void onBackground(Object obj) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy(Object obj) {
    }

    @Override
    public void onEvent(int i, int i2, Object obj) {
    }
}
