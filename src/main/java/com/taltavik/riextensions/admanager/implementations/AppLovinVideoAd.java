/*
 * Wraps an AppLovin incentivized video so the ad manager can load it synchronously and then show
 * it. loadAd blocks the calling thread: it first waits out any playing video, then preloadAd posts
 * creation and preload of the ad to the UI thread and polls the volatile loading flag until a load
 * listener or disable clears it. The listeners built alongside the preload send reward, rejection
 * and playback events back to AdManager. After a successful load the instance sits in
 * AppContext.adCallbacks until its video ends.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.BaseAd;
import com.taltavik.riextensions.AppContext;
import com.taltavik.riextensions.AdCallback;
import com.taltavik.riextensions.utilities.Logger;
import com.taltavik.riextensions.utilities.FileUtils;

import java.util.Map;

public class AppLovinVideoAd extends BaseAd implements AdCallback {

    private AppLovinIncentivizedInterstitial incentivizedAd;
    private AppLovinAdVideoPlaybackListener playbackListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdRewardListener rewardListener;

    /**
     * The load listeners write these four flags on the UI thread while the blocked loading thread
     * reads them, which is why they are volatile.
     */
    private volatile boolean loading;
    private volatile boolean loadFailed;
    private volatile boolean loaded;
    private volatile boolean videoPlaying;
    private boolean disabled = false;

    @Override
    public boolean loadAd(String spot, final String adId) {
        logMessage("Request received for spot " + spot);
        int time = 0;
        // Blocks in one-second steps while a video plays, so a new load never replaces the ad
        // being shown.
        while (videoPlaying)
            FileUtils.sleep(1000);

        // Resets all three flags so a result left from an earlier load cannot end this one early
        // or make it report success.
        loading = true;
        loadFailed = false;
        loaded=false;

        while (preloadAd(time++, adId)) ;
        // Registers only on success; onVideoEnded removes this entry again.
        if(loaded)
            AppContext.adCallbacks.add(this);
        return loaded;
    }

    private boolean preloadAd(int attempt, final String adId) {
        // Set here, before the Runnable is posted, so the polling loop below waits even if the UI
        // thread has not yet run it.
        loading = true;
        ((Activity) AppContext.activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each attempt creates a fresh instance and overwrites the field, so showAd
                    // always uses the one from the latest load.
                    incentivizedAd = AppLovinIncentivizedInterstitial.create(adId, AppLovinSdk.getInstance((Context) AppContext.activity));
                    incentivizedAd.preload(new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd appLovinAd) {
                            onLoadSucceeded();
                            logMessage("Rewarded Video Loaded");
                        }

                        @Override
                        public void failedToReceiveAd(int code) {
                            logMessage("Failed to load Rewarded video error code = " + code);
                            onLoadFailed();
                        }
                    });

                    // These listeners are only stored in fields here and take effect when showAd
                    // passes them to show.
                    playbackListener = new AppLovinAdVideoPlaybackListener() {
                        @Override
                        public void videoPlaybackBegan(AppLovinAd ad) {
                            logMessage("Video Started");
                            onVideoStarted();
                        }

                        @Override
                        public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                            logMessage("Video Ended");
                            onVideoEnded();
                        }
                    };

                    displayListener = new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd ad) {
                            logMessage("Ad Displayed");
                        }

                        @Override
                        public void adHidden(AppLovinAd ad) {
                            logMessage("Ad Dismissed");
                        }
                    };

                    clickListener = new AppLovinAdClickListener() {
                        @Override
                        public void adClicked(AppLovinAd appLovinAd) {
                            logMessage("Ad Click");
                        }
                    };

                    rewardListener = new AppLovinAdRewardListener() {
                        @Override
                        public void userRewardVerified(final AppLovinAd ad, final Map response) {
                            // AppLovin servers validated the reward.
                            final String currencyName = (String) response.get("Fruits");
                            final String amountGivenS = (String) response.get("100");
                            // Both values are read from the server response under fixed keys and
                            // are used only in this log line; a missing key logs null.
                            logMessage("Rewarded " + amountGivenS + " " + currencyName);
                            onRewardGranted();
                        }

                        @Override
                        public void userOverQuota(final AppLovinAd ad, final Map response) {
                            // Your user has already earned the max amount you allowed for this period
                            // The reward request was rejected by AppLovin
                            logMessage("Reward validation request exceeded quota with response: " + response);
                        }

                        @Override
                        public void userRewardRejected(final AppLovinAd ad, final Map response) {
                            // Your user couldn't be granted a reward for this view. The reward request was rejected by AppLovin
                            logMessage("Reward validation request was rejected with response: " + response);
                            // A rejected reward is reported to the manager as a skipped ad, not as
                            // a reward.
                            onRewardRejected();
                        }

                        /**
                         * Your request to validate the reward failed.
                         */
                        @Override
                        public void validationRequestFailed(final AppLovinAd ad, final int responseCode) {
                            logMessage("Reward validation request failed with error code: " + responseCode);
                        }

                        @Override
                        public void userDeclinedToViewAd(final AppLovinAd ad) {
                            logMessage("User declined to view ad");
                        }

                    };
                } catch (Exception e) {
                    // Any exception while creating or preloading also clears loading, so the
                    // polling loop below still ends.
                    onLoadFailed();
                }
            }
        });

        // Has no timeout: only onLoadSucceeded, onLoadFailed or disable can end this wait.
        while (loading) {
            logMessage("Applovin video Ad still loading");
            FileUtils.sleep(500);
        }


        // True would ask loadAd for another attempt, and only when this one neither failed nor
        // loaded.
        return (attempt + 1 < 1 && !loadFailed && !loaded);
    }


    @Override
    public void showAd(String spot) {
        // Cleared before showing; onVideoStarted sets it again once playback begins. If the ad is
        // not ready, nothing is shown and no callback fires.
        videoPlaying = false;
        if (incentivizedAd.isAdReadyToDisplay()) {
            incentivizedAd.show(((Activity) AppContext.activity), rewardListener, playbackListener, displayListener, clickListener);
        }
    }


    private void onVideoStarted() {
        Logger.log("AppLovin ad shown");
        // Makes any concurrent loadAd wait until onVideoEnded clears the flag.
        videoPlaying = true;
        notifyManagerShown();
    }

    private void onVideoEnded() {
        videoPlaying = false;
        // Unregisters first, then resets manager state, but only when not disabled and a listener
        // is set.
        AppContext.adCallbacks.remove(this);
        if (!disabled) {
            if (AdManager.listener != null) {
                AdManager.resetAdState();

            }
        }
    }

    private void onLoadFailed() {
        logMessage("AppLovinVideo ad failed to load");
        // Clearing loading releases the thread polling in preloadAd; loadFailed then stops any
        // retry.
        loading = false;
        loadFailed = true;
    }

    private void onLoadSucceeded() {
        logMessage("AppLovinVideo ad loaded");
        // Releases the polling thread with loaded set, so loadAd returns true and registers this
        // instance.
        loading = false;
        loadFailed = false;
        loaded = true;
    }


    private void logMessage(String messsage) {
        Logger.log(" << AppLovinRewardedVideo >> " + messsage);
    }

    /**
     * These AdCallback hooks do nothing here; events arrive through the AppLovin listeners built
     * in preloadAd instead.
     */
    @Override
    public void onReset() {

    }

    @Override
    public void onAdEvent(Object obj) {

    }

    @Override
    public void onAdError(Object obj) {

    }

    @Override
    public void onAdProgress(int i, int recordingId, Object obj) {

    }

    @Override
    public void onAdClosed(Object obj) {

    }

    public void onRewardGranted() {
        // Called from userRewardVerified once the reward is confirmed.
        AdManager.rewardUser(this);
    }


    public void onRewardRejected() {
        AdManager.onAdSkipped(this);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume(Object obj) {

    }


    public void notifyManagerShown() {
        if (AdManager.listener != null) {
            AdManager.listener.onAdShown();
        }
    }

    @Override
    public boolean isVideoPlaying() {
        // Every call delays the caller by AppContext.sleepTime before reading the flag.
        FileUtils.sleep(AppContext.sleepTime);
        return videoPlaying;
    }

    @Override
    public void disable() {
        // Clearing loading and setting loadFailed lets a blocked preloadAd return without
        // retrying; loadAd then returns false unless the ad had already loaded. The disabled flag
        // also stops onVideoEnded from resetting the manager state.
        disabled = true;
        loading = false;
        loadFailed = true;
    }
}
