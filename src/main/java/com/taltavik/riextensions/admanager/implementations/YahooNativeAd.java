/*
 * Fetches one native ad through the Flurry library and turns its assets into an Android view tree
 * that can be attached to, positioned in and removed from `AppContext.rootLayout`. `loadAd` is
 * called off the UI thread. It posts ad creation and the fetch to the UI thread, then polls every
 * 500 ms until the listener's `onFetched` or `onError` callback clears `loading`. A successful
 * fetch builds the views in `buildAdView` before the wait ends, and hands this instance to
 * `AdManager.adListener` on a separate thread. `displayAd`, `setPosition` and `hideAd` then work
 * on the containers that were built, so they expect a successful load first.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.NativeAdProvider;
import com.taltavik.riextensions.AppContext;
import com.taltavik.riextensions.AppResources;
import com.taltavik.riextensions.utilities.Logger;
import com.taltavik.riextensions.utilities.ParamBag;
import com.taltavik.riextensions.utilities.AppUtils;

public class YahooNativeAd extends NativeAdProvider {

    private RelativeLayout adView;
    private RelativeLayout adContainer;
    private FlurryAdNative nativeAd;
    /**
     * Static, so it is shared by every instance: `init` and each successful fetch reset it, and
     * each ad click sets it.
     */
    private static boolean adClicked;
    private FlurryAdNativeListener nativeListener;
    /**
     * Sized to the full screen when the object is created, and reapplied to the outer container by
     * `setPosition`.
     */
    private final RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(AppUtils.screenWidth(), AppUtils.screenHeight());
    /**
     * Volatile because the listener writes these flags on the UI thread while the thread blocked
     * in `loadAd` reads them.
     */
    private volatile boolean loading, loadFailed;
    /**
     * Lets the anonymous `Runnable` in `onNativeAdFetched` pass this provider, since `this` inside
     * it would mean the `Runnable`.
     */
    private final YahooNativeAd adInstance = this;

    public static void init() {
        logMessage("Yahoo Naitve ad init");

        adClicked = false;
    }

    private static void logMessage(String message) {
        Logger.log("<<YahooNativeAd>> " + message);
    }

    @Override
    public boolean loadAd(final String placement, final String adUnitId) {
        // Set before posting, so the wait loop below cannot finish before the UI-thread task has
        // started the fetch.
        loading = true;
        ((Activity) AppContext.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeAd = new FlurryAdNative((Context) AppContext.context, adUnitId);

                nativeListener = new FlurryAdNativeListener() {

                    @Override
                    public void onFetched(FlurryAdNative flurryAdNative) {
                        // The view is built inside `onNativeAdFetched` before `markLoaded` clears
                        // `loading`, so a true result from `loadAd` means the containers already
                        // exist.
                        adClicked = false;
                        onNativeAdFetched(flurryAdNative);
                        markLoaded();
                    }

                    @Override
                    public void onShowFullscreen(FlurryAdNative flurryAdNative) {

                    }

                    @Override
                    public void onCloseFullscreen(FlurryAdNative flurryAdNative) {

                    }

                    @Override
                    public void onAppExit(FlurryAdNative flurryAdNative) {

                    }

                    @Override
                    public void onClicked(FlurryAdNative flurryAdNative) {
                        // Clicks are reported by the library for the view registered with
                        // `setTrackingView`, and are then forwarded to `AdManager` through
                        // `onAdClicked`.
                        adClicked = true;
                        onAdClicked();
                    }

                    @Override
                    public void onImpressionLogged(FlurryAdNative flurryAdNative) {

                    }

                    @Override
                    public void onExpanded(FlurryAdNative flurryAdNative) {

                    }

                    @Override
                    public void onCollapsed(FlurryAdNative flurryAdNative) {

                    }

                    @Override
                    public void onError(FlurryAdNative flurryAdNative, FlurryAdErrorType flurryAdErrorType, int i) {
                        markFailed();
                        logMessage("Ad failed to load error : " + flurryAdErrorType + " i = " + i);
                    }
                };

                nativeAd.setListener(nativeListener);

                nativeAd.fetchAd();
            }
        });
        // Block until the fetch started on the UI thread reports success or failure
        while (loading) {
            AppUtils.sleep(500);
        }
        // There is no timeout, so this line is reached only after `markLoaded` or `markFailed` has
        // run; the result is true only if the last callback was `onFetched`.
        return !loadFailed;
    }

    /**
     * Both setters clear `loading` so that the loop in `loadAd` ends, and `loadFailed` tells the
     * two outcomes apart.
     */
    private void markLoaded() {
        loading = false;
        loadFailed = false;
    }

    private void markFailed() {
        loading = false;
        loadFailed = true;
    }

    @Override
    public void showAd(String placement) {

    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void release() {

    }

    /**
     * When no listener is set, the loaded notification is dropped with no error.
     */
    public void notifyAdLoaded(ParamBag paramBag) {
        if (AdManager.adListener != null) {
            logMessage("called native ad listener by Yahoo");
            AdManager.adListener.notifyAdLoaded(paramBag);
        }
    }

    /**
     * Gated on `adListener` being set, but the call that follows goes through
     * `AdManager.notifyNativeReturn` rather than the listener itself.
     */
    public void onAdClicked() {
        logMessage("calling on return from native ads Yahoo ");
        if (AdManager.adListener != null) {
            logMessage("on Return from native ads called by Yahoo");
            AdManager.notifyNativeReturn();
        }
    }

    @Override
    public void hideAd() {
        // Runs on the UI thread because it changes the view hierarchy. It does nothing if no ad
        // was built or there is no root layout, and `displayAd` can later re-add the same
        // containers.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adContainer != null && AppContext.rootLayout != null) {
                    adContainer.removeAllViews();
                    ((RelativeLayout) AppContext.rootLayout).removeView(adContainer);
                }
            }
        });
    }

    private RelativeLayout nativeAdContainer;

    @Override
    public void displayAd(float x, float y, float width, float height) {
        logMessage("<< Native Ad >> Showing ad for Yahoo");

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (y), (int) (x));
        if (nativeAdContainer != null) {
            nativeAdContainer.setLayoutParams(layoutParams);
            adContainer.removeAllViews();
            adContainer.addView(nativeAdContainer);
            if (!adContainer.isShown()) {
                ((RelativeLayout) AppContext.rootLayout).addView(adContainer);
            }
        }
    }

    @Override
    public void setPosition(float x, float y) {
        nativeAdContainer.setX(x);
        nativeAdContainer.setY(y);
        if (adContainer != null){
            adContainer.setLayoutParams(adLayoutParams);
        }
    }

    /**
     * The view is built on the callback's thread, while the loaded notification runs on a new
     * thread so this callback returns without waiting for the listener.
     */
    public void onNativeAdFetched(FlurryAdNative flurryAdNative) {
        buildAdView(flurryAdNative);
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ParamBag bag = new ParamBag();
                    bag.put("AdClass", adInstance);
                    notifyAdLoaded(bag);
                }
            }).start();
        } catch (Exception e) {
            logMessage("error loading assets ");
            markFailed();
        }
    }

    /**
     * Inflates the outer layout, finds the inner container inside it, and fills a second inflated
     * layout with whichever assets the ad supplies. Views whose asset is missing keep their layout
     * defaults.
     */
    private void buildAdView(FlurryAdNative flurryAdNative) {

        LayoutInflater mInflater = LayoutInflater.from((Context) AppContext.context);
        adContainer = new RelativeLayout((Context) AppContext.context);
        adContainer = (RelativeLayout) mInflater.inflate(AppResources.LayoutRes.yahoo_adview_final, null);
        nativeAdContainer = (RelativeLayout) adContainer.findViewById(AppResources.IdRes.native_ad_container2);


        // With `attachToRoot` false, `inflate` returns the inflated root itself, with layout
        // params taken from `nativeAdContainer`; it is added on the next line.
        adView = (RelativeLayout) mInflater.inflate(AppResources.LayoutRes.adview_yahoo, nativeAdContainer, false);

        nativeAdContainer.addView(adView);

        TextView mNativeAdTitle = (TextView) adView.findViewById(AppResources.IdRes.native_ad_title2);
        ImageView mNativeAdMedia = (ImageView) adView.findViewById(AppResources.IdRes.native_ad_image2);
        Button callToActionButton = (Button) adView.findViewById(AppResources.IdRes.native_ad_call_to_action2);
        ImageView NativeAdIcon = (ImageView) adView.findViewById(AppResources.IdRes.star_burst_icon);
        TextView advertiserName = (TextView) adView.findViewById(AppResources.IdRes.advertiser_name);
        TextView adText = (TextView) adView.findViewById(AppResources.IdRes.ad_text);

        // No app-install assets means a content ad
        if (flurryAdNative.getAsset("appCategory") == null && flurryAdNative.getAsset("appRating") == null && flurryAdNative.getAsset("secRatingImg") == null && flurryAdNative.getAsset("showRating") == null) {
            callToActionButton.setText(AppResources.StringRes.cta_content);
        } else {
            callToActionButton.setText(AppResources.StringRes.cta_install);
        }
        // The summary replaces the call-to-action label only when it is at most 15 characters
        // long. A 12-character summary overwrites the install or content label set above, while a
        // 20-character one leaves that label in place.
        if (flurryAdNative.getAsset("summary") != null && flurryAdNative.getAsset("summary").getValue().length() <= 15) {
            flurryAdNative.getAsset("summary").loadAssetIntoView(callToActionButton);
            logMessage("Call to action " + flurryAdNative.getAsset("summary"));
        }
        if (flurryAdNative.getAsset("headline") != null) {
            flurryAdNative.getAsset("headline").loadAssetIntoView(mNativeAdTitle);
            logMessage("Headline = " + flurryAdNative.getAsset("headline"));

        }
        if (flurryAdNative.getAsset("secHqImage") != null) {
            flurryAdNative.getAsset("secHqImage").loadAssetIntoView(mNativeAdMedia);
            logMessage("Drawable type =  " + flurryAdNative.getAsset("secHqImage").getType());
        }
        if (flurryAdNative.getAsset("secHqBrandingLogo") != null) {
            flurryAdNative.getAsset("secHqBrandingLogo").loadAssetIntoView(NativeAdIcon);
            logMessage("Drawable type =  " + flurryAdNative.getAsset("secHqBrandingLogo").getType());
        }
        if (flurryAdNative.getAsset("source") != null) {
            flurryAdNative.getAsset("source").loadAssetIntoView(advertiserName);
            logMessage("Advertiser name =  " + flurryAdNative.getAsset("source").getType());
        }
        // The font is loaded from the app's assets on every build and applied to the title,
        // button, advertiser name and ad text.
        AssetManager am = ((Context) AppContext.context).getAssets();
        Typeface bf = Typeface.createFromAsset(am, "fonts/Berlin_Sans_FB_Demi_Bold.ttf");
        mNativeAdTitle.setTypeface(bf);
        callToActionButton.setTypeface(bf);
        advertiserName.setTypeface(bf);
        adText.setTypeface(bf);
        // Registers `adView` with the library so it can track impressions and clicks on that view;
        // those clicks drive `onClicked`.
        flurryAdNative.setTrackingView(adView);
        NativeAdIcon.setClickable(true);
        // The branding icon and the ad text both open the same fixed information page instead of
        // counting as an ad click.
        NativeAdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("Yahoo ad icon Clicked !!!! ");
                AppUtils.openUrl("http://info.yahoo.com/privacy/us/yahoo/relevantads.html");

            }
        });
        adText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("Yahoo ad icon Clicked !!!! ");
                AppUtils.openUrl("http://info.yahoo.com/privacy/us/yahoo/relevantads.html");

            }
        });
    }
}
