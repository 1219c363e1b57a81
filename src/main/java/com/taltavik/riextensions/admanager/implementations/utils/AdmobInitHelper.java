/*
 * Starts the Google Mobile Ads SDK at most once until reset is called, first setting the
 * under-age-of-consent tag from AppGlobals.consentGiven. initCalled is set at once inside the
 * synchronized method, while initialized turns true only in the asynchronous completion callback,
 * so it can lag behind initCalled.
 */
package com.taltavik.riextensions.admanager.implementations.utils;

import android.content.Context;

import app.AppGlobals;
import app.tools.Log2;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.taltavik.riextensions.admanager.implementations.AdmobAd;

public class AdmobInitHelper {

    public static boolean initialized;
    public static boolean initCalled;

    public static void reset(){
        initialized = false;
        initCalled = false;
    }

    public static synchronized void initialize(){
        // Because the method is synchronized, a second concurrent caller waits, then sees
        // initCalled and only logs.
        if(!initCalled) {
            initCalled = true;

            RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration();
            // When consent was given, requests are tagged as not under age; otherwise they are
            // tagged as under age. The configuration is set before initialize so it applies from
            // the first request.
            if(AppGlobals.consentGiven) {
                requestConfiguration = requestConfiguration.toBuilder().setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE).build();
            }
            else {
                requestConfiguration = requestConfiguration.toBuilder().setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE).build();
            }
            MobileAds.setRequestConfiguration(requestConfiguration);

            MobileAds.initialize(((Context) AppGlobals.activity), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    initialized = true;
                    AdmobAd.log("Initialization Complete....");
                }
            });
        }
        else {
            Log2.log("Init Already Called");
        }
    }
}
