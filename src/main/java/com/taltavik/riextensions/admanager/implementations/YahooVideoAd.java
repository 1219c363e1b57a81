/*
 * Wraps a Flurry interstitial (video) ad. `loadAd` posts creation and the fetch to the UI thread,
 * then polls every 500 ms until `onFetched`, `onError` or `cancel` clears `loading`. On success it
 * adds itself to `AppContext.activeAds`. `showAd` displays the fetched interstitial if the library
 * reports it ready, and the display and close callbacks keep `shown` up to date for callers
 * polling `isShown` while they notify `AdManager`. Session hooks start and end the library's
 * session using the key in `AppContext.settings`.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.VideoAdProvider;
import com.taltavik.riextensions.AppContext;
import com.taltavik.riextensions.AdServiceLifecycle;
import com.taltavik.riextensions.utilities.Logger;
import com.taltavik.riextensions.utilities.AppUtils;

public class YahooVideoAd extends VideoAdProvider implements AdServiceLifecycle {
    FlurryAdInterstitialListener interstitialListener;
    private FlurryAdInterstitial interstitialAd;
    /**
     * Volatile because the UI-thread callbacks and `cancel` write these flags while other threads
     * poll them in `loadAd` and `isShown`.
     */
    private volatile boolean loading, adFailed, shown;
    /**
     * Set only by `cancel`; once true, closing the ad no longer notifies `AdManager`.
     */
    private boolean released;
    /**
     * Filled by `onFetched`; `showAd` displays only this instance.
     */
    private FlurryAdInterstitial readyInterstitial;

    private static void logMessage(String message) {
        Logger.log("<<YahooVideoAd>> " + message);
    }

    public static void init2() {
        logMessage("init()");
    }

    public void register() {
        AdManager.registerVideoAd(this);
    }


    @Override
    public boolean loadAd(final String placement, final String adUnitId) {
        // Set before posting so the wait loop cannot end before the fetch has been started.
        loading = true;

        ((Activity) AppContext.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    interstitialAd = new FlurryAdInterstitial((Context) AppContext.context, adUnitId);

                    interstitialListener = new FlurryAdInterstitialListener() {
                        @Override
                        public void onFetched(FlurryAdInterstitial flurryAdInterstitial) {
                            logMessage("Ad loaded = " + flurryAdInterstitial);

                            onAdFetched();

                            readyInterstitial = flurryAdInterstitial;
                        }

                        @Override
                        public void onRendered(FlurryAdInterstitial flurryAdInterstitial) {
                            logMessage("Ad Rendered = " + flurryAdInterstitial);

                        }

                        @Override
                        public void onDisplay(FlurryAdInterstitial flurryAdInterstitial) {
                            logMessage("on Ad display");
                            onAdDisplayed();

                        }

                        @Override
                        public void onClose(FlurryAdInterstitial flurryAdInterstitial) {
                            logMessage("Ad Closed = " + flurryAdInterstitial);
                            onAdClosed();
                        }

                        @Override
                        public void onAppExit(FlurryAdInterstitial flurryAdInterstitial) {
                            logMessage("on app exit");
                        }

                        @Override
                        public void onClicked(FlurryAdInterstitial flurryAdInterstitial) {
                            onAdClicked();
                        }

                        @Override
                        public void onVideoCompleted(FlurryAdInterstitial flurryAdInterstitial) {
                            logMessage("reward user");
                            // A completed video registers this provider with `AdManager` as a
                            // video ad.
                            register();
                        }

                        @Override
                        public void onError(FlurryAdInterstitial flurryAdInterstitial, FlurryAdErrorType flurryAdErrorType, int i) {
                            logMessage("Error occured = " + flurryAdErrorType + " and i = " + i);
                            onLoadFailed();
                        }
                    };
                    interstitialAd.setListener(interstitialListener);
                    interstitialAd.fetchAd();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    onLoadFailed();
                }
            }
        });
        // Block until the fetch started on the UI thread reports success or failure
        while (loading) {
            AppUtils.sleep(500);
        }
        // `cancel` also sets `adFailed`, so a load cancelled while waiting returns false.
        if (adFailed) {
            return false;
        } else {
            // The entry added here is removed again in `onAdClosed`.
            AppContext.activeAds.add(this);
            return true;
        }
    }

    private void onLoadFailed() {
        loading = false;
        adFailed = true;
    }

    private void onAdClicked() {
        logMessage("ad clicked");
    }

    /**
     * Always clears `shown` and removes the entry from `activeAds`, but notifies `AdManager` only
     * if `cancel` has not been called.
     */
    private void onAdClosed() {
        shown = false;
        AppContext.activeAds.remove(this);
        if (!released) {
            logMessage("AdManager Listener : " + AdManager.adListener);
            if (AdManager.adListener != null) {
                AdManager.notifyVideoClosed();
            }
        }
    }

    private void onAdDisplayed() {
        shown = true;
        notifyDisplayed();
    }

    private void onAdFetched() {
        loading = false;
        adFailed = false;
    }

    @Override
    public void showAd(String placement) {
        // Reset first so that `isShown` turns true only after `onDisplay` for this show. If there
        // is no fetched ad, or it is not ready, nothing is displayed and `shown` stays false.
        shown = false;
        if (readyInterstitial != null) {
            if (readyInterstitial.isReady()) {
                readyInterstitial.displayAd();
            }
        }

    }

    public void notifyDisplayed() {
        if (AdManager.adListener != null)
            AdManager.adListener.register();
    }

    @Override
    public boolean isShown() {
        // The sleep paces callers that call this in a polling loop, by one `pollInterval` per
        // check.
        AppUtils.sleep(AppContext.pollInterval);
        return shown;
    }

    @Override
    public void cancel() {
        // Unblocks a waiting `loadAd`, which then returns false, and suppresses later close
        // notifications.
        released = true;
        loading = false;
        adFailed = true;
    }

    @Override
    public void startSession() {
        // The `flurry_key` setting is cast to `String`, so it must hold a string.
        FlurryAgent.onStartSession((Context) AppContext.context, (String) AppContext.settings.get("flurry_key"));
    }

    @Override
    public void onCreate(Object o) {

    }

    @Override
    public void onResume(Object o) {

    }

    @Override
    public void onPause(Object o) {

    }

    @Override
    public void endSession() {
        FlurryAgent.onEndSession((Context) AppContext.context);
    }

    @Override
    public void destroyAd(Object o) {
        // Only the most recently created interstitial is destroyed, and only if one was created.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void onEvent(int i, int i2, Object o) {

    }
}
