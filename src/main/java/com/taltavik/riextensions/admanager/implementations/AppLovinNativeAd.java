/*
 * Loads one AppLovin native ad, builds its views, downloads its image and icon, and hands them to
 * AdManager.listener. loadNativeAd blocks its caller until a callback clears loading. On success
 * it builds the views, starts the download thread and records an impression, and only then
 * releases the wait. The host then calls displayAd to size the views and attach them to
 * AppContext.rootLayout, and setPosition to place the container and the standalone button. showAd,
 * hideAd and removeAd change only the root view, on the UI thread. Clicks on either button open
 * the ad's target and close the ad through AdManager.closeNativeAd.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.NativeAdProvider;
import com.taltavik.riextensions.admanager.promoanims.PromoAnimStore;
import com.taltavik.riextensions.AppContext;
import com.taltavik.riextensions.AppResources;
import com.taltavik.riextensions.utilities.Logger;
import com.taltavik.riextensions.utilities.KeyValueStore;
import com.taltavik.riextensions.utilities.FileUtils;

import java.io.File;
import java.util.List;

import org.json.JSONException;

public class AppLovinNativeAd extends NativeAdProvider {

    /**
     * prepareAssets resolves this folder name through PromoAnimStore.getFolderPath. Each load
     * writes image.png and icon.png to the same paths, replacing the previous files.
     */
    private String assetsFolder = "appLovinNativeAssets";
    private com.applovin.nativeAds.AppLovinNativeAd nativeAd;
    private volatile boolean loading;
    private volatile boolean loadFailed;
    private boolean clicked;
    private File imageFile;
    private File iconFile;
    private RelativeLayout adContainer;
    private RelativeLayout adView;
    private RelativeLayout rootView;
    private VideoView videoView;
    private Button ctaButton;
    /**
     * Screen-sized params, taken once at construction. setPosition applies them to rootView so
     * that the x/y offsets of its children fall within a full-screen parent.
     */
    private final RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(FileUtils.getScreenWidth(), FileUtils.getScreenHeight());
    /**
     * Passed to the listener under the key "AdClass" so it can reach this provider.
     */
    public AppLovinNativeAd selfRef = this;

    static void logMessage(String message) {
        logNativeMessage(message);
    }

    /**
     * Called from the download thread, so the listener runs off the UI thread.
     */
    public void onAdDataLoaded(KeyValueStore assets) {
        if (AdManager.listener != null) {
            logNativeMessage("called native ad listener by applovin");
            AdManager.listener.onNativeAdLoaded(assets);
        }
    }

    /**
     * The ad is closed only when a listener is registered.
     */
    public void onReturnFromAd() {
        logNativeMessage("calling on return from native ads AppLovin ");
        if (AdManager.listener != null) {
            logNativeMessage("on Return from native ads called by AppLovin");
            AdManager.closeNativeAd();
        }
    }

    /**
     * Only hides the root view; it stays attached and showAd can reveal it again.
     */
    @Override
    public void hideAd() {
        FileUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rootView != null && AppContext.rootLayout != null) {
                    rootView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void showAd() {
        FileUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rootView != null && AppContext.rootLayout != null) {
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Detaches the root view from rootLayout. A later displayAd would add it again, because its
     * parent is null by then.
     */
    @Override
    public void removeAd() {
        FileUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rootView != null && AppContext.rootLayout != null) {
                    rootView.removeAllViews();
                    ((RelativeLayout) AppContext.rootLayout).removeView(rootView);
                }
            }
        });
    }

    /**
     * Width and height are truncated to int pixels for the container. Button styling applies only
     * when options carry both buttonWidth and buttonHeight.
     */
    @Override
    public void displayAd(float height, float width, float fontScale, float btnHeight, KeyValueStore options, boolean needButton) {
        logNativeMessage(" Showing ad ");
        final RelativeLayout.LayoutParams mainContainerParams = new RelativeLayout.LayoutParams((int) width, (int) height);
        if (ctaButton != null) {
            if (options.containsKey("buttonFontSize")) {
                ctaButton.setTextSize((int) options.get("buttonFontSize"));
            }
            // Without both dimensions needButton becomes false, so the standalone button is not
            // added below.
            if (options.containsKey("buttonWidth") && options.containsKey("buttonHeight")) {
                float btnW = (float) options.get("buttonWidth");
                float btnH = (float) options.get("buttonHeight");
                final RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int) btnW, (int) btnH);
                ctaButton.setLayoutParams(buttonParams);
                ctaButton.setIncludeFontPadding(false);
                ctaButton.setPadding(0, 0, 0, 0);
                ctaButton.setGravity(Gravity.CENTER);
                float fontScale2 = 1.0F;
                String text = ctaButton.getText().toString();
                ctaButton.setText(text.toUpperCase());
                int textWidth;
                // shrink the horizontal text scale until the label fits the button
                do {
                    Rect textBounds = new Rect();
                    ctaButton.getPaint().getTextBounds(text, 0, text.length(), textBounds);
                    textWidth = textBounds.width();
                    if (textWidth > btnW) {
                        fontScale2 -= 0.1f;
                        ctaButton.setTextScaleX(fontScale2);
                    } else ctaButton.setSingleLine();
                } while (textWidth > btnW);
            } else needButton = false;
            // A ColorDrawable of 0 is fully transparent.
            ctaButton.setBackground(new ColorDrawable(0));
            if (!options.containsKey("buttonFontColor")) {
                // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
                ctaButton.setTextColor(-1);
            } else {
                ctaButton.setTextColor((int) options.get("buttonFontColor"));
            }
        }
        if (adContainer != null) {
            adContainer.setLayoutParams(mainContainerParams);
            // Clearing first means repeated displayAd calls re-add the children rather than
            // duplicate them.
            rootView.removeAllViews();
            if (needButton && ctaButton != null) {
                // The layout's own call-to-action button is detached, so that only the standalone
                // one is shown.
                Button btn = (Button) adContainer.findViewById(AppResources.ResIds.native_ad_call_to_action_app_lovin);
                if (btn != null && btn.getParent() != null) {
                    ((ViewGroup) btn.getParent()).removeView(btn);
                }
                rootView.addView(ctaButton);
            }
            rootView.addView(adContainer);
            // The first attach starts any video; later calls only make the already attached view
            // visible.
            if (rootView.getParent() == null) {
                if (hasVideo) {
                    videoView.start();
                }
                ((RelativeLayout) AppContext.rootLayout).addView(rootView);
            } else {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs buildAdView to have run, since adContainer is used without a null check. The container
     * and the button are placed independently.
     */
    @Override
    public void setPosition(float x, float y, float x2, float y2) {
        adContainer.setX(x);
        adContainer.setY(y);
        if (ctaButton != null) {
            ctaButton.setX(x2);
            ctaButton.setY(y2);
        }
        if (rootView != null) rootView.setLayoutParams(containerParams);
    }

    @Override
    public boolean loadNativeAd(String appKey, String zoneIdentifier) throws JSONException {
        loading = true;
        ((Activity) AppContext.activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only one ad is requested, and the success callback takes the first entry in the
                // list.
                AppLovinSdk.getInstance((Context) AppContext.activity).getNativeAdService().loadNativeAds(1, new AppLovinNativeAdLoadListener() {
                    @Override
                    public void onNativeAdsLoaded(List<com.applovin.nativeAds.AppLovinNativeAd> list) {
                        logMessage("Ad Loaded" + list);
                        nativeAd = list.get(0);
                        // Building the views comes before onAdLoadedCallback clears loading, so
                        // the views exist when loadNativeAd returns. The image and icon may still
                        // be downloading at that point.
                        prepareAssets();
                        onAdLoadedCallback();
                    }

                    @Override
                    public void onNativeAdsFailedToLoad(int errorCode) {
                        logMessage("Ad failed to load with error code = " + errorCode);
                        onAdLoadFailedCallback();
                    }
                });
            }
        });
        // Same unbounded 500 ms polling as the interstitial: only a load or failure callback ends
        // it.
        while (loading) {
            FileUtils.sleep(500);
        }
        return !loadFailed;
    }

    /**
     * The parameter is ignored, and nothing in this class clears the flag again.
     */
    @Override
    public void markClicked(String param) {
        clicked = true;
    }

    @Override
    public boolean isClicked() {
        return clicked;
    }

    @Override
    public void release() {
    }

    private void onAdLoadedCallback() {
        logNativeMessage("AppLovin Native ad loaded");
        loading = false;
        loadFailed = false;
        // The impression is reported as soon as the ad loads, not when displayAd shows it.
        nativeAd.trackImpression(new AppLovinPostbackListener() {
            @Override
            public void onPostbackSuccess(String s) {
                logMessage("POSTBACK SUCCESS CALL HUA");
            }

            @Override
            public void onPostbackFailure(String s, int i) {
                logMessage("POSTBACK FAILURE CALL HUA");
            }
        });
    }

    private void onAdLoadFailedCallback() {
        logNativeMessage("AppLovin Native Ad failed to load");
        loading = false;
        loadFailed = true;
    }

    private void prepareAssets() {
        buildAdView(nativeAd);
        try {
            // Downloads run on a new thread, and the listener is called at the end of that thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    KeyValueStore data = new KeyValueStore();
                    logMessage("Preparing assets to load");
                    String iconUrl = nativeAd.getIconUrl();
                    String imageUrl = nativeAd.getImageUrl();
                    // A missing URL, or a failed download, leaves its key out of the map.
                    if (imageUrl != null) {
                        imageFile = new File(PromoAnimStore.getFolderPath(assetsFolder) + "/image.png");
                        logMessage("Downloading image");
                        if (FileUtils.downloadFile(imageUrl, PromoAnimStore.getFolderPath(assetsFolder) + "/image.png"))
                            data.put("image", imageFile);
                        else logMessage("unable to download ad image");
                    }
                    if (iconUrl != null) {
                        iconFile = new File(PromoAnimStore.getFolderPath(assetsFolder) + "/icon.png");
                        logMessage("Downloading icon");
                        if (FileUtils.downloadFile(iconUrl, PromoAnimStore.getFolderPath(assetsFolder) + "/icon.png"))
                            data.put("icon", iconFile);
                        else logMessage("unable to download ad icon");
                    }
                    // "AdClass" is always added, so the listener is notified even if both
                    // downloads fail.
                    data.put("AdClass", selfRef);
                    onAdDataLoaded(data);
                }
            }).start();
        } catch (Exception e) {
            logNativeMessage("error loading assets ");
            onAdLoadFailedCallback();
        }
    }

    private void buildAdView(final com.applovin.nativeAds.AppLovinNativeAd ad) {
        logNativeMessage("nativeAdContainer " + adContainer);
        final LayoutInflater layoutInflater = LayoutInflater.from((Context) AppContext.activity);
        rootView = new RelativeLayout((Context) AppContext.activity);
        // The inflated layout replaces the RelativeLayout created on the previous line.
        rootView = (RelativeLayout) layoutInflater.inflate(AppResources.ResLayouts.applovin_adview_final, null);
        adContainer = (RelativeLayout) rootView.findViewById(AppResources.ResIds.native_ad_container_applovin);
        logNativeMessage("nativeAdContainer  set" + adContainer);
        logNativeMessage("adView " + adView);
        adView = (RelativeLayout) layoutInflater.inflate(AppResources.ResLayouts.adview_applovin, adContainer, false);
        logNativeMessage("adView set " + adView);
        final TextView titleButton = (TextView) adView.findViewById(AppResources.ResIds.native_ad_title_app_lovin);
        final ImageView imageView = (ImageView) adView.findViewById(AppResources.ResIds.native_ad_image_app_lovin);
        final Button callToActionButton = (Button) adView.findViewById(AppResources.ResIds.native_ad_call_to_action_app_lovin);
        // Video is used only when the ad has a video URL that is already precached. That branch
        // runs on the UI thread: it sets hasVideo, adds a full-size VideoView, keeps the title and
        // button in front of it, and removes the image view.
        if (ad.getVideoUrl() != null && ad.isVideoPrecached()) {
            FileUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hasVideo = true;
                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    videoView = new VideoView((Context) AppContext.activity);
                    videoView.setLayoutParams(params);
                    videoView.setVideoURI(Uri.parse(ad.getVideoUrl()));
                    videoView.setZOrderMediaOverlay(true);
                    titleButton.bringToFront();
                    callToActionButton.bringToFront();
                    adView.addView(videoView);
                    ((ViewGroup) imageView.getParent()).removeView(imageView);
                }
            });
        } else {
            // Without a usable video, the image view loads straight from the ad's image URL.
            hasVideo = false;
            imageView.setImageURI(Uri.parse(ad.getImageUrl()));
        }
        adContainer.addView(adView);
        ctaButton = new Button((Context) AppContext.activity);
        // The inflated button replaces the one created just above it.
        ctaButton = (Button) Button.inflate((Context) AppContext.activity, AppResources.ResLayouts.layout_button, null);
        ctaButton.setBackground(new ColorDrawable(0));
        ctaButton.setText(ad.getCtaText());
        // The font is loaded from the app assets on every build and shared by the title and both
        // buttons.
        final Typeface customFont = Typeface.createFromAsset(((Context) AppContext.activity).getAssets(), "fonts/Berlin_Sans_FB_Demi_Bold.ttf");
        titleButton.setText(ad.getTitle());
        titleButton.setTypeface(customFont);
        callToActionButton.setText(ad.getCtaText());
        callToActionButton.setTypeface(customFont);
        ctaButton.setTypeface(customFont);
        // Both buttons do the same thing: open the ad's click target, then close the ad through
        // onReturnFromAd. Neither one calls markClicked.
        callToActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logMessage("AppLovin Native Ad button clicked");
                ad.launchClickTarget(adContainer.getContext());
                onReturnFromAd();
            }
        });
        ctaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.launchClickTarget(adContainer.getContext());
                onReturnFromAd();
            }
        });
    }

    // Debug Logging Methods
    private static void logNativeMessage(String message) {
        Logger.log("<<AppLovin Native Ad>> " + message);
    }
}
