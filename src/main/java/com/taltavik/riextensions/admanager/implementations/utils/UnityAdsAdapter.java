/*
 * Acts as the one IUnityAdsListener given to UnityAds.initialize and fans its callbacks out to
 * per-placement receivers in a static map filled by registerReceiver. Errors go to every receiver,
 * since they carry no placement. Ready, start and finish go only to the receiver for that
 * placement, and start and finish first notify the static admobAd and admobVideoAd when they are
 * set. In those three, a missing receiver or an unset map causes a NullPointerException that is
 * caught and logged as no receiver.
 */
package com.taltavik.riextensions.admanager.implementations.utils;

import app.tools.Log2;

import com.taltavik.riextensions.admanager.implementations.AdmobAd;
import com.taltavik.riextensions.admanager.implementations.AdmobVideoAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UnityAdsAdapter implements IUnityAdsListener {

    /**
     * The constructor also stores itself here, so getInstance returns the most recently built
     * adapter.
     */
    public static UnityAdsAdapter instance;
    public static Map<String, IUnityAdsListener> receivers;

    public static UnityAdsAdapter getInstance(){
        if(instance == null){
            instance = new UnityAdsAdapter();
        }

        return instance;
    }

    public static AdmobAd admobAd;
    public static AdmobVideoAd admobVideoAd;

    public UnityAdsAdapter(){ instance = this; }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String s) {

        logMessage("onUnityAdsError(" + error + "," + s + ")");

        clearState();

        // Each receiver gets its own try, so one that throws does not keep the error from the
        // rest.
        Iterator<String> iterator = receivers.keySet().iterator();
        while(iterator.hasNext()){
            try {
                receivers.get(iterator.next()).onUnityAdsError(error, s);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {

        logMessage("onUnityAdsFinish(" + zoneId + "," + finishState + ")");

        clearState();

        // The Admob objects are told before the receiver; if one of them throws a
        // NullPointerException, the receiver is skipped. Example: a finish for placement "video"
        // with only "rewarded" registered makes get return null, the call throws, and "No receiver
        // for video" is logged.
        try {
            if(admobAd!=null) {
                admobAd.onAdClosed2();
            }
            if(admobVideoAd!=null) {
                admobVideoAd.onAdClosed();
                if (finishState == UnityAds.FinishState.COMPLETED) {
                    admobVideoAd.grantReward();
                }
            }
            receivers.get(zoneId).onUnityAdsFinish(zoneId, finishState);
        } catch (NullPointerException e){
            logMessage("No receiver for " + zoneId);
        }
    }

    @Override
    public void onUnityAdsReady(String s) {

        logMessage("onUnityAdsReady(" + s + ")");

        clearState();

        try {
            receivers.get(s).onUnityAdsReady(s);
        } catch (NullPointerException e){
            logMessage("No receiver for " + s);
        }
    }

    @Override
    public void onUnityAdsStart(String s) {

        logMessage("onUnityAdsStart(" + s + ")");

        clearState();

        try {
            if(admobAd!=null){
                admobAd.onAdOpened2();
            }

            if(admobVideoAd!=null) {
                admobVideoAd.onAdShown();
            }
            receivers.get(s).onUnityAdsStart(s);
        } catch (NullPointerException e){
            Log2.log("No receiver for " + s);
        }
    }

    public static void registerReceiver(String placement, IUnityAdsListener listener){
        if(receivers == null){
            receivers = new HashMap<String, IUnityAdsListener>();
        }
        // put replaces any earlier listener, so two UnityVideoAd loads for one placement leave
        // only the second receiving its callbacks.
        receivers.put(placement, listener);
        logMessage("Registering receiver for " + placement);
    }

    public static void clearState(){
    }

    public static void logMessage(String message)
    {
        Log2.log("UnityAdsAdapter >>> " + message);
    }

}
