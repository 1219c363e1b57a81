/*
 * Keeps all ad state in static fields and connects three steps: it builds per-spot waterfalls of
 * AdSlot entries from AppGlobals.serverConfig (or from AppGlobals.configParams), loads ads by
 * trying each slot in order with a per-slot timeout, and shows an ad stored in cachedAds under its
 * spot on the UI thread. The load path runs on worker threads: downloadAdFromWaterfall calls
 * downloadAdForSlot, which starts a CacheThread that runs loadAdInstance. The show path (show,
 * showAdOnMainThread, showCachedAd) marks a show state that blocks further downloads until a
 * dismiss, cancel or setNativeState callback clears it. initSettings must run first because it
 * creates the maps, then initAds creates the executor and registers the network classes.
 */
package ads.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import app.AppGlobals;

import app.tools.Log2;
import app.util.ParamMap;
import app.util.Prefs;
import app.util.Utility;

import com.chartboost.sdk.Chartboost;
import com.taltavik.riextensions.admanager.implementations.AdmobAd;
import com.taltavik.riextensions.admanager.implementations.AdmobBannerAd;
import com.taltavik.riextensions.admanager.implementations.AdmobNativeAd;
import com.taltavik.riextensions.admanager.implementations.AdmobVideoAd;
import com.taltavik.riextensions.admanager.implementations.BannerAdManager;
import com.taltavik.riextensions.admanager.implementations.ChartboostAd;
import com.taltavik.riextensions.admanager.implementations.ChartboostVideoAd;
import com.taltavik.riextensions.admanager.implementations.FacebookAd;
import com.taltavik.riextensions.admanager.implementations.FacebookNativeAd;
import com.taltavik.riextensions.admanager.implementations.FacebookVideoAd;
import com.taltavik.riextensions.admanager.implementations.ServerSideNativeAd;
import com.taltavik.riextensions.admanager.implementations.ServersideAd;
import com.taltavik.riextensions.admanager.implementations.UnityAd;
import com.taltavik.riextensions.admanager.implementations.UnityVideoAd;
import com.taltavik.riextensions.admanager.implementations.utils.AdmobInitHelper;
import com.taltavik.riextensions.admanager.implementations.utils.AudienceNetworkInitializeHelper;
import com.unity3d.ads.metadata.MetaData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    /**
     * Minimum gap between interstitials, compared in show() against whole elapsed seconds. For
     * example, lastInterstitialTime 100000 ms and now 159999 ms gives 59 s, which is under 60, so
     * the show is cancelled.
     */
    public static int interstitialIntervalSeconds = 60;
    /**
     * Only when true does load() skip a spot that already holds an ad or an error string;
     * initSettings sets it to false.
     */
    public static volatile boolean cacheEnabled;
    public static boolean interstitialDisabled;
    public static AdListener2 listener;
    /**
     * Each spot maps to either a ready Ad or a String error marker, and the two are told apart by
     * instanceof in hasCachedAd, hasCachedError and show().
     */
    public static ParamMap cachedAds;
    /**
     * Maps a spot key to an AdSlot array in priority order; downloadAdFromWaterfall walks it from
     * index 0.
     */
    public static ParamMap waterfalls;
    public static AdSlot[] videoSlots;
    public static AdSlot[] nativeSlots;
    public static AdSlot[] bannerSlots;
    /**
     * Maps a slot name to an implementation Class; loadAdInstance builds instances with
     * newInstance(), so each class needs an accessible no-argument constructor.
     */
    public static ParamMap adClasses;
    /**
     * Epoch milliseconds of the last counted interstitial or video. It starts at 0, so the first
     * interval check always passes.
     */
    public static long lastInterstitialTime;
    public static AdType currentAdType;
    /**
     * While this is showing, downloadAdForSlot waits for every non-native spot, so it must go back
     * to notshowing through a dismiss or cancel callback.
     */
    public static ShowState interstitialState;
    public static ShowState nativeState;
    /**
     * Read by registerAdClasses, so applyConsent only changes which Facebook classes are
     * registered if registerAdClasses runs after it.
     */
    public static boolean consentGiven = true;
    /**
     * Created in initAds; until then showCachedAd's submit fails inside its own try and the ad is
     * still shown.
     */
    public static ExecutorService executor;

    /**
     * Can block for up to about 15 seconds while it waits for the server config.
     */
    public static void refreshWaterfall() throws JSONException {
        loadWaterfallFromServer();
    }

    public static ParamMap getCachedAds() {
        return cachedAds;
    }

    public static AdSlot[] getVideoSlots() {
        return videoSlots;
    }

    public static AdSlot[] getNativeSlots() {
        return nativeSlots;
    }

    public static AdSlot[] getBannerSlots() {
        return bannerSlots;
    }

    public static ParamMap getWaterfalls() {
        return waterfalls;
    }

    public static void pauseAds() {
        onPauseAds();

    }

    /**
     * The flag is persisted under the same preference key that initSettings reads, so it survives
     * a restart.
     */
    public static void disableInterstitialAds() {
        Log2.log(" Interstitial Ads disabled ");
        Prefs.put("DisableAdsRIExtension", "true");
        interstitialDisabled = true;
    }

    public static void enableInterstitialAds() {
        Log2.log(" Interstitial Ads enabled ");
        Prefs.put("DisableAdsRIExtension", "false");
        interstitialDisabled = false;

    }

    /**
     * Polls AppGlobals.serverConfig up to 15 times with a 1 s sleep between polls, then returns
     * without changes if it is still null. A missing "ads" array or a required key throws
     * JSONException, and a non-numeric timeout throws NumberFormatException; either one propagates
     * after earlier spots have already been stored.
     */
    public static void loadWaterfallFromServer() throws JSONException {
        Log2.log(">>> Getting WaterFall from server");
        Boolean success = true;
        int count = 15;
        while (AppGlobals.serverConfig == null && count > 0) {
            count--;
            Utility.sleep(1000);
        }

        JSONObject config = AppGlobals.serverConfig;
        if (config == null) {
            Log2.log("Failed to get ad orders from server");
            return;
        }

        JSONArray ads = config.getJSONArray("ads");
        String timeout = null;
        // maxCacheCount and adUnitIDKey carry over from entry to entry across all lists, so an
        // entry without those keys takes the last value seen. For example, if entry one has
        // maxCacheCount "3" and entry two has none, entry two also gets 3; an entry before any
        // value is seen gets 999 and a null unit id.
        String maxCacheCount = "999";
        String adUnitIDKey = null;

        for (int i = 0; i < ads.length(); i++) {
            JSONObject jo = ads.getJSONObject(i);
            String adPosKey = jo.getString("spot");

            JSONArray array = jo.getJSONArray("order");
            AdSlot[] slots = new AdSlot[array.length()];

            for (int n = 0; n < slots.length; n++) {
                String adName = array.getJSONObject(n).getString("name");
                // getString returns numeric JSON values as text, so a timeout written as 30 or
                // "30" both parse.
                timeout = array.getJSONObject(n).getString("timeout");
                int timeoutInt = Integer.parseInt(timeout);
                if (array.getJSONObject(n).has("maxCacheCount")) {
                    maxCacheCount = array.getJSONObject(n).getString("maxCacheCount");
                }
                if (array.getJSONObject(n).has("adUnitId")) {
                    adUnitIDKey = array.getJSONObject(n).getString("adUnitId");
                }
                // resetCacheCountOnExit defaults to true when the key is absent; when present,
                // only a case-insensitive "true" gives true.
                Boolean resetCacheCountOnExit = !array.getJSONObject(n).has("resetCacheCountOnExit") || Boolean.parseBoolean(array.getJSONObject(n).getString("resetCacheCountOnExit"));
                AdSlot slot = new AdSlot(adName, timeoutInt, Integer.parseInt(maxCacheCount), adUnitIDKey);
                slot.setSpot(adPosKey, resetCacheCountOnExit);
                slots[n] = slot;
            }

            // A spot listed twice is overwritten, so its last entry wins.
            waterfalls.put(adPosKey, slots);
        }

        // The video list is optional; when it is absent, videoSlots keeps whatever value it
        // already had.
        if (config.has("videoAds")) {
            JSONArray videoAdArray = config.getJSONArray("videoAds");
            videoSlots = new AdSlot[videoAdArray.length()];
            for (int vIndex = 0; vIndex < videoAdArray.length(); vIndex++) {
                String name = videoAdArray.getJSONObject(vIndex).getString("name");
                timeout = videoAdArray.getJSONObject(vIndex).getString("timeout");
                int timeoutInt = Integer.parseInt(timeout);
                if (videoAdArray.getJSONObject(vIndex).has("maxCacheCount")) {
                    maxCacheCount = videoAdArray.getJSONObject(vIndex).getString("maxCacheCount");
                }
                if (videoAdArray.getJSONObject(vIndex).has("adUnitId")) {
                    adUnitIDKey = videoAdArray.getJSONObject(vIndex).getString("adUnitId");
                }
                Boolean resetCacheCountOnExit = !videoAdArray.getJSONObject(vIndex).has("resetCacheCountOnExit") || Boolean.parseBoolean(videoAdArray.getJSONObject(vIndex).getString("resetCacheCountOnExit"));
                AdSlot slot = new AdSlot(name, timeoutInt, Integer.parseInt(maxCacheCount), adUnitIDKey);
                // Video, native and banner slots get an empty spot name, unlike interstitial
                // slots, which get their spot key.
                slot.setSpot("", resetCacheCountOnExit);
                videoSlots[vIndex] = slot;
            }

        }

        if (config.has("nativeAds")) {
            JSONArray nativeAdArray = config.getJSONArray("nativeAds");
            nativeSlots = new AdSlot[nativeAdArray.length()];
            for (int vIndex = 0; vIndex < nativeAdArray.length(); vIndex++) {
                String name = nativeAdArray.getJSONObject(vIndex).getString("name");
                timeout = nativeAdArray.getJSONObject(vIndex).getString("timeout");
                int timeoutInt = Integer.parseInt(timeout);
                if (nativeAdArray.getJSONObject(vIndex).has("maxCacheCount")) {
                    maxCacheCount = nativeAdArray.getJSONObject(vIndex).getString("maxCacheCount");
                }
                if (nativeAdArray.getJSONObject(vIndex).has("adUnitId")) {
                    adUnitIDKey = nativeAdArray.getJSONObject(vIndex).getString("adUnitId");
                }
                Boolean resetCacheCountOnExit = !nativeAdArray.getJSONObject(vIndex).has("resetCacheCountOnExit") || Boolean.parseBoolean(nativeAdArray.getJSONObject(vIndex).getString("resetCacheCountOnExit"));
                AdSlot slot = new AdSlot(name, timeoutInt, Integer.parseInt(maxCacheCount), adUnitIDKey);
                slot.setSpot("", resetCacheCountOnExit);
                nativeSlots[vIndex] = slot;
            }


        }

        // Passes the carried-over maxCacheCount and unit id, so banner entries without those keys
        // inherit the last values read above.
        parseBannerSlots(Integer.parseInt(maxCacheCount), adUnitIDKey, config);


    }

    /**
     * Any failure is logged and swallowed, which can leave the executor or the registered classes
     * partly set up.
     */
    public static void initAds() {
        try {
            // A pool of three threads runs ShowAdTask jobs submitted by showCachedAd.
            executor = Executors.newFixedThreadPool(3);
            interstitialState = ShowState.notshowing;
            nativeState = ShowState.notshowing;

            initAdSdks();
            registerAdClasses();

            AdInitThread t = new AdInitThread();
            t.start();
        } catch (Exception e) {
            Log2.log("AdManager->init", e);
            Utility.logError("AdManager->init", e);
        }
    }

    /**
     * Resets the static state of each network implementation and init helper, so a repeated
     * initAds starts those networks from scratch.
     */
    public static void initAdSdks() {
        AdmobInitHelper.reset();
        AudienceNetworkInitializeHelper.reset();
        ServersideAd.reset();
        AdmobAd.reset();
        UnityAd.reset();
        ChartboostAd.reset();
        ChartboostVideoAd.reset();
        AdmobVideoAd.reset();
        AdmobNativeAd.resetState();
        ServerSideNativeAd.resetState();
        UnityVideoAd.resetState();
        FacebookAd.reset();
        FacebookVideoAd.reset();
        FacebookNativeAd.resetState();
    }

    /**
     * Unit ids come from AppGlobals.configParams, and a null id makes loadAdInstance skip that
     * slot. Serverside slots use "NA" so they always have an id, and the "end" spot has a cache
     * count of 999 while the others use 1 or 0.
     */
    public static void loadHardCodedWaterfall() {
        Log2.log(">>> Getting HardCoded waterFall");
        waterfalls.put("start", new AdSlot[]{new AdSlot("admob", 30, 1, (String) AppGlobals.configParams.get("admob_start")), new AdSlot("unity", 30, 1, (String) AppGlobals.configParams.get("unity_start")), new AdSlot("serverside", 60, 0, "NA")});
        waterfalls.put("middle", new AdSlot[]{new AdSlot("admob", 30, 1, (String) AppGlobals.configParams.get("admob_middle")), new AdSlot("unity", 30, 1, (String) AppGlobals.configParams.get("unity_middle")), new AdSlot("serverside", 60, 0, "NA")});
        waterfalls.put("end", new AdSlot[]{new AdSlot("serverside", 300, 999, "NA")});

        videoSlots = new AdSlot[]{new AdSlot("unityVideo", 30, 1, (String) AppGlobals.configParams.get("unityVideo_video")), new AdSlot("admobVideo", 30, 1, (String) AppGlobals.configParams.get("admobVideo_unitID"))};
        nativeSlots = new AdSlot[]{new AdSlot("fbNativeAd", 30, 1, (String) AppGlobals.configParams.get("facebook_NativeAd_key")), new AdSlot("admobNativeAd", 30, 0, (String) AppGlobals.configParams.get("admob_nativeAd_key")), new AdSlot("serversideNativeAd", 60, 0, "NA")};
        bannerSlots = new AdSlot[]{
                new AdSlot("admobBannerAd", 60, 99, (String) AppGlobals.configParams.get("admob_banner"))
        };
    }

    /**
     * Creates new maps, which drops any cached ads, waterfalls and registered classes, so it must
     * run before initAds, load and show.
     */
    public static void initSettings() {
        cacheEnabled = false;
        cachedAds = new ParamMap();
        waterfalls = new ParamMap();
        adClasses = new ParamMap();
        // parseBoolean of the stored string: anything other than a case-insensitive "true" leaves
        // interstitials enabled.
        interstitialDisabled = Boolean.parseBoolean(Prefs.get("DisableAdsRIExtension", "false"));
        if (interstitialDisabled)
            Log2.log("InterstitialAds disabled");
        else
            Log2.log("InterstitialAds enabled");
    }

    public static boolean isInterstitialDisabled() {
        return interstitialDisabled;
    }

    public static void onInterstitialDismissed() {
        // Only interstitial and video closes update the timestamp, so both count against
        // interstitialIntervalSeconds; an "others" ad does not.
        if (currentAdType == AdType.interstitialAd || currentAdType == AdType.video) {
            lastInterstitialTime = System.currentTimeMillis();//Save last interstitial ad timestamp
        }
        interstitialState = ShowState.notshowing;
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public static void onNativeDismissed() {
        nativeState = ShowState.notshowing;
        if (listener != null) {
            listener.onNativeDismissed();
        }
    }

    /**
     * Does the same bookkeeping as a dismissal but calls the listener twice: onDismissed first,
     * then onCancelled.
     */
    public static void onAdCancelled() {
        if (currentAdType == AdType.interstitialAd || currentAdType == AdType.video) {
            lastInterstitialTime = System.currentTimeMillis();//Save last interstitial ad timestamp
        }
        interstitialState = ShowState.notshowing;
        if (listener != null) {
            listener.onDismissed();
            listener.onCancelled();
        }
    }

    /**
     * Facebook classes are registered only with consent and removed without it. Waterfall entries
     * naming them then fail the class lookup in loadAdInstance, and the waterfall moves on to the
     * next slot.
     */
    public static void registerAdClasses() {

        if (consentGiven) {
            adClasses.put("facebook", FacebookAd.class);

        } else if (adClasses.contains("facebook"))
            adClasses.remove("facebook");

        adClasses.put("chartboost", ChartboostAd.class);
        adClasses.put("chartboostVideo", ChartboostVideoAd.class);
        adClasses.put("unity", UnityAd.class);
        adClasses.put("admob", AdmobAd.class);
        adClasses.put("serverside", ServersideAd.class);

        if (consentGiven) {
            adClasses.put("fbNativeAd", FacebookNativeAd.class);

        } else if (adClasses.contains("fbNativeAd"))
            adClasses.remove("fbNativeAd");

        adClasses.put("admobNativeAd", AdmobNativeAd.class);
        adClasses.put("serversideNativeAd", ServerSideNativeAd.class);

        if (consentGiven) {
            adClasses.put("facebookVideo", FacebookVideoAd.class);
        } else if (adClasses.contains("facebookVideo"))
            adClasses.remove("facebookVideo");

        adClasses.put("unityVideo", UnityVideoAd.class);
        adClasses.put("admobVideo", AdmobVideoAd.class);
        adClasses.put("admobBannerAd", AdmobBannerAd.class);

    }

    /**
     * Returns the value it stores, so callers can assign the result back.
     */
    public static AdType setCurrentAdType(AdType val) {
        currentAdType = val;
        return currentAdType;
    }

    public static void onPauseAds() {
    }

    /**
     * The listener is told first; the logging after it runs inside a try, so a null ad throws
     * inside the try and the exception is not passed to the caller.
     */
    public static void onAdSkipped(Ad ad) {
        if (listener != null) {
            listener.onSkipped();
        }

        try {
            Log2.log("Ad skipped" + ad.getClass().getSimpleName());
            ParamMap paramMap = new ParamMap();
            paramMap.put("NetworkName", AppGlobals.launchCount);
            paramMap.put("launchCount", ad.getClass().getSimpleName());
        } catch (Exception e) {
            Log2.log("Error skipVideo event");
        }
    }

    /**
     * Spots starting with "video" bypass the interstitial switch. When caching is on, a spot
     * already holding an ad or an error string is not loaded again.
     */
    public static void load(String spot) {
        if (!spot.startsWith("video") && isInterstitialDisabled()) {
            Log2.log(" Interstitial Ads are disabled ");
            return;
        }
        if (cacheEnabled) {
            if (hasCachedAd(spot))
                return;

            if (hasCachedError(spot))
                return;
        }

        ShowAdThread t = new ShowAdThread(spot);
        t.start();
    }

    public static boolean hasCachedAd(String spot) {
        return cachedAds.get(spot) != null && cachedAds.get(spot) instanceof Ad;
    }

    public static boolean hasCachedError(String spot) {
        return cachedAds.get(spot) != null && cachedAds.get(spot) instanceof String;
    }

    /**
     * Sorts spots by substring in this order: "start", "middle" or "end" means interstitial, then
     * "video", then anything else. A spot such as "video_end" is therefore treated as an
     * interstitial.
     */
    public static void show(String spot) {
        try {
            long currentTS = System.currentTimeMillis();//Get current timestamp

            if (spot.contains("start") || spot.contains("middle") || spot.contains("end")) {
                if (isInterstitialDisabled()) return;
                currentAdType = setCurrentAdType(AdType.interstitialAd);

                // The type is set to others before onAdCancelled, so a rate-limited cancel does
                // not update lastInterstitialTime, and the interval keeps counting from the last
                // real show.
                if ((currentTS - lastInterstitialTime) / 1000 < AdManager.interstitialIntervalSeconds) {
                    currentAdType = setCurrentAdType(AdType.others);
                    onAdCancelled();
                    return;
                }
            } else if (spot.contains("video")) {
                currentAdType = setCurrentAdType(AdType.video);
            } else {
                currentAdType = setCurrentAdType(AdType.others);
            }

            // A cached error string or an empty spot returns silently, without any listener
            // callback.
            if (cachedAds.get(spot) instanceof String) {
                return;
            }
            if (cachedAds.get(spot) == null) {
                return;
            } else if (spot.contains("nativeAd")) {
                if (isInterstitialDisabled())
                    return;
                cachedAds.remove(spot);
                return;
            }


            showAdOnMainThread(spot);
        } catch (Exception e) {
            // Clears the showing state and notifies the listener so a failed show cannot leave
            // downloads waiting on interstitialState.
            onInterstitialDismissed();
            Log2.log("AdManager->showAd->thread:" + spot, e);
            Utility.logError("AdManager->showAd->thread:" + spot, e);
        }
    }

    /**
     * Ads must be shown on the main thread; from any other thread the work is posted through the
     * activity, which must be an Activity.
     */
    public static void showAdOnMainThread(String spot) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showCachedAd(spot);
        } else {
            ((Activity) AppGlobals.activity).runOnUiThread(new ShowOnUiRunnable(spot));
        }
    }

    /**
     * Reached through showAdOnMainThread or showAd. Casting a cached error string to Ad throws,
     * and the catch below turns that into a dismissal callback.
     */
    public static void showCachedAd(String spot) {
        try {
            Ad ad = (Ad) cachedAds.get(spot);
            String spot2;
            if (ad != null) {
                Log2.log("Show " + ad.getClass().getName() + " Ad: spot = " + spot);
                String adName = cachedAds.get(spot).getClass().getSimpleName();
                // Banner entries stay cached so the same banner can be shown again; every other
                // entry is used once.
                if (!spot.contains("bannerAd"))
                    cachedAds.remove(spot);

                Log2.log("SHOWING AD");
                Log2.log("Show Ad" + ad.getClass().getSimpleName());

                try {
                    ShowAdTask task = new ShowAdTask(adName, spot);
                    executor.submit(task);


                } catch (Exception E) {
                    E.printStackTrace();
                }
                // Marking the state as showing pauses downloadAdForSlot for non-native spots until
                // a dismiss or cancel resets it.
                if (!spot.contains("banner"))
                    interstitialState = ShowState.showing;
                spot2 = spot;

                // Chartboost ads get the same spot and country suffix that loadAdInstance used
                // when loading, so load and show name the same location.
                if (ad.getClass().getSimpleName().toLowerCase().contains("chartboost")) {
                    spot2 = spot + "__" + AppGlobals.countryCode;
                    Log2.log("SPOT WITH COUNTRY CODE : " + spot2);
                }

                ad.showAd(spot2);
                if (spot.contains("banner"))
                    BannerAdManager.addBannerAd((BannerAd) ad);

                AdImpressionTracker at = new AdImpressionTracker(ad, spot);
                at.start();

            } else onInterstitialDismissed();

        } catch (Throwable e) {
            onInterstitialDismissed();
            Log2.log("AdManager->showAd:" + spot, e);
            Utility.logError("AdManager->showAd:" + spot, e);
        }
    }

    public static Ad cacheAd(String spotName, AdSlot waterFall, LoadResult lr) {
        return loadAdInstance(spotName, waterFall, lr);
    }

    public static Ad loadAds(String spot, AdSlot[] adSlots, boolean shouldIgnore) {
        return downloadAdFromWaterfall(spot, adSlots, shouldIgnore);
    }

    public static void showAd(String spot) {
        showCachedAd(spot);
    }

    public static void onAdRewarded(Ad ad) {

        if (listener != null) {
            if (currentAdType == AdType.video) {
                lastInterstitialTime = System.currentTimeMillis();
            }

            listener.onRewarded();
        }

        try {

            ParamMap paramMap = new ParamMap();
            paramMap.put("launchCount", AppGlobals.launchCount);
            paramMap.put("NetworkName", ad.getClass().getSimpleName());
        } catch (Exception e) {
            Log2.log("Error rewardUser event");
        }
    }


    public static void setListener(AdListener2 lis) {
        listener = lis;
    }

    /**
     * With shouldIgnore true, all unfilled flags are cleared, slots whose cacheCount is at or
     * below 0 are skipped, and every slot tried has its count lowered, even on success. A slot
     * that returns nothing is marked unfilled. With shouldIgnore false, exhausted slots are tried
     * again but unfilled ones are skipped, and counts stay the same. Example: A(count 1) and
     * B(count 0). With true, A gets no fill, so A becomes unfilled with count 0, and B is skipped.
     * With false, A is skipped as unfilled and B is downloaded.
     */
    public static Ad downloadAdFromWaterfall(String spot, AdSlot[] waterFalls, boolean shouldIgnore) {
        // If every slot is already unfilled, this pass only clears the flags and returns null, so
        // the next call starts fresh.
        if (!shouldIgnore) {
            boolean resetCounter = true;
            for (int n = 0; n < waterFalls.length; n++) {
                if (!waterFalls[n].unfilled) {
                    resetCounter = false;
                    break;
                }
            }
            if (resetCounter) {
                for (int n = 0; n < waterFalls.length; n++) {
                    waterFalls[n].unfilled = false;
                }
                return null;
            }
        } else {
            for (int n = 0; n < waterFalls.length; n++) {
                waterFalls[n].unfilled = false;
            }
        }
        boolean resetCounter = true;
        for (int n = 0; n < waterFalls.length; n++) {
            if (!waterFalls[n].ignored) {
                resetCounter = false;
                break;
            }
        }

        // Once every slot is ignored, the counts go back to their defaults so the whole waterfall
        // becomes eligible again.
        if (resetCounter) {
            for (int n = 0; n < waterFalls.length; n++) {
                waterFalls[n].cacheCount = waterFalls[n].defaultCacheCount;
                waterFalls[n].reset();
                waterFalls[n].ignored = false;
                Log2.log("<<NewAd>> Resetting Default Cache count for " + waterFalls[n].name);
            }
        }

        for (int n = 0; n < waterFalls.length; n++) {
            if (waterFalls[n].cacheCount <= 0) {
                Log2.log("<<NewAd>> Cache Counter is 0, setting isIgnored to true");
                waterFalls[n].ignored = true;
            }

            Ad ad = null;
            Log2.log("<<CachedCount>> Downloading ad for spot = " + spot + " Ad = " + waterFalls[n].name);
            if (waterFalls[n].ignored && shouldIgnore) {
                Log2.log("<<CachedCount>> Ad ignored = " + waterFalls[n].configuredCacheCount + " for spot = " + spot);
            } else {
                if (waterFalls[n].ignored) {
                    Log2.log("<<CachedCount>> Ad can be ignored but since no fill we will download this ad = " + waterFalls[n].configuredCacheCount);
                }
                if (shouldIgnore) {
                    ad = downloadAdForSlot(spot, waterFalls[n]);
                } else {
                    //Download ad
                    if (waterFalls[n].unfilled == false) {
                        ad = downloadAdForSlot(spot, waterFalls[n]);
                        Log2.log("<<CachedCount>> ShouldIgnoreisIgnored is false download Ad which were ignored " + waterFalls[n].name);
                    }
                }

                if (ad == null && shouldIgnore) {
                    waterFalls[n].unfilled = true;
                    Log2.log("<<CachedCount>> No fill fo this ad setting isUnfilled as true for " + waterFalls[n].name);
                }
            }
            Log2.log("<<NewAd>> Current Cache Counter for spot =  " + spot + " and ad  = " + waterFalls[n].name + " = " + waterFalls[n].cacheCount);
            // The count is lowered before the success check below, so a successful slot also uses
            // up one unit.
            if (waterFalls[n].cacheCount > 0 && shouldIgnore)            //Decrease cacheCount of each slot in waterfall
            {
                waterFalls[n].cacheCount -= 1;
                waterFalls[n].saveCacheCount();
                Log2.log("<<NewAd>> Cache Counter After Decreasing for ad " + waterFalls[n].name + " " + waterFalls[n].cacheCount);
            }

            if (ad != null) {
                return ad;
            }

            // Stops the walk as soon as the app exits; slots not yet reached keep their state.
            if (AppGlobals.appExited) {
                Log2.log("App exited. Cancelling ad download for:" + spot);
                break;
            }
        }

        return null;
    }

    /**
     * Unlike the other lists, bannerAds is an object whose "order" array holds the entries; the
     * parameters act as defaults and carry over from entry to entry.
     */
    public static void parseBannerSlots(int maxCacheCount, String adUnitID, JSONObject serverConfig) throws JSONException {
        if (serverConfig.has("bannerAds")) {

            JSONObject bannerAdObject = serverConfig.getJSONObject("bannerAds");
            JSONArray bannerAdsArray = bannerAdObject.getJSONArray("order");
            bannerSlots = new AdSlot[bannerAdsArray.length()];

            for (int i = 0; i < bannerAdsArray.length(); i++) {

                String adName = bannerAdsArray.getJSONObject(i).getString("name");
                String timeout = bannerAdsArray.getJSONObject(i).getString("timeout");
                int timeoutInt = Integer.parseInt(timeout);
                if (bannerAdsArray.getJSONObject(i).has("maxCacheCount"))
                    maxCacheCount = Integer.parseInt(bannerAdsArray.getJSONObject(i).getString("maxCacheCount"));
                if (bannerAdsArray.getJSONObject(i).has("adUnitId"))
                    adUnitID = bannerAdsArray.getJSONObject(i).getString("adUnitId");
                Boolean resetCacheCountOnExit = !bannerAdsArray.getJSONObject(i).has("resetCacheCountOnExit") || Boolean.parseBoolean(bannerAdsArray.getJSONObject(i).getString("resetCacheCountOnExit"));
                AdSlot slot = new AdSlot(adName, timeoutInt, maxCacheCount, adUnitID);
                slot.setSpot("", resetCacheCountOnExit);
                bannerSlots[i] = slot;
            }
        }
    }

    /**
     * Waits in 2 s steps while an ad of the same kind is on screen, using native state for spots
     * containing "native" and interstitial state otherwise. It then starts a CacheThread and polls
     * once per second for up to slot.timeout seconds.
     */
    public static Ad downloadAdForSlot(String spot, AdSlot slot) {
        LoadResult lr;
        // Wait until no ad of the same kind is on screen
        if (spot.contains("native")) {
            while (nativeState == ShowState.showing)
                Utility.sleep(2000);
        } else {
            while (interstitialState == ShowState.showing)
                Utility.sleep(2000);

        }
        // The same LoadResult object is shared with the CacheThread, which is how the result comes
        // back; a timeout of 0 skips polling entirely.
        lr = new LoadResult();
        CacheThread t = new CacheThread(lr, spot, slot);
        t.start();

        for (int i = 0; i < slot.timeout; i++) {
            Utility.sleep(1000);

            if (lr.loaded)
                break;

            if (AppGlobals.appExited)
                break;
        }

        // On timeout, an instance that loadAdInstance already created is disposed, so a late load
        // does not leave it unused.
        if (!lr.loaded) {
            Log2.log("Time out:" + slot.name + ":" + spot);

            if (lr.ad != null)
                lr.ad.dispose();

            return null;
        } else
            return lr.ad;
    }

    /**
     * Returns null when the slot name has no registered class or the slot has no unit id.
     * Otherwise it creates the instance reflectively and stores it in result.ad before loading, so
     * a caller that times out can still dispose it.
     */
    public static Ad loadAdInstance(String spot, AdSlot slot, LoadResult result) {
        Ad ad = null;
        String adName = slot.name;
        Object adClass = adClasses.get(adName);
        String adID = slot.adUnitId;
        ParamMap paramMap;
        if (adClass == null) {
            Log2.log("Ad implementation class not found for: " + adName);
            return null;
        } else if (adID == null) {
            try {
                Log2.log("Ad Unit ID missing" + adName + " spot " + spot);
                paramMap = new ParamMap();
                paramMap.put("NetworkName", adName);
                paramMap.put("spot", spot);
                paramMap.put("LaunchCount", AppGlobals.launchCount);
            } catch (Exception e) {
                Log2.log(adName + "loading adUnitID missing event failed");
            }
            return null;
        }

        try {
            ad = (Ad) ((Class<?>) adClass).newInstance();
            result.ad = ad;

            Log2.log("Caching " + adName + " ad with spot = " + spot);
            Log2.log("Caching " + adName + " ad with ID = " + adID);
            String spot2 = spot;
            // Chartboost spots get a country suffix, for example "start__" followed by
            // AppGlobals.countryCode.
            if (adName.contains("chartboost"))
            {
                spot2 = spot + "__" + AppGlobals.countryCode;
            }
            // A false return means no fill; the instance remains in result.ad while this returns
            // null.
            boolean adLoaded = ad.loadAd(spot2, adID);

            if (adLoaded) {
                Log2.log("Ad loaded : " + adName + " : " + spot2);
                return ad;
            } else {
                Log2.log("Ad caching failed for:" + adName);

                return null;
            }
        } catch (Throwable e) {
            Log2.log("Ad caching failed with exception for:" + adName);
            Log2.log("adManager->downloadbyName", e);
            return null;
        }
    }

    /**
     * Chartboost gets the consent choice either way, while Unity metadata is written only when
     * consent is refused. consentGiven changes only if these calls succeed, and it takes effect on
     * the next registerAdClasses.
     */
    public static void applyConsent(boolean value) {
        try {
            Chartboost.setPIDataUseConsent((Context) AppGlobals.activity,
                    value ? Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL : Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL);
            if (!value) {
                MetaData metaData = new MetaData((Context) AppGlobals.activity);
                metaData.set("gdpr.consent", false);
                metaData.commit();
            }
            consentGiven = value;
            // Clearing this flag makes AdmobAd.initialized false again after a consent change.
            AdmobAd.initialized = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting notshowing releases native spots waiting in downloadAdForSlot.
     */
    public static void setNativeState(ShowState someState) {
        nativeState = someState;
    }

    public enum ShowState {
        showing,
        notshowing
    }

    /**
     * The others type is also used for a rate-limited cancel, so that close does not count toward
     * the interval.
     */
    public enum AdType {
        interstitialAd,
        video,
        others
    }
}
