/*
 * Receives Chartboost SDK callbacks and routes them to the ad objects. Interstitial events go to
 * the ChartboostAd that ChartboostAd.registry holds for the location, falling back to AdManager
 * when none is found. Rewarded-video events set static flags on ChartboostVideoAd or call its
 * shared instance, then notify AdManager. Several handlers wrap this work in try/catch so an
 * exception from an ad object is logged rather than thrown back into the SDK. All four should...
 * hooks return true, so no display or request is ever refused.
 */
package com.taltavik.riextensions.admanager.implementations.utils;

import ads.manager.AdManager;
import app.tools.Log2;

import com.chartboost.sdk.Model.CBError;
import com.taltavik.riextensions.admanager.implementations.ChartboostAd;
import com.taltavik.riextensions.admanager.implementations.ChartboostVideoAd;

public class ChartboostDelegate extends com.chartboost.sdk.ChartboostDelegate {

    public static void logMessage(String msg){ Log2.log("<<ChartboostAd>> " +msg); }

    @Override
    public void didCacheInPlay(String location) {
        logMessage("didCacheInPlay(" + location + ")");
    }

    @Override
    public void didCacheInterstitial(String location) {
        try {
            // The base handler runs before the registered ad is told, as in the other interstitial
            // callbacks.
            super.didCacheInterstitial(location);
            if(ChartboostAd.registry != null){
                // The lookup result is used without a null check. When no ad is registered for the
                // location, the call on c throws, the catch below logs it, and the success message
                // is skipped.
                ChartboostAd c = (ChartboostAd)ChartboostAd.registry.find(location);
                c.onCached();
            }
            logMessage("did cache intersitial1");
        }
        catch(Throwable e){
            logMessage("Exception in caching...");
        }
    }

    @Override
    public void didCacheMoreApps(String location) {
        logMessage("didCacheMoreApps(" + location + ")");
    }

    @Override
    public void didCacheRewardedVideo(String location) {
        logMessage("didCacheRewardedVideo(" + location + ")");
        // Marks a rewarded video as cached through a static flag on ChartboostVideoAd.
        ChartboostVideoAd.cached = true;
    }

    @Override
    public void didClickInterstitial(String location) {
        try {
            super.didClickInterstitial(location);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didClickMoreApps(String location) {
        logMessage("didClickMoreApps(" + location + ")");
    }

    @Override
    public void didClickRewardedVideo(String location) {
        logMessage("didClickRewardedVideo(" + location + ")");
    }

    @Override
    public void didCloseInterstitial(String location) {
        try {
            super.didCloseInterstitial(location);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logMessage("Did close Interstitial for spot = " + location);
    }

    @Override
    public void didCloseRewardedVideo(String location) {
        logMessage("didCloseRewardedVideo(" + location + ")");
        try {
            // The ad object is closed first; AdManager then hears of the dismissal only when a
            // listener is set.
            ChartboostVideoAd.getInstance().onClosed();
            if(AdManager.listener != null){
                AdManager.onInterstitialDismissed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didCompleteRewardedVideo(String location, int reward) {
        logMessage("didCompleteRewardedVideo(" + location + "," + reward + ")");
        try {
            // Completion closes the video and then marks it completed, in that order.
            ChartboostVideoAd.getInstance().onClosed();
            ChartboostVideoAd.getInstance().onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didDismissInterstitial(String location) {
        try {
            super.didDismissInterstitial(location);
            // Looks the ad up twice, once to test and once to use. With no registry, or no ad for
            // the location, the dismissal goes straight to AdManager.
            if(ChartboostAd.registry != null && ChartboostAd.registry.find(location) != null){
                ChartboostAd c = (ChartboostAd)ChartboostAd.registry.find(location);
                c.onDismissed();
            } else {
                AdManager.onInterstitialDismissed();
            }
        }catch(Throwable e){
            logMessage("Exception in didDismissInterstitial...");
        }
        logMessage("Did dismiss Interstitial for spot = " + location);
    }

    @Override
    public void didDismissRewardedVideo(String location) {
        logMessage("didDismissRewardedVideo(" + location + ")");
    }

    @Override
    public void didDisplayInterstitial(String location) {
        try {
            super.didDisplayInterstitial(location);
            // A registered ad handles its own display; otherwise the app listener, if any, is told
            // directly.
            if(ChartboostAd.registry != null && ChartboostAd.registry.find(location) != null){
                ChartboostAd c = (ChartboostAd)ChartboostAd.registry.find(location);
                c.onDisplayed();
            } else if(AdManager.listener != null){
                AdManager.listener.onAdShown();
            }
            logMessage("Did display interstitial for spot = " + location);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didDisplayRewardedVideo(String s) {
        logMessage("didDisplayRewardedVideo(" + s + ")");
        try {
            // displayed is also set in shouldDisplayRewardedVideo, so it becomes true before the
            // video shows.
            ChartboostVideoAd.getInstance().displayed = true;
            if(AdManager.listener != null){
                AdManager.listener.onAdShown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didFailToLoadInPlay(String location, CBError.CBImpressionError error) {
        logMessage("didFailToLoadInPlay(" + location + ")");
    }

    @Override
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        try {
            super.didFailToLoadInterstitial(location,error);
            // A compareTo result of zero means the same enum constant, so only these four errors
            // reach the registered ad and the log. Any other error goes only to the base handler.
            if(error.compareTo(CBError.CBImpressionError.INVALID_LOCATION)==0 || error.compareTo(CBError.CBImpressionError.NO_AD_FOUND)==0 || error.compareTo(CBError.CBImpressionError.ASSETS_DOWNLOAD_FAILURE)==0|| error.compareTo(CBError.CBImpressionError.NETWORK_FAILURE)==0) {
                // location is also checked, so a null location never reaches the lookup.
                if(ChartboostAd.registry!=null && location != null && ChartboostAd.registry.find(location)!=null) {
                    ChartboostAd c = (ChartboostAd) ChartboostAd.registry.find(location);
                    c.onFailedToLoad();
                }
                logMessage("did failed to load interstitials for spot= " + location + " error = " + error.toString());
            }
        } catch (Throwable e) {
            logMessage("Exception in didFailToLoadInterstitial...");
        }
    }

    @Override
    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        logMessage("didFailToLoadRewardedVideo(" + location + "," + error.toString() + ")");
        ChartboostVideoAd.cached = true;
    }

    @Override
    public void didFailToRecordClick(String location, CBError.CBClickError error) {
        logMessage("didFailToRecordClick(" + location + ")");
    }

    @Override
    public boolean shouldDisplayInterstitial(String location) {
        logMessage("shouldDisplayInterstitial(" + location + ")");
        return true;
    }

    @Override
    public boolean shouldDisplayMoreApps(String location) {
        logMessage("shouldDisplayMoreApps(" + location + ")");
        return true;
    }

    @Override
    public boolean shouldDisplayRewardedVideo(String location) {
        logMessage("shouldDisplayRewardedVideo(" + location + ")");
        try {
            ChartboostVideoAd.getInstance().displayed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean shouldRequestInterstitial(String location) {
        logMessage("shouldRequestInterstitial(" + location + ")");
        return true;
    }

    @Override
    public void willDisplayVideo(String location) {
        logMessage("willDisplayVideo(" + location + ")");
        // Static flag, so every ChartboostVideoAd shares it, and nothing in this class clears it.
        ChartboostVideoAd.willDisplay = true;
    }
}
