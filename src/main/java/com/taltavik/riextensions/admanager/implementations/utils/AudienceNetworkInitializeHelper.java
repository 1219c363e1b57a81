/*
 * Starts the Audience Network SDK with the app's activity as its Context unless the SDK reports
 * itself already initialized; a fresh listener instance receives the result only to log it.
 * isInitialized asks the SDK directly each time, and reset holds no state to clear.
 */
package com.taltavik.riextensions.admanager.implementations.utils;

import android.content.Context;

import app.AppGlobals;
import app.tools.Log2;

import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInitializeHelper implements AudienceNetworkAds.InitListener {
    public static void reset(){
    }
      public static synchronized void  initialize2(){
        if (!AudienceNetworkAds.isInitialized( ((Context)AppGlobals.activity))) {
            AudienceNetworkAds
                    .buildInitSettings(((Context) AppGlobals.activity))
                    .withInitListener(new AudienceNetworkInitializeHelper())
                    .initialize();
        }else {
            Log2.log("<<FacebookAd>>  AudienceNetwork already initialized");
        }
    }

    public static boolean isInitialized(){
        return AudienceNetworkAds.isInitialized(((Context) AppGlobals.activity));
    }
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Log2.log("<<FacebookAd>> Audience Network Initialization Result " + result.isSuccess());
    }
}
