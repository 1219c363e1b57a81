/*
 * Loads and shows one Unity Ads video placement for the app's ad manager. loadAd2 checks the
 * network and config keys, registers this object with UnityAdsAdapter so SDK callbacks for its
 * placement come back here, and starts the SDK if needed. It then blocks while polling for
 * readiness, and on success adds the ad to AppGlobals.activeAds and keeps the placement id. SDK
 * callbacks update the load flags and the shared adShown flag that isReady reports, and pass
 * shown, dismissed, rewarded and skipped events on to AdManager. showAd plays the placement stored
 * by a successful loadAd2, so that call must come first.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;

import app.AppGlobals;
import app.PackLifecycle;
import ads.manager.Ad;
import ads.manager.AdListener2;
import ads.manager.AdManager;
import app.tools.Log2;
import app.util.ParamMap;
import app.util.Utility;

import com.taltavik.riextensions.admanager.implementations.utils.UnityAdsAdapter;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityVideoAd extends Ad implements PackLifecycle, IUnityAdsListener {

    /**
     * Static, so every instance shares it. The start callback sets it, and showAd and resetState
     * clear it.
     */
    public static boolean adShown;
    public static boolean initStarted;
    public boolean cacheRequested = false;
    public boolean loadFailed = false;
    public boolean released = false;
    public String spotId = null;

    public static void resetState() {

        UnityVideoAd.logMessage("unity video ad init");

        adShown = false;
        initStarted = false;

    }
    public static void logMessage(String message){
        Log2.log("UnityAdVideo>>> "  + message);
    }

    @Override
    public boolean loadAd2(String name, String spotId){

        if(!Utility.isNetworkConnected()){
            return false;
        }

        ParamMap map = new ParamMap();
        map.put("unity video ad spot", name);
        // Set before the config checks, so it stays true when they return false; onAdLoaded,
        // onAdFailed and dispose clear it.
        cacheRequested = true;

        if(AppGlobals.configParams.get("unity_key")==null){
            logMessage("unity_key not found");
            return false;
        }

        if(AppGlobals.configParams.get("unityVideo_video")==null){
            logMessage("unity video spot id not found");
            return false;
        }

        logMessage("Unity video about to cache for " + spotId);

        Object activity = AppGlobals.activity;

        // Registered before initialize so ready or error callbacks fired during start-up already
        // reach this object; a later load for the same placement replaces this entry.
        UnityAdsAdapter.registerReceiver(spotId, this);

        try {
            if (!UnityAds.isInitialized()) {
                UnityAds.initialize((Activity) activity, ((String) (AppGlobals.configParams.get("unity_key"))), UnityAdsAdapter.getInstance(), false);
                initStarted = true;
            }
        } catch(Exception e){
            // onAdFailed sets loadFailed, which makes the check after the wait return false.
            onAdFailed();
        }

        // The post-decrement runs the loop at most ten times, each sleeping 1000 ms before it
        // checks. Even a placement that is already ready costs one second, and the calling thread
        // stays blocked throughout.
        int trialsRemaining = 10;

        // wait up to about ten seconds for the placement to become ready
        while(trialsRemaining-->0){
            Utility.sleep(1000);
            if(UnityAds.isReady(spotId)){
                break;
            }
        }

        // An error callback may have set loadFailed during the wait. Readiness is checked again
        // because the loop also ends when the tries run out.
        if(loadFailed || !UnityAds.isReady(spotId)){
            return false;
        }

        AppGlobals.activeAds.add(this);

        // Stored only on success; showAd plays this value, not its own argument.
        this.spotId = spotId;

        return true;

    }

    @Override
    public boolean isReady(){

        // Waits pollDelay first, then returns true only if a start callback has arrived since the
        // last showAd or resetState.
        Utility.sleep(AppGlobals.pollDelay);
        if(adShown)
            return true;

        return false;

    }

    @Override
    public void showAd(String spotId) {
        // Cleared before showing so isReady reflects only this showing.
        adShown = false;
        UnityAds.show((Activity)AppGlobals.activity, this.spotId);
    }

    @Override
    public void dispose() {
        // released stops onAdDismissed from notifying AdManager. loadFailed makes later loads on
        // this object return false unless a ready callback clears it.
        released = true;
        cacheRequested = false;
        loadFailed = true;
    }

    public void notifyAdShown(){
        AdListener2 adListener2 = AdManager.listener;
        if(adListener2!=null)
            adListener2.onAdShown();
    }

    public void onAdClosed() {
        logMessage("unity video ad closed");
        onAdDismissed();
    }

    public void onAdFailed() {
        logMessage("unity video ad failed to load");
        cacheRequested = false;
        loadFailed = true;
    }

    public void onAdLoaded() {
        logMessage("unity video ad loaded");
        cacheRequested = false;
        loadFailed = false;
    }

    public void onAdShown() {
        logMessage("unity video ad shown");
        adShown = true;
        notifyAdShown();
    }

    public void onAdDismissed(){
        // The ad always leaves the active list, but the dismissal reaches AdManager only when the
        // ad was not disposed and a listener exists.
        AppGlobals.activeAds.remove(this);
        if(!released && AdManager.listener!=null){
            AdManager.onInterstitialDismissed();
        }
    }

    public void grantReward(){
        AdManager.onAdRewarded(this);
    }

    public void notifySkipped(){
        AdManager.onAdSkipped(this);
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String s) {
        logMessage("onUnityAdsError(" + error + "," + s + ")");
        onAdFailed();
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState state) {

        logMessage("onUnityAdsFinish(" + s + "," + state + ")");

        // Closing first means AdManager hears of the dismissal before the reward or skip; other
        // finish states only close.
        onAdClosed();
        if(state == UnityAds.FinishState.COMPLETED){
            grantReward();
        } else if(state == UnityAds.FinishState.SKIPPED){
            notifySkipped();
        }

    }

    @Override
    public void onUnityAdsReady(String s) {
        logMessage("onUnityAdsReady(" + s + ")");
        onAdLoaded();
    }

    @Override
    public void onUnityAdsStart(String s) {
        logMessage("onUnityAdsStart(" + s + ")");
        onAdShown();
    }

    @Override
    public void onStart(){}
    @Override
    public void onStop(){}
    @Override
    public void onResume(Object param){}
    @Override
    public void onPause(Object param){}
    @Override
    public void onDestroy(Object param){}
    @Override
    public void onCreate(Object param){}
    @Override
    public void onActivityResult(int event, int status, Object param) {}
}
