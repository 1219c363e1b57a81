/*
 * Loads and shows an AppLovin interstitial for the ad manager. loadAd posts SDK setup and a zone
 * load to the UI thread, then blocks its caller, polling the loading flag until a load callback, a
 * setup exception or cancel clears it; loadFailed then decides the result. showAd renders the
 * cached ad, and display callbacks set the static adShown flag and notify AdManager.listener.
 * Closing dismisses the dialog and runs destroy. loadAd must have succeeded before showAd, because
 * showAd uses interstitialDialog and loadedAd.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.AdBase;
import com.taltavik.riextensions.AppContext;
import com.taltavik.riextensions.AdCallback;
import com.taltavik.riextensions.utilities.Logger;
import com.taltavik.riextensions.utilities.FileUtils;

public class AppLovinAd extends AdBase implements AdCallback {

    // Ad Members
    private com.applovin.sdk.AppLovinAd loadedAd;
    /**
     * Static, so it is shared by every instance; showAd clears it and onAdDisplayed sets it.
     */
    private static boolean adShown;
    private AppLovinInterstitialAdDialog interstitialDialog;
    /**
     * Volatile because SDK callbacks write these flags while the thread waiting in loadAd reads
     * them.
     */
    private volatile boolean loading;
    private volatile boolean loadFailed;
    /**
     * Set only by cancel, so that a later destroy skips AdManager.resetAdState.
     */
    private boolean destroyed;

    static void logDebug(String message) {
        logAppLovin(message);
    }

    @Override
    public boolean loadAd(String appKey, String zoneIdentifier) {
        // With no network it returns at once and leaves the flags untouched.
        if(!FileUtils.isNetworkAvailable())
        {
            return false;
        }

        // Set before the runnable is posted, so the wait loop below cannot exit before the load
        // has even started.
        loading = true;

        ((Activity) AppContext.activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String zoneId = zoneIdentifier;
                    AppLovinSdk.initializeSdk((Context) AppContext.activity);
                    AppLovinSdk sdk = AppLovinSdk.getInstance((Context) AppContext.activity);
                    interstitialDialog = AppLovinInterstitialAd.create(sdk, (Activity) AppContext.activity);
                    AppLovinSdk.getInstance((Context) AppContext.activity).getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(com.applovin.sdk.AppLovinAd appLovinAd) {
                            logDebug("Ad loaded" + appLovinAd);
                            loadedAd = appLovinAd;
                            onAdLoaded();
                        }

                        @Override
                        public void failedToReceiveAd(int loadFailedErrorCode) {
                            logDebug("Ad failed to load with error code = " + loadFailedErrorCode);
                            onAdLoadFailed();
                        }
                    });

                    // Both adDisplayed here and videoPlaybackBegan below call onAdDisplayed, so a
                    // video ad can notify the listener twice.
                    interstitialDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(com.applovin.sdk.AppLovinAd appLovinAd) {
                            logDebug("AppLovin Ad displayed");
                            onAdDisplayed();
                        }

                        @Override
                        public void adHidden(com.applovin.sdk.AppLovinAd appLovinAd) {
                            logDebug("AppLovin Ad Closed");
                            onAdClosed();
                        }
                    });

                    interstitialDialog.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
                        @Override
                        public void videoPlaybackBegan(com.applovin.sdk.AppLovinAd appLovinAd) {
                            logDebug("AppLovin video interstitial Ad displayed");
                            onAdDisplayed();
                        }

                        @Override
                        public void videoPlaybackEnded(com.applovin.sdk.AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
                            logDebug("AppLovin video interstitial Ad Ended");
                        }
                    });
                }catch (Exception e) {
                    onAdLoadFailed();
                    logDebug("Some error occured while caching");
                }
            }
        });

        // Polls every 500 ms with no timeout, so the wait ends only when onAdLoaded,
        // onAdLoadFailed or cancel sets loading to false.
        while (loading) {
            FileUtils.sleep(500);
        }

        if (loadFailed) {
            return false;
        }
        else {
            // The ad registers as a lifecycle listener only on success, and destroy removes it
            // again.
            AppContext.lifecycleListeners.add(this);
            return true;
        }

    }

    private void onAdClosed(){
        if(interstitialDialog != null){
            interstitialDialog.dismiss();
        }

        Logger.log("AppLovin ad closed");
        destroy();
    }

    public void onAdDisplayed(){
        Logger.log("AppLovin ad shown");
        adShown = true;
        notifyAdFinished();
    }

    private void onAdLoaded() {
        Logger.log("AppLovin ad loaded");
        loading = false;
        loadFailed = false;
    }

    private void onAdLoadFailed() {
        Logger.log("AppLovin ad failed to load");
        loading = false;
        loadFailed = true;
    }

    @Override
    public void showAd(String fromPlaceName) {
        // Clearing the flag first makes isAdShown report only on this showing.
        adShown = false;
        interstitialDialog.showAndRender(loadedAd);
    }

    public void destroy() {
        if (interstitialDialog != null) interstitialDialog.dismiss();
        AppContext.lifecycleListeners.remove(this);
        // After cancel, destroyed is true and the manager's ad state is not reset.
        if ((destroyed == false) && (AdManager.listener != null)) AdManager.resetAdState();
    }

    public void notifyAdFinished() {
        if (AdManager.listener != null) {
            AdManager.listener.onAdShown();
        }
    }

    @Override
    public boolean isAdShown() {
        // Waits AppContext.adDisplayDelay first, giving the display callback time to set the flag.
        FileUtils.sleep(AppContext.adDisplayDelay);
        return adShown;
    }

    @Override
    public void cancel() {
        // Makes a pending loadAd wait end and return false.
        destroyed = true;
        loading = false;
        loadFailed = true;
    }

    // Debug Logging Methods
    private static void logAppLovin(String message) {
        Logger.log("<< AppLovin >> " + message);
    }

    /**
     * The lifecycle callbacks below do nothing for this ad.
     */
    @Override
    public void onInit() {

    }

    @Override
    public void onEvent(Object param) {

    }

    @Override
    public void onData(Object param) {

    }

    @Override
    public void onResult(Object param) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onError(Object param) {

    }

    @Override
    public void onStatus(int topic, int status, Object param) {

    }
}
