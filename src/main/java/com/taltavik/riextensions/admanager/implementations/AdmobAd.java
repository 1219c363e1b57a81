/*
 * Loads and shows full-screen interstitial ads for three spots, start, middle and end. One
 * InterstitialAd per spot and one AdRequest are kept in static fields and shared by every
 * instance. loadAd2 marks the instance as loading and posts the actual load to the UI thread. It
 * then polls every 500 ms on the calling thread until a listener callback clears loading, and the
 * failed flag decides its result. SDK callbacks reach the instance through setAdListener, which
 * routes them to onAdLoaded2, onAdFailed, onAdOpened2 and onAdClosed2. reset clears the shared
 * state so the next load rebuilds the request and the ad objects.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.AppGlobals;
import ads.manager.Ad;
import ads.manager.AdListener2;
import ads.manager.AdManager;
import app.tools.Log2;
import app.util.Utility;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.taltavik.riextensions.admanager.implementations.utils.AdmobInitHelper;

public class AdmobAd extends Ad {
    /**
     * Shared by every AdmobAd instance, like middleAd and endAd; created on first use by loadAd2
     * and set back to null by reset.
     */
    public static InterstitialAd startAd = null;
    public static InterstitialAd middleAd = null;
    public static InterstitialAd endAd = null;
    /**
     * Built only while initialized is false, then reused for every later load until reset.
     */
    public static AdRequest adRequest = null;
    /**
     * Set at the start of loadAd2 and cleared by onAdLoaded2, onAdFailed or dispose; volatile
     * because the loading thread polls it while callbacks on another thread write it.
     */
    public volatile boolean loading = false;
    /**
     * Read by loadAd2 once loading clears, to choose between returning true and false.
     */
    public volatile boolean failed = false;
    /**
     * Set by onAdOpened2 and cleared at the start of showAd, so isReady reports true only once the
     * SDK has opened the ad being shown.
     */
    public boolean shown = false;
    /**
     * Once set by dispose, reloadIfNeeded stops forwarding dismissals to the manager.
     */
    public boolean destroyed = false;
    public String spotId="";

    @Override
    public void dispose() {
        // Setting failed and clearing loading lets a loadAd2 still polling on another thread leave
        // its loop and return false.
        destroyed = true;
        loading = false;
        failed = true;
    }

    @Override
    public boolean isReady() {
        Utility.getAppPrefs(AppGlobals.testMode);
        return shown;
    }

    public void onAdShown()
    {
        // The listener is read once into a local so that the null check and the call use the same
        // reference.
        AdListener2 listener2 = AdManager.listener;
        if(listener2 != null)
            listener2.onInterstitialShown();
    }

    public void onAdClosed2(){
        // A closed ad is passed on to the manager through reloadIfNeeded, which checks whether
        // this instance is still in use.
        reloadIfNeeded();
    }
    public void onAdFailed()
    {
        Log2.log("Admob ad failed to load");
        loading=false;
        failed = true;
    }
    public void onAdLoaded2()
    {
        Log2.log("Admob ad loaded");
        loading=false;
        failed = false;
    }
    public void onAdOpened2()
    {
        // shown is set before the listener is told, so isReady already returns true if the
        // listener queries it.
        shown = true;
        onAdShown();
    }
    @Override
    public boolean loadAd2(final String spot, final String adUnitId) {
        loading = true;
        // Fails early when the config has no entry for the spot; spot "start", for example, needs
        // a value under the key "admob_start".
        if(AppGlobals.configParams.get("admob_"+spot) == null) {
            Log2.log("admob spot id not found");
            return false;
        }
        spotId = spot;
        AdmobInitHelper.initialize();
        // Only the first call after startup or reset builds the extras and the shared request.
        // Later changes to allowMatureAds or consentGiven therefore take effect only after reset.
        if (!initialized) {
         extras = new Bundle();
            if(!AppGlobals.allowMatureAds) {
                // The "max_ad_content_rating" extra with value "G" limits the content rating of
                // the ads served.
                extras.putString("max_ad_content_rating", "G");
            }
            if(!AdManager.consentGiven) {
                // The "npa" extra with value "1" asks for non-personalized ads while consent has
                // not been given.
                extras.putString("npa", "1");
            }
            // Requests from the listed test devices get test ads; the extras bundle is attached
            // for the AdMob adapter.
            adRequest = new AdRequest.Builder()
                    .addTestDevice("05E370B108FDFB6C7E761F8F19B9677A")
                    .addTestDevice("62ACCA28BBB385D0044F126F033BE4A8")
                    .addTestDevice("5ABBBDB7DAB706D2E02FE242F43622CB")
                    .addTestDevice("AE1DD55D65B59748876AC875D1E6C1C1")
                    .addTestDevice("AAA581EB995836C16346DC2E15EA7465")
                    .addTestDevice("A734CD1CEC878CB39D3327487AD6FCC2")
                    .addTestDevice("8352795687DB470CA4368842853EF5BD")
                    .addTestDevice("CE6D346212730662217F168EDFF14562")
                    .addTestDevice("1336DDC9DFBF6205AD0704B5F060FC40")
                    .addTestDevice("BB4281875438FB74D4694A1B9868D694")
                    .addTestDevice("57C3E7F4EA7D6E19E0E4521A79A9A62F")
                    .addTestDevice("CD4A8661B8C0C8CFDC8A4FE83D84A208")
                    .addTestDevice("876BB69B1A4D04AE9733BCF5B44E2B19")
                    .addTestDevice("A3D927AF9B20F7578A992BBD5DF81B76")
                    .addTestDevice("686296EB430E0ADC409A6C4F636A57BC")
                    .addTestDevice("3D32B35479D12534CB23083F68A22F38")
                    .addTestDevice("272053B80C4B8FFDA8A4748DCF5B1860")
                    .addTestDevice("9209F8E42E60B7EBD4E360E8ABAEC603")
                    .addTestDevice("CDAC23EA7BED93BBF8299CBB21F9CD48")
                    .addTestDevice("64BF92B4B2FE2A914319755F4965DC6F")
                    .addTestDevice("DA0BA263BC2385AE2BE2B30F7E223530")
                    .addTestDevice("1336DDC9DFBF6205AD0704B5F060FC40")
                    .addTestDevice("6B12B09E8FF7154FE5A7C811D6EAD0B2")

                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            initialized = true;
        }
        log("Admob initialization status " +AdmobInitHelper.initialized);

        // Creates the spot's shared ad on first use, with the global activity as context; a spot
        // containing none of the three words creates nothing here.
        if (spot.contains("start")) {
            if(startAd == null) {
                startAd = new InterstitialAd((Context) AppGlobals.activity);
            }
        } else if (spot.contains("middle")) {
            if(middleAd == null) {
                middleAd = new InterstitialAd((Context) AppGlobals.activity);
            }

        } else if (spot.contains("end")) {
            if(endAd == null) {
                endAd = new InterstitialAd((Context) AppGlobals.activity);
            }

        }


       ((Activity) AppGlobals.activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception inside the posted load is turned into onAdFailed, so the polling
                // loop below still ends.
                try {
                    if (spot.equals("start")) {

                        // With no request or no ad object, the load fails at once instead of
                        // waiting for a callback.
                        if (getAdRequest() == null || getStartAd() == null) {
                            log("Unable To load Ad " + getAdRequest() + " start " + getStartAd());
                            onAdFailed();
                        }else {
                            // An ad already loaded or loading from an earlier call is not
                            // reloaded. The listener is rebound to this instance instead. A loaded
                            // ad completes at once through onAdLoaded2, while a loading one
                            // completes when its own callback fires.
                            if (getStartAd().isLoaded() || getStartAd().isLoading()) {
                                log("start already loaded or loading" + adUnitId + " isLoading " + getStartAd().isLoading() + " isLoaded " + getStartAd().isLoaded());
                                attachListener(AdmobAd.this, getStartAd());
                                if (getStartAd().isLoaded()) onAdLoaded2();
                            } else {
                                // The unit id is set only when it is unset or differs.
                                if (getStartAd().getAdUnitId() == null || !getStartAd().getAdUnitId().equals(adUnitId)) {
                                    getStartAd().setAdUnitId(adUnitId);
                                }
                                // The listener is attached before loadAd so that the result
                                // callback reaches this instance.
                                attachListener(AdmobAd.this, getStartAd());
                                getStartAd().loadAd(getAdRequest());
                            }
                        }

                    } else if (spot.equals("middle")) {
                        // Same steps as for start, applied to middleAd.
                        if (getAdRequest() == null || getMiddleAd() == null) {
                            log("Unable To load Ad " + getAdRequest() + " middle " + getMiddleAd());
                            onAdFailed();
                        }else {
                            if (getMiddleAd().isLoaded() || getMiddleAd().isLoading()) {
                                log("Middle already loaded or loading" + adUnitId + " isLoading " + getMiddleAd().isLoading() + " isLoaded " + getMiddleAd().isLoaded());
                                attachListener(AdmobAd.this, getMiddleAd());
                                if (getMiddleAd().isLoaded()) onAdLoaded2();
                            } else {
                                if (getMiddleAd().getAdUnitId() == null || !getMiddleAd().getAdUnitId().equals(adUnitId)) {
                                    getMiddleAd().setAdUnitId(adUnitId);
                                }
                                attachListener(AdmobAd.this, getMiddleAd());
                             getMiddleAd().loadAd(getAdRequest());
                            }
                        }

                    } else if (spot.equals("end")) {
                        // Same steps as for start, applied to endAd.
                        if (getAdRequest() == null || getEndAd() == null) {
                            log("Unable To load Ad " + getAdRequest() + " end " + getEndAd());
                            onAdFailed();
                        }else {
                            if (getEndAd().isLoaded() || getEndAd().isLoading()) {
                                log("End already loaded or loading" + adUnitId + " isLoading " + getEndAd().isLoading() + " isLoaded " + getEndAd().isLoaded());
                                attachListener(AdmobAd.this, getEndAd());
                                if (getEndAd().isLoaded()) onAdLoaded2();
                            } else {
                                if (getEndAd().getAdUnitId() == null || !getEndAd().getAdUnitId().equals(adUnitId)) {
                                    getEndAd().setAdUnitId(adUnitId);
                                }
                                attachListener(AdmobAd.this, getEndAd());
                                getEndAd().loadAd(getAdRequest());
                            }
                        }

                    }
                }catch (Exception e){
                    onAdFailed();
                }
            }
        });

        // Blocks until the ad listener reports the load result.
        while (loading) {
            // There is no timeout: the loop ends only after onAdLoaded2, onAdFailed or dispose
            // clears loading.
            Utility.sleep(500);
        }

        if (failed) {
            log("Returning false " + spot);
            return false;
        } else {
            log("Returning True " + spot);
            return true;
        }
    }

    /**
     * Replaces any listener on the ad with one bound to this instance. The ad objects are shared,
     * so the last instance to attach receives every later callback for that spot. A null ad is
     * ignored.
     */
    public final void setAdListener(final InterstitialAd ad) {

        if(ad == null)
            return;
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int error) {
                    super.onAdFailedToLoad(error);
                    log("onAdFailedToLoad"+getSpotId(AdmobAd.this));
                    onAdFailed();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    log("onAdClosed called"+getSpotId(AdmobAd.this));
                    onAdClosed2();

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    log("onAdLoaded"+getSpotId(AdmobAd.this));
                    onAdLoaded2();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    log("onAdOpened"+getSpotId(AdmobAd.this));

                    onAdOpened2();
                }
            });

    }

    @Override
    public void showAd(String spot) {
        // Clearing shown first keeps isReady false until onAdOpened2 fires for this showing. The
        // spot's shared ad must already exist from loadAd2, and spot names other than the three
        // show nothing.
        shown = false;
        switch (spot){
            case "start":
                log("interstitial mediation network: " + AdmobAd.startAd.getMediationAdapterClassName()+"_spot_"+spotId);
                startAd.show();
                break;
            case "middle":
                log("interstitial mediation network: " + AdmobAd.middleAd.getMediationAdapterClassName()+"_spot_"+spotId);
                middleAd.show();
                break;
            case "end":
                log("interstitial mediation network: " + AdmobAd.endAd.getMediationAdapterClassName()+"_spot_"+spotId);
                endAd.show();
                break;
        }
    }
    public void reloadIfNeeded()
    {
        // Dismissal reaches the manager only while this instance is not disposed and a listener is
        // registered.
        if(!destroyed && AdManager.listener != null){
            AdManager.onInterstitialDismissed();
        }
    }
    public static String getSpotId(AdmobAd ad){
        return ad.spotId;
    }

    public static void log(String message) {
       Log2.log("AdmobAd>> " + message);
    }

    /**
     * True once extras and adRequest have been built; reset clears it so that loadAd2 builds them
     * again.
     */
    public static boolean initialized = false;
    public static Bundle extras;

    public static void attachListener(AdmobAd ad, InterstitialAd interstitialAd) {
        ad.setAdListener(interstitialAd);
    }
    /**
     * adRequest itself is left in place, but clearing initialized makes the next loadAd2 replace
     * it along with the ad objects.
     */
    public static void reset(){
        Log2.log("admob init");
        initialized = false;
        startAd = null;
        middleAd = null;
        endAd = null;
    }

    public static AdRequest getAdRequest() {
        return adRequest;
    }


    public static InterstitialAd getStartAd() {
        return startAd;
    }

    public static InterstitialAd getMiddleAd() {
        return middleAd;
    }

    public static InterstitialAd getEndAd() {
        return endAd;
    }
}
