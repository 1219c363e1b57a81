/*
 * Wraps the IronSource rewarded-video SDK behind the VideoAdProvider contract. loadAd posts SDK
 * setup and a RewardedVideoListener to the UI thread, then blocks the caller and polls the
 * volatile isLoading flag until the listener reports availability or an error. A successful load
 * registers the instance in AppContext.lifecycleListeners and keeps the placement for showAd. The
 * close and video-end callbacks unregister it and tell AdManager, unless onDismissed has set
 * skipNotify. The reward callback reaches AdManager.onVideoRewarded, and wasAdShown reads
 * isPlaying after a fixed wait.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.VideoAdProvider;
import com.taltavik.riextensions.AppContext;
import com.taltavik.riextensions.AdServiceLifecycle;
import com.taltavik.riextensions.utilities.Logger;
import com.taltavik.riextensions.utilities.AppUtils;

public class IronSourceVideoAd extends VideoAdProvider implements AdServiceLifecycle {
    private boolean isLoaded;
    /**
     * Cleared by onAdLoaded, onLoadFailed or onDismissed; the loop in loadAd keeps polling until
     * one of them runs.
     */
    private volatile boolean isLoading;
    /**
     * True from the video-start callback until a close or end callback; wasAdShown reports it.
     */
    private boolean isPlaying;
    private volatile boolean loadFailed;
    private String placement;
    /**
     * Set by onDismissed; once true, close and end callbacks still unregister but no longer call
     * AdManager.onAdClosed.
     */
    private boolean skipNotify = false;

    public static void init() {
        log("ironSourceVideo init");
    }

    @Override
    public boolean loadAd(String str, String str2) {
        log("Attempt to load IronSource Video");
        // Raised before posting so the wait below holds until the UI thread has run setup and a
        // callback has answered.
        this.isLoading = true;
        ((Activity) AppContext.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The wait below ends only when a listener callback or onDismissed clears
                // isLoading.
                IronSource.a((Activity) AppContext.context, (String) AppContext.config.get("ironSource_key"), IronSource.AD_UNIT.REWARDED_VIDEO);
                IronSource.a (new RewardedVideoListener() {
                    @Override
                    public void c() {
                    }

                    @Override
                    public void d() {
                        // Clears isPlaying and unregisters before notifying, in the same way as
                        // onVideoEnded, so a later wasAdShown reads false.
                        isPlaying = false;
                        AppContext.lifecycleListeners.remove(IronSourceVideoAd.this);
                        if (!skipNotify) {
                            log("AdManager Listener : " + AdManager.adListener);
                            if (AdManager.adListener != null) {
                                AdManager.onAdClosed();
                            }
                        }
                    }

                    @Override
                    public void b(boolean z) {
                        // A true flag counts as a successful load; false is treated like a load
                        // error and ends the wait with loadFailed set.
                        if (z) {
                            onAdLoaded();
                            log("Rewarded Video Loaded");
                            return;
                        }
                        log("Failed to load Rewarded video");
                        onLoadFailed();
                    }

                    @Override
                    public void e() {
                        log("Video Started");
                        onAdShown();
                    }

                    @Override
                    public void f() {
                        log("Video Ended");
                        onVideoEnded();
                    }

                    @Override
                    public void a(Placement placement) {
                        log("onRewarded(" + placement.c() + ")");
                        // Each reward callback notifies AdManager directly, apart from the close
                        // path and regardless of skipNotify.
                        notifyRewarded();
                    }

                    @Override
                    public void d(IronSourceError ironSourceError) {
                        log("Failed to load Rewarded video with error code: " + ironSourceError);
                        onLoadFailed();
                    }

                    @Override
                    public void b(Placement placement) {
                        onAdClicked();
                    }
                });
            }
        });
        // Block until the SDK reports a load result.
        while (this.isLoading) {
            // Polls every 500 ms, so loadAd returns up to half a second after the deciding
            // callback.
            AppUtils.sleep(500);
        }
        if (this.loadFailed) {
            return false;
        }
        // Reached only on success; registration lets onPause and onResume forward the activity to
        // the SDK.
        AppContext.lifecycleListeners.add(this);
        this.placement = str2;
        return true;
    }

    private static void log(String str) {
        Logger.log(" << IronSourceRewardedVideo >> " + str);
    }

    private void onAdLoaded() {
        log("IronSourceVideo ad loaded");
        // isLoading is cleared together with loadFailed false, which makes the waiting loadAd
        // return true.
        this.isLoading = false;
        this.loadFailed = false;
        this.isLoaded = true;
    }

    private void onAdShown() {
        Logger.log("IronSourceVideo ad shown");
        this.isPlaying = true;
        notifyShown();
    }

    private void onAdClicked() {
        log("ad clicked");
    }

    private void onAdClosed() {
        this.isPlaying = false;
        AppContext.lifecycleListeners.remove(this);
        if (!this.skipNotify) {
            log("AdManager Listener : " + AdManager.adListener);
            if (AdManager.adListener != null) {
                AdManager.onAdClosed();
            }
        }
    }

    private void onLoadFailed() {
        this.isLoading = false;
        this.loadFailed = true;
    }

    private void onVideoEnded() {
        this.isPlaying = false;
        // Reaching the end of the video is handled like closing it: the instance unregisters and
        // AdManager hears a close unless notifications are skipped.
        AppContext.lifecycleListeners.remove(this);
        if (!this.skipNotify) {
            log("AdManager Listener : " + AdManager.adListener);
            if (AdManager.adListener != null) {
                AdManager.onAdClosed();
            }
        }
    }

    @Override
    public void showAd(String str) {
        // Reset so that wasAdShown sees true only if the start callback fires after this call.
        this.isPlaying = false;
        if (IronSource.a()) {
            IronSource.a(this.placement);
        }
    }

    public void notifyShown() {
        if (AdManager.adListener != null) {
            AdManager.adListener.onAdShown();
        }
    }

    @Override
    public boolean wasAdShown() {
        // Blocks for AppContext.adShowWaitTime to give the start callback time to set isPlaying,
        // then reports it; the caller waits the full time even if playback began sooner.
        AppUtils.sleep(AppContext.adShowWaitTime);
        return this.isPlaying;
    }

    @Override
    public void onDismissed() {
        // Forces the load state to failed, so a pending loadAd loop exits and returns false, and
        // silences later close notifications from this instance.
        this.skipNotify = true;
        this.isLoading = false;
        this.loadFailed = true;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause(Object obj) {
        // Hands the current activity to the SDK when paused; onResume does the same when resumed.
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

    public void notifyRewarded() {
    	// Invoked from the reward callback and passes this instance itself, not the placement, to
    	// AdManager.
    	AdManager.onVideoRewarded(this);
    }
}
