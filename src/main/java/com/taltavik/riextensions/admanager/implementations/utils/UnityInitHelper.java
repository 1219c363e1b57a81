/*
 * Starts the Unity Ads SDK no more than once per process, using the activity and the "unity_key"
 * entry from the shared AppContext. The flag initStarted blocks repeat starts, while initialized
 * turns true only when the SDK reports that setup finished.
 */
package com.taltavik.riextensions.admanager.implementations.utils;

import android.app.Activity;

import com.taltavik.riextensions.utils.DebugLog;
import com.taltavik.riextensions.AppContext;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class UnityInitHelper {

    public static boolean initStarted = false;
    public static boolean initialized = false;

    /**
     * Synchronized so two threads cannot both see initStarted as false; because the flag is set
     * before the SDK call, every later call just logs.
     */
    public static synchronized void initialize() {

        if (!initStarted) {
            initStarted = true;
            UnityAds.initialize((Activity) AppContext.activity, (String) AppContext.config.get("unity_key"), false, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    initialized = true;
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {

                }

            });

        } else {
            DebugLog.log("Init Already Called");
        }


    }

}
