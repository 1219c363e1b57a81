/*
 * Loads one AdMob banner per instance into a new AdView and sizes it from the spot's BannerSlot.
 * It then places the view in the global banner layout. loadBanner builds the view and its listener
 * on the calling thread and posts the request to the UI thread. It then polls every 500 ms until
 * onLoaded or onFailed clears loading, and returns true on success. showAd, attachToLayout,
 * removeBanner and setPosition then manage where the view sits in AppGlobals.bannerLayout. visible
 * and slot are fields inherited from BannerAd.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.AppGlobals;
import ads.manager.BannerAd;
import app.ads.core.manager.BannerSlot;
import app.tools.Log2;
import app.util.Utility;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.taltavik.riextensions.admanager.implementations.utils.AdmobInitHelper;

public class AdmobBannerAd extends BannerAd {
    /**
     * Set by loadBanner and cleared by markLoaded or markFailed; volatile because the loading
     * thread polls it while listener callbacks write it.
     */
    public volatile boolean loading = false;
    public volatile boolean failed = false;
    public boolean paused = false;
    public boolean hidden = false;
   
    /**
     * A new AdView replaces this on each loadBanner call.
     */
    public AdView bannerView;
    public String spotId;

    @Override
    public boolean isReady() {
        // Reports ready whether or not a banner has loaded; success is reported by the return
        // value of loadBanner instead.
        return true;
    }

    /**
     * Clears loading without setting failed, so the wait in loadBanner ends with true.
     */
    public final void markLoaded(String spot) {
        loading = false;
        failed = false;
    }

    public final void markFailed(String spot) {
        loading = false;
        failed = true;
    }

    @Override
    public void release() {

    }

    @Override
    public void removeBanner() {
        try{
            // Before any load there is no view, so there is nothing to remove.
            if (bannerView == null) {
                return;
            }
            // The view is removed only while attached; the cast assumes bannerLayout is a
            // RelativeLayout, and any exception is only printed.
            if (bannerView.getParent() != null) {
                ((RelativeLayout) AppGlobals.bannerLayout).removeView(bannerView);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean loadBanner(final String spot, String adUnitId) {
        AdmobInitHelper.initialize();
        // visible is reset so that the next showAd adds the view again and registers the banner.
        visible = false;
        spotId = spot;

        loading = true;

        bannerView = new AdView((Activity) AppGlobals.activity);
        // A spot with no slot keeps the default AdSize.BANNER.
        slot = (BannerSlot) BannerAdManager.bannerSlots.get(spot);
        bannerView.setAdUnitId(adUnitId);
        AdSize size = AdSize.BANNER;
        log("Caching With ID = " + adUnitId);
        if (slot != null) {
            // Maps the slot's size type to an AdSize. An unrecognised type keeps BANNER. For
            // example, type "" with width 320 and height 50 yields a custom AdSize(320, 50)
            // through the check below.
            switch (slot.getSizeType()) {
                case "":
                    break;
                case "default":
                    log("Ad Size = Banner");
                    size = AdSize.BANNER;
                    break;
                case "smart":
                    log("Ad Size = Smart Banner");
                    size = AdSize.SMART_BANNER;
                    break;
                case "large":
                    log("Ad Size = Large Banner");
                    size = AdSize.LARGE_BANNER;
                    break;
                case "adaptive":
                    size = getAdaptiveSize(slot.width);
                    log("Ad Size = ADAPTIVE " + size);
                    break;
            }
            // An empty size type means a custom size taken from the slot's width and height.
            if (slot.getSizeType().equals("")) {
                size = new AdSize(slot.width, slot.height);
                log("Ad Size = CUSTOM " + size);
            }
        }
        bannerView.setAdSize(size);

        // The listener is set before the load is posted, so no callback can be missed.
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                onLoaded(AdmobBannerAd.this, spot);
                logMessage("..........onAdLoaded.....................");
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
               logMessage("..........onAdClicked.....................");
            }

            @Override
            public void onAdClosed() {
                // Only visible is cleared, so the next showAd adds and registers the banner again.
                visible = false;
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failure ends the wait in loadBanner, which then returns false.
                onFailed(AdmobBannerAd.this, spot);
               logMessage("..........onAdFailedToLoad....................." + errorCode + " for spot " + spot);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
               logMessage("..........onAdOpened.....................");
            }
        });
        // The request is built and the load started on the UI thread, with the same test device
        // list as the interstitial ads.
        Utility.runOnUiThread2(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder()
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

                        .build();
                getBannerView(AdmobBannerAd.this).loadAd(adRequest);
            }
        });
        // Blocks until the ad listener reports the load result.
        while (loading) {
            // There is no timeout: the loop ends only after a listener callback marks the load as
            // loaded or failed.
            Utility.sleep(500);
        }
        return !failed;
    }

    @Override
    public void attachToLayout() {
        try {
            // Detaches the view from any current parent first. The check below therefore returns
            // only for a null view, and the view is then added to bannerLayout. Exceptions are
            // only printed.
            if(bannerView != null) {
                if (bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
            }
            if (bannerView == null || bannerView.getParent() != null) {
                return;
            }

            if (bannerView.getParent() == null) {
                ((RelativeLayout) AppGlobals.bannerLayout).addView(bannerView);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }

    public final AdSize getAdaptiveSize(int width) {
        // A width of -1 means the full screen width.
        AdSize adSize = null;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)AppGlobals.activity).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // For width -1, the screen's pixel width is converted to dp; a 1080-pixel screen at
        // density 2.75 gives adWidth 392. Any other width is passed through unchanged as dp.
        int pwidth = width;
        if (width == -1) {
            pwidth = displayMetrics.widthPixels;
        }

        int adWidth=width;

        if (width == -1) {
            adWidth=(int) (pwidth / displayMetrics.density);

        }
        // Get adaptive ad size and return for setting on the ad view.
        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize((Context) AppGlobals.activity, adWidth);
        return adSize;
    }
    @Override
    public void showAd(final String spot) {
       // Adds and registers the view only on the first show after a load or close; repeat calls
       // while visible only keep visible true.
       if(!visible) {
           if (bannerView.getParent() == null) {
               ((RelativeLayout) AppGlobals.bannerLayout).addView(bannerView);
           }
           BannerAdManager.register(this);
        }
        visible = true;
    }

    public static void onLoaded(AdmobBannerAd ad, String spot) {
        ad.markLoaded(spot);
    }

    public static void onFailed(AdmobBannerAd ad, String spot) {
        ad.markFailed(spot);
    }

    public static void logMessage(String message) {
        log(message);

    }
    public static void log(String message) {
        Log2.log("<<AdMobBannerAd>>" + message);
    }

    public static AdView getBannerView(AdmobBannerAd ad) {
        return ad.bannerView;
    }

    @Override
    public void setPosition(final float x, final float y) {
        // Both coordinates are set on the UI thread, on whatever AdView the instance holds when
        // the posted task runs.
        Utility.runOnUiThread2(new Runnable() {
            @Override
            public void run() {
                getBannerView(AdmobBannerAd.this).setX(x);
                getBannerView(AdmobBannerAd.this).setY(y);
            }
        });

    }
}
