/*
 * Loads and shows ads from several ad networks for named spots, all through static state. init
 * starts the network SDKs and registers implementation classes by name. It then reads per-spot
 * waterfall orders from AppContext.adOrdersJson on a background thread and sets initDone when
 * finished, whether or not parsing succeeded. downloadAd claims a spot in adCache with an
 * empty-string placeholder, walks the spot's AdOrder list through downloadWaterfall and
 * downloadWithTimeout, and stores the resulting AdBase. showAd later takes that ad out and shows
 * it on the UI thread. setup must run before init and loadDefaultOrders because it creates the
 * stores they fill.
 */
package com.taltavik.riextensions.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.taltavik.riextensions.AppContext;
import com.taltavik.riextensions.admanager.implementations.AdmobAd;
import com.taltavik.riextensions.admanager.implementations.AdmobNativeAd;
import com.taltavik.riextensions.admanager.implementations.AdmobVideoAd;
import com.taltavik.riextensions.admanager.implementations.FacebookAd;
import com.taltavik.riextensions.admanager.implementations.FacebookNativeAd;
import com.taltavik.riextensions.admanager.implementations.FacebookVideoAd;
import com.taltavik.riextensions.admanager.implementations.ServerSideNativeAd;
import com.taltavik.riextensions.admanager.implementations.ServersideAd;
import com.taltavik.riextensions.admanager.implementations.UnityAd;
import com.taltavik.riextensions.admanager.implementations.UnityVideoAd;
import com.taltavik.riextensions.utilities.FileUtils;
import com.taltavik.riextensions.utilities.KeyValueStore;
import com.taltavik.riextensions.utilities.Logger;
import com.taltavik.riextensions.utilities.PrefsStore;
import com.unity3d.ads.metadata.MetaData;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager {
	/**
	 * Set true by init's background thread even when parsing fails; download threads poll it once
	 * a second before doing any work.
	 */
	public static boolean initDone = false;
	/**
	 * Read only by initAdSdks and registerAdClasses, so setConsentGiven(false) must come before
	 * init to keep the consent-gated implementations from being started and registered.
	 */
	private static boolean consentGiven = true;
	/**
	 * Minimum gap before the next start/middle/end ad, counted from lastAdTime in whole seconds.
	 */
	public static int minAdIntervalSeconds = 60;
	/**
	 * Per spot: no entry means nothing, an empty String means a download is in progress, and an
	 * AdBase means ready. isDownloading and isAdReady tell these apart by type.
	 */
	private static KeyValueStore adCache;
	/**
	 * Spot name to AdOrder[] waterfall for spots other than video and native ones.
	 * loadDefaultOrders fills it, and parseAdOrders replaces it per spot.
	 */
	private static KeyValueStore interstitialOrders;
	/**
	 * Platform name, as used in AdOrder.adPlatformName, mapped to the Class that downloadByName
	 * instantiates by reflection.
	 */
	private static KeyValueStore adClasses;
	private static AdListener listener;
	/**
	 * Blocks downloads only for spots not starting with "video"; mirrored in prefs by disableAds
	 * and enableAds.
	 */
	private static boolean adsDisabled;
	/**
	 * One waterfall shared by every video spot; nativeOrders plays the same role for native spots.
	 */
	private static AdOrder videoOrders[];
	private static AdOrder nativeOrders[];
	public enum AdType{interstitialAd,video,others}
	/**
	 * Set by showAd; resetAdState, hideAndReset and rewardUser refresh lastAdTime only when it is
	 * interstitialAd or video.
	 */
	private static AdType currentAdType;
	/**
	 * Epoch milliseconds of the last counted ad. Starting at 0 means the first interstitial is
	 * never held back by the interval.
	 */
	private static long lastAdTime = 0;
	public enum AdStates{showing,notshowing}
	/**
	 * Set to showing just before ad.show; while showing, downloadWithTimeout stalls every
	 * non-native download until resetAdState or hideAndReset clears it.
	 */
	private static AdStates interstitialState;
	/**
	 * Same gate for spots containing "native"; changed only through setNativeState and
	 * closeNativeAd.
	 */
	private static AdStates nativeState;

	public static void init(){
		try {
			// Both states start as notshowing, so downloads queued right after init do not sleep
			// on a stale value.
			interstitialState = AdStates.notshowing;
			nativeState = AdStates.notshowing;
			initAdSdks();
			registerAdClasses();
			// Parsing runs off the caller's thread because parseAdOrders may sleep up to 15
			// seconds waiting for the server JSON.
			new Thread(){public void run(){
				try {
					parseAdOrders();
					initDone = true;
				}catch(Exception e){
					// initDone is still set on failure so waiting download threads stop polling
					// and use whatever orders loadDefaultOrders left.
					initDone = true;
					Logger.log("AdManager->init->thread", e);
					FileUtils.logError("AdManager->init->thread", e);
				}

			}}.start();


		}catch(Exception e){
			Logger.log("AdManager->init", e);
			FileUtils.logError("AdManager->init", e);
		}
	}

	public static void downloadAd(final String spot) {
		// Video spots ignore adsDisabled; only interstitial and native downloads are blocked.
		if(spot.startsWith("video")==false && adsDisabled) {
			Logger.log(" Interstitial Ads are disabled ");
			return;
		}else if(initDone && (isAdReady(spot) || isDownloading(spot)))
			return;

		// The early return above is trusted only after init; before that the same check is
		// repeated inside the thread once initDone turns true.
		new Thread(){public void run(){
			if(initDone==false)
				Logger.log("Admanager:" + spot + ": (waiting for init to finish)");
			while(initDone==false)
				FileUtils.sleep(1000);

			if(isAdReady(spot) || isDownloading(spot))
				return;

			// A video spot waits until neither video1 nor video2 is downloading or ready before
			// claiming its own slot.
			if(spot.startsWith("video")) {
				while (isDownloading("video1") || isAdReady("video1") ||
						isDownloading("video2") || isAdReady("video2")) {
					FileUtils.sleep(1000);
				}
			}

			try {
				// The placeholder makes concurrent downloadAd and showAd calls see the spot as
				// downloading rather than ready.
				adCache.put(spot, "");
				try {
					Logger.log("Admanager:" + spot + ": (starting download)");

					AdBase ad = null;
					// Each branch runs its waterfall twice. The first pass respects per-network
					// cache counts. If it yields nothing, the second pass retries entries that
					// were skipped as ignored but never marked unfilled.
					if (spot.startsWith("video")) {
						//Ad Download via cache count
						Logger.log("<<CachedCount>>=================Downloading via cache count waterfall(Video)===============");
						ad = downloadWaterfall(spot, videoOrders, true);
						Logger.log("<<CachedCount>>=================Downloading via cache count waterfall complete(Video)===============");

						if (ad == null) {
							Logger.log("<<CachedCount>>=================Downloading without cache count waterfall(Video)===============");
							ad = downloadWaterfall(spot, videoOrders, false);
							Logger.log("<<CachedCount>>=================Downloading without cache count waterfall complete(Video)===============");
						}
					} else if (spot.startsWith("nativeAd")) {
						Logger.log("<<CachedCount>>=================Downloading via cache count waterfall(native)===============");
						ad = downloadWaterfall(spot, AdManager.nativeOrders, true);
						Logger.log("<<CachedCount>>=================Downloading via cache count waterfall complete(native)===============");

						if (ad == null) {
							Logger.log("<<CachedCount>>=================Downloading without cache count waterfall(native)===============");
							ad = downloadWaterfall(spot, AdManager.nativeOrders, false);
							Logger.log("<<CachedCount>>=================Downloading without cache count waterfall complete(native)===============");
						}
					} else {
						//Ad Download via cache count
						Logger.log("<<CachedCount>>=================Downloading via cache count waterfall(Interstitial)===============");
						ad = downloadWaterfall(spot, (AdOrder[]) interstitialOrders.get(spot),true);
						Logger.log("<<CachedCount>>=================Downloading via cache count waterfall complete(Interstitial)===============");

						if (ad == null) {
							Logger.log("<<CachedCount>>=================Downloading without cache count waterfall(Interstitial)===============");
							ad = downloadWaterfall(spot, (AdOrder[]) interstitialOrders.get(spot), false);
							Logger.log("<<CachedCount>>=================Downloading without cache count waterfall complete(Interstitial)===============");
						}
					}

					// On success the AdBase replaces the placeholder. On failure the entry is
					// removed so a later downloadAd can retry, and the listener is told.
					if (ad != null) {
						adCache.put(spot, ad);
					} else {
						adCache.remove(spot);
						listener.onAdFailed(spot);
						Logger.log("Admanager:" + spot + ": (download failed!!!)");
					}
				}catch(Exception e){
					// Clearing the placeholder here keeps a thrown exception from leaving the spot
					// looking like it is downloading forever.
					if (adCache.get(spot) != null)
						adCache.remove(spot);
					Logger.log("AdManager->downloadAd->thread:" + spot, e);
					FileUtils.logError("AdManager->downloadAd->thread:" + spot, e);
				}
			}catch(Exception e){
				if (adCache.get(spot) != null)
					adCache.remove(spot);
				Logger.log("AdManager->downloadAd:" + spot, e);
				FileUtils.logError("AdManager->downloadAd" + spot, e);
			}

		}}.start();
	}

	public static void rewardUser(AdBase ad){
		if(listener!=null) {
			// Only video ads refresh lastAdTime here, so a rewarded video also delays the next
			// start/middle/end ad by minAdIntervalSeconds.
			if(currentAdType==AdType.video)
				lastAdTime = System.currentTimeMillis();
			listener.onRewarded();
		}
		try{
			KeyValueStore event = new KeyValueStore();
			event.put("launchCount",AppContext.launchCount);
			event.put("NetworkName",ad.getClass().getSimpleName());
		}catch (Exception e){
			Logger.log("Error rewardUser event");
		}
	}

	public static void onAdSkipped(AdBase ad){
		// Unlike rewardUser, skipping leaves lastAdTime untouched.
		if(listener!=null)
			listener.onSkipped();
		try{
			Logger.log("Ad skipped"+ad.getClass().getSimpleName());
			KeyValueStore event = new KeyValueStore();
			event.put("NetworkName",AppContext.launchCount);
			event.put("launchCount",ad.getClass().getSimpleName());
		}catch (Exception e){
			Logger.log("Error skipVideo event");
		}

	}

	public static void showAd(final String spot) {
		try {
			long currentTime=System.currentTimeMillis();
			// Start, middle and end spots are interval-gated. With a 60-second interval and 59,999
			// ms elapsed, the integer division gives 59, which is below 60. The type is then set
			// to others, so hideAndReset hides and destroys the listener without refreshing
			// lastAdTime.
			if(spot.contains("start")|| spot.contains("middle")|| spot.contains("end")){
				currentAdType = AdType.interstitialAd;
				if ((currentTime - lastAdTime) / 1000 < minAdIntervalSeconds) {
					currentAdType = AdType.others;
					hideAndReset();
					return;
				}
			} else if(spot.contains("video")){
				currentAdType = AdType.video;
			} else{
				currentAdType = AdType.others;
			}

			// Only a real AdBase is acted on; a placeholder or missing entry does nothing. Native
			// spots are never shown here, and their cached ad is simply dropped.
			if(!(adCache.get(spot) instanceof String) && adCache.get(spot)!=null) {
				if(spot.contains("nativeAd")) {
					adCache.remove(spot);
				}else {
					showAdOnUiThread(spot);
				}


			}
		} catch (Exception e) {
			// Resetting makes the listener hide and clears interstitialState if anything above
			// throws.
			resetAdState();
			Logger.log("AdManager->showAd->thread:" + spot, e);
			FileUtils.logError("AdManager->showAd->thread:" + spot, e);
		}
	}


	public static boolean isDownloading(String spot){
		return (adCache.get(spot)!=null && adCache.get(spot) instanceof String);
	}
	public static boolean isAdReady(String spot){
		return (adCache.get(spot)!=null && adCache.get(spot) instanceof AdBase);
	}
	public static void setListener(AdListener l){
		listener = l;
	}




	/**
	 * Sets up some variables.
	 * */
	public static void setup(){
		// Called before init so the stores exist. A stored value parses as true only if it equals
		// "true" ignoring case; anything else leaves ads enabled.
		initDone = false;
		adCache = new KeyValueStore();
		interstitialOrders = new KeyValueStore();
		adClasses = new KeyValueStore();
		adsDisabled = Boolean.parseBoolean(PrefsStore.getString("DisableAdsRIExtension", "false"));
		if(adsDisabled) {
			Logger.log("InterstitialAds disabled");
		}
		else
			Logger.log("InterstitialAds enabled");
	}

	/**
	 * Fallback orders used until, or unless, parseAdOrders replaces them. They read unit IDs from
	 * AppContext.config, so that must already be loaded. Each AdOrder takes a name, a timeout in
	 * seconds, a cache count and a unit ID. Names not registered in adClasses, such as "applovin",
	 * make downloadByName return null, so the waterfall moves on to the next entry.
	 */
	public static void loadDefaultOrders(){
		interstitialOrders.put("start", new AdOrder[]{
				new AdOrder("admob",30,1,(String)AppContext.config.get("admob_start")),
				new AdOrder("unity",30,1,(String)AppContext.config.get("unity_start")),
				new AdOrder("applovin",30,1,(String)AppContext.config.get("applovin_start")),
				new AdOrder("serverside",60,0,"NA")});
		interstitialOrders.put("middle", new AdOrder[]{
				new AdOrder("admob",30,1,(String)AppContext.config.get("admob_middle")),
				new AdOrder("unity",30,1,(String)AppContext.config.get("unity_middle")),
				new AdOrder("applovin",30,1,(String)AppContext.config.get("applovin_middle")),
				new AdOrder("serverside",60,0,"NA")});
		// The end spot has a single entry with a 300-second timeout and a count of 999.
		interstitialOrders.put("end", new AdOrder[]{new AdOrder("serverside",300, 999,"NA")});
		videoOrders = new AdOrder[]{
				new AdOrder("unityVideo", 30, 1, (String) AppContext.config.get("unityVideo_video")),
				new AdOrder("applovinVideo", 30, 1, "applovin_video"),
				new AdOrder("admobVideo", 30, 1, (String) AppContext.config.get("admobVideo_unitID"))
		};
		nativeOrders = new AdOrder[]{
				new AdOrder("fbNativeAd", 30, 1, (String) AppContext.config.get("facebook_NativeAd_key")),
				new AdOrder("admobNativeAd", 30, 0, (String) AppContext.config.get("admob_nativeAd_key")),
				new AdOrder("serversideNativeAd", 60, 0, "NA")
		};
	}
	/**
	 * The consent-gated SDKs start only if consentGiven is true at the moment of this call.
	 */
	private static void initAdSdks(){
		ServersideAd.init();
		AdmobAd.init();
		UnityAd.init();
		if(consentGiven) FacebookAd.init();
		AdmobVideoAd.init();
		AdmobNativeAd.init();
		ServerSideNativeAd.init();
		UnityVideoAd.init();
		if(consentGiven) {
			FacebookNativeAd.init();
			FacebookVideoAd.init();
		}

	}
	/**
	 * When false, records gdpr.consent = false in the Unity MetaData for the current activity. The
	 * stored flag matters only to later initAdSdks and registerAdClasses calls.
	 */
	public static void setConsentGiven(boolean b) {
		try {
			if(!b) {
				Bundle extras = new Bundle();
				extras.putString("npa", "1");
				new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

				MetaData metaData = new MetaData((Context) AppContext.activity);
				//mark consent as not given.
				metaData.set("gdpr.consent", false);
				metaData.commit();
			}
			consentGiven = b;
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Registered names must match the "name" values in the order JSON and default orders exactly,
	 * or downloadByName finds no class.
	 */
	private static void registerAdClasses(){
		/*Registers the different ad classes into a keystore with names.
		 * Later, we will find these classes using their name
		 * {"facebook" : FacebookAd.class, "admob" : AdmobAd.class, ...}*/
		if(consentGiven) adClasses.put("facebook", FacebookAd.class);
		else if(adClasses.contains("facebook")) adClasses.remove("facebook");
		adClasses.put("unity", UnityAd.class);
		adClasses.put("admob", AdmobAd.class);
		adClasses.put("serverside", ServersideAd.class);
		if(consentGiven) adClasses.put("fbNativeAd",FacebookNativeAd.class);
		else if(adClasses.contains("fbNativeAd")) adClasses.remove("fbNativeAd");
		adClasses.put("admobNativeAd",AdmobNativeAd.class);
		adClasses.put("serversideNativeAd",ServerSideNativeAd.class);
		if(consentGiven) adClasses.put("facebookVideo", FacebookVideoAd.class);
		else if(adClasses.contains("facebookVideo")) adClasses.remove("facebookVideo");
		adClasses.put("unityVideo", UnityVideoAd.class);
		adClasses.put("admobVideo", AdmobVideoAd.class);
	}
	private static void showAdOnUiThread(final String spot){
		// Runs directly when already on the main looper; otherwise it is posted to
		// AppContext.activity, which must be an Activity.
		if(Looper.myLooper()==Looper.getMainLooper()){
			/*UI thread*/
			showLoadedAd(spot);
		}else{
			((Activity)AppContext.activity).runOnUiThread(new Runnable(){@Override public void run(){
				showLoadedAd(spot);
			}});
		}
	}
	private static void showLoadedAd(final String spot){
		try {
			final AdBase ad = (AdBase) adCache.get(spot);
			if (ad != null) {
				Logger.log("Show " + ad.getClass().getName() + " Ad: spot = "+spot);
				final String classN=adCache.get(spot).getClass().getSimpleName();
				// The ad is removed from the cache before showing, so it cannot be shown twice and
				// a new downloadAd for the spot is not blocked.
				adCache.remove(spot);
				Logger.log("SHOWING AD");
				try{
					Logger.log("Show Ad"+ad.getClass().getSimpleName());
					KeyValueStore event = new KeyValueStore();
					event.put("NetworkName",classN);
					event.put("spot",spot);
					event.put("LaunchCount",AppContext.launchCount);
				}catch (Exception e){
					Logger.log(classN+"AdShow event failed");
				}
				// Setting showing before show makes pending non-native downloads wait until the ad
				// is dismissed or reset.
				interstitialState = AdStates.showing;
				ad.show(spot);
				// Watchdog: after waitForAdShown returns, an ad that still reports not shown is
				// cancelled. Its type is set to others so the reset does not count it toward
				// lastAdTime.
				new Thread() {
					public void run() {
						try {
							waitForAdShown();
							if (ad != null && ad.isShown() == false) {
								Logger.log(spot + ": AD FAILED TO SHOW (Time out) !!!!!");
								ad.cancel();
								currentAdType = AdType.others;
								resetAdState();
							}
						}catch(Exception e){
							Logger.log("AdManager->ad.isShown:"+spot, e);
							FileUtils.logError("AdManager->ad.isShown:"+spot, e);
						}
					}
				}.start();
			} else {
				// A null ad still triggers a reset so the listener hides.
				resetAdState();
			}
		} catch(Throwable e) {
			resetAdState();
			Logger.log("AdManager->showAd:"+spot, e);
			FileUtils.logError("AdManager->showAd:"+spot, e);
		}
	}
	private static void parseAdOrders() throws Exception {
		Boolean adFetchFailed = true;
		int i = 15;
		// Waits up to 15 one-second sleeps for the server JSON. If it never arrives, the default
		// orders stay in place.
		while(AppContext.adOrdersJson == null && i > 0) {
			i--;
			FileUtils.sleep(1000);
		}
		if(AppContext.adOrdersJson == null) {
			Logger.log("Failed to get ad orders from server");
			return;
		}
		JSONObject json = AppContext.adOrdersJson;
		// Expected shape: "ads" is an array of {spot, order:[{name, timeout, maxCacheCount?,
		// adUnitId?, resetCacheCountOnExit?}]}, with optional "videoAds" and "nativeAds" arrays of
		// order entries. timeout and maxCacheCount are read as strings and parsed as integers.
		JSONArray adArray = json.getJSONArray("ads");
		// adUnitId and defaultCount carry over to later entries that don't set them
		String adUnitId = null;
		// The carry-over also crosses spot boundaries and into the video and native arrays. For
		// example, if an entry sets maxCacheCount "3" and later entries omit it, they all get 3.
		// Entries before any setting get 999 and a null unit ID.
		int defaultCount = 999;
		for(i = 0; i < adArray.length(); i++) {
			JSONObject ad = adArray.getJSONObject(i);
			String spot = ad.getString("spot");
			JSONArray orderArray = ad.getJSONArray("order");
			AdOrder order[] = new AdOrder[orderArray.length()];
			boolean resetCacheCount;

			for(int j = 0; j < order.length; j++) {
				String adName = orderArray.getJSONObject(j).getString("name");
				int timeout = Integer.parseInt(orderArray.getJSONObject(j).getString("timeout"));
				if(orderArray.getJSONObject(j).has("maxCacheCount")){
					defaultCount = Integer.parseInt(orderArray.getJSONObject(j).getString("maxCacheCount"));
				}
				if(orderArray.getJSONObject(j).has("adUnitId")){
					adUnitId = orderArray.getJSONObject(j).getString("adUnitId");
				}
				// A missing resetCacheCountOnExit counts as true.
				if(!orderArray.getJSONObject(j).has("resetCacheCountOnExit")) {
					resetCacheCount = true;
				} else {
					resetCacheCount = Boolean.parseBoolean(orderArray.getJSONObject(j).getString("resetCacheCountOnExit"));
				}
				order[j] = new AdOrder(adName, timeout, defaultCount, adUnitId).setSpot(spot, resetCacheCount);
			}
			// This replaces the default order only for spots named in the JSON; other spots keep
			// their defaults.
			interstitialOrders.put(spot, order);
		}
		if(json.has("videoAds")) {
			JSONArray orderArray = json.getJSONArray("videoAds");
			AdOrder order[] = new AdOrder[orderArray.length()];
			videoOrders = order;
			boolean resetCacheCount;
			for(int j = 0; j < order.length; j++) {
				String adName = orderArray.getJSONObject(j).getString("name");
				int timeout = Integer.parseInt(orderArray.getJSONObject(j).getString("timeout"));
				if(orderArray.getJSONObject(j).has("maxCacheCount")){
					defaultCount = Integer.parseInt(orderArray.getJSONObject(j).getString("maxCacheCount"));
				}
				if(orderArray.getJSONObject(j).has("adUnitId")){
					adUnitId = orderArray.getJSONObject(j).getString("adUnitId");
				}
				if(!orderArray.getJSONObject(j).has("resetCacheCountOnExit")) {
					resetCacheCount = true;
				} else {
					resetCacheCount = Boolean.parseBoolean(orderArray.getJSONObject(j).getString("resetCacheCountOnExit"));
				}
				// Video and native orders carry an empty spot because they are shared across
				// spots.
				order[j] = new AdOrder(adName, timeout, defaultCount, adUnitId).setSpot("", resetCacheCount);
			}
		}
		if(json.has("nativeAds")){
			JSONArray orderArray = json.getJSONArray("nativeAds");
			AdOrder order[] = new AdOrder[orderArray.length()];
			nativeOrders = order;
			boolean resetCacheCount;
			for(int j = 0; j < order.length; j++) {
				String adName = orderArray.getJSONObject(j).getString("name");
				int timeout = Integer.parseInt(orderArray.getJSONObject(j).getString("timeout"));
				if(orderArray.getJSONObject(j).has("maxCacheCount")){
					defaultCount = Integer.parseInt(orderArray.getJSONObject(j).getString("maxCacheCount"));
				}
				if(orderArray.getJSONObject(j).has("adUnitId")){
					adUnitId = orderArray.getJSONObject(j).getString("adUnitId");
				}
				if(!orderArray.getJSONObject(j).has("resetCacheCountOnExit")) {
					resetCacheCount = true;
				} else {
					resetCacheCount = Boolean.parseBoolean(orderArray.getJSONObject(j).getString("resetCacheCountOnExit"));
				}
				order[j] = new AdOrder(adName, timeout, defaultCount, adUnitId).setSpot("", resetCacheCount);
			}
		}
	}

	/**
	 * isUnfilled marks an entry that gave no fill during the cache pass, and isIgnored marks one
	 * whose cacheCount ran out. Example with no fill, A starting at count 1 and B at count 2:
	 * successive cache passes try A and B, then only B, then neither. The fourth pass finds every
	 * entry ignored and restores both counts.
	 */
	private static AdBase downloadWaterfall(String spot, AdOrder order[], boolean isCacheLoading) {
		AdBase ad = null;
		boolean isAllUnfilled = true;
		// Second pass: if every entry already failed in the cache pass, the flags are cleared and
		// null is returned at once.
		if (!isCacheLoading) {
			for (int i = 0; i < order.length; i++) {
				if (order[i].isUnfilled == false)
					isAllUnfilled = false;
			}
			if (isAllUnfilled) {
				for (int i=0;i<order.length;i++) {
					order[i].isUnfilled = false;

				}
				return ad;
			}
		}else{
			// Cache pass: unfilled flags are cleared so every network gets a fresh chance.
			for (int i=0;i<order.length;i++) {
				order[i].isUnfilled=false;
			}
		}

		boolean isAllIgnored = true;

		for(int i=0;i<order.length;i++) {
			if (order[i].isIgnored == false)
				isAllIgnored = false;
		}

		// Once every entry is ignored, counts return to their defaults so the rotation starts
		// over.
		if(isAllIgnored==true){
			for(int j=0;j<order.length;j++){
				order[j].cacheCount=order[j].defaultCacheCount;
				order[j].resetCount();
				order[j].isIgnored=false;
				Logger.log("<<NewAd>> Resetting Default Cache count for "+order[j].adPlatformName);
			}

		}

		for(int i = 0; i < order.length; i++) {
			if (order[i].cacheCount <= 0) {
				Logger.log("<<NewAd>> Cache Counter is 0, setting isIgnored to true");
				order[i].isIgnored=true;
			}
			Logger.log("<<CachedCount>> Downloading ad for spot = "+spot+" Ad = "+order[i].adPlatformName);

			boolean shouldIgnore=false;
			if(order[i].isIgnored == true && isCacheLoading) {
				shouldIgnore = true;
			}

			// ACTUAL DOWNLOAD
			if (shouldIgnore) {
				Logger.log("<<CachedCount>> Ad ignored = "+order[i].maxCacheCount+" for spot = "+spot);
				ad=null;
			}else{
				if(order[i].isIgnored==true){
					Logger.log("<<CachedCount>> Ad can be ignored but since no fill we will download this ad = "+order[i].maxCacheCount);
				}
				if (isCacheLoading) {
					ad = downloadWithTimeout(spot, order[i]);
				} else if(order[i].isUnfilled==false){
					ad = downloadWithTimeout(spot, order[i]);
					Logger.log("<<CachedCount>> ShouldIgnoreisIgnored is false download Ad which were ignored "+order[i].adPlatformName);
				}

				if (ad == null && isCacheLoading == true) {
					order[i].isUnfilled=true;
					Logger.log("<<CachedCount>> No fill fo this ad setting isUnfilled as true for "+order[i].adPlatformName);
				}

			}

			Logger.log("<<NewAd>> Current Cache Counter for spot =  "+spot+" and ad  = "+order[i].adPlatformName+" = "+order[i].cacheCount);

			// The count drops on every cache-pass attempt, whether or not the network filled, and
			// is persisted via saveCount.
			if(order[i].cacheCount > 0 && isCacheLoading==true) {
				order[i].cacheCount--;
				order[i].saveCount();
				Logger.log("<<NewAd>> Cache Counter After Decreasing for ad "+order[i].adPlatformName+" "+order[i].cacheCount);
			}

			// Stops at the first ad, or as soon as the app has exited, leaving later entries
			// untried.
			if(ad != null) {
				break;
			} else if(AppContext.appExited==true) {
				Logger.log("App exited. Cancelling ad download for:" + spot);
				break;
			}
		}
		return ad;
	}

	private static AdBase downloadWithTimeout(final String spot, final AdOrder order) {
		// Downloads wait while an ad of the same kind is on screen, polling every 2 seconds.
		if(spot.contains("native")) {
			while(nativeState == AdStates.showing) {
				FileUtils.sleep(2000);
			}
		}else {
			while(interstitialState == AdStates.showing) {
				FileUtils.sleep(2000);
			}
		}
		final DownloadResult result = new DownloadResult();
		// Loading runs on its own thread so the wait below can give up. With a 30-second timeout,
		// the caller gets control back after about 30 one-second checks at most.
		new Thread() {public void run() {
			result.ad = downloadByName(spot, order, result);
			result.done = true;
		}}.start();
		for(int k = 0; k < order.timeoutSeconds; k++) {
			FileUtils.sleep(1000);
			if(result.done) {
				break;
			} else if(AppContext.appExited == true) {
				break;
			}
		}
		// On timeout or app exit, the instance that downloadByName stored early is cancelled and
		// null is returned. With a timeout of 0 the loop never sleeps, so unless the load thread
		// has already finished the result is null.
		if(result.done == false) {
			Logger.log("Time out:" + order.adPlatformName + ":" + spot);
			if(result.ad != null) {
				result.ad.cancel();
			}
			return null;
		} else {
			return result.ad;
		}
	}

	private static AdBase downloadByName(final String spot, final AdOrder order, final DownloadResult result) {
		// A missing class or null unit ID returns null, which the waterfall treats as no fill.
		Object adClass = adClasses.get(order.adPlatformName);
		final String adUnitId = order.adUnitId;
		if(adClass == null) {
			Logger.log("Ad implementation class not found for: " + order.adPlatformName);
			return null;
		} else if(adUnitId == null) {
			try{
				Logger.log("Ad Unit ID missing"+ order.adPlatformName+" spot "+spot);
				KeyValueStore event = new KeyValueStore();
				event.put("NetworkName",order.adPlatformName);
				event.put("spot",spot);
				event.put("LaunchCount",AppContext.launchCount);
			}catch (Exception e){
				Logger.log(order.adPlatformName+"loading adUnitID missing event failed");
			}
			return null;
		} else { // ad class found
			try {
				// newInstance needs a public no-argument constructor. result.ad is set before load
				// so a timeout in downloadWithTimeout can cancel this instance.
				AdBase ad = (AdBase)((Class)adClass).newInstance();
				result.ad = ad;
				Logger.log("Caching " + order.adPlatformName+" ad with spot = "+spot);
				Logger.log("Caching " + order.adPlatformName+" ad with ID = "+adUnitId);
				boolean isLoaded=ad.load(spot,adUnitId);
				if(isLoaded){
					if(listener != null) {
						listener.onAdLoaded(spot);
					}
					Logger.log("Ad loaded : "+ order.adPlatformName +" : "+spot);
					return ad;
				}else {
					Logger.log("Ad caching failed for:" + order.adPlatformName);
					return null;
				}
			} catch (Throwable e) {
				Logger.log("Ad caching failed with exception for:" + order.adPlatformName);
				Logger.log("adManager->downloadbyName", e);
				return null;
			}
		}
	}
	public static void disableAds() {
		Logger.log(" Interstitial Ads disabled ");
		// Persisted so setup restores the disabled state on the next launch; it affects only
		// non-video spots.
		PrefsStore.putString("DisableAdsRIExtension", "true");
		adsDisabled = true;
	}

	public static void enableAds() {
		Logger.log(" Interstitial Ads enabled ");
		PrefsStore.putString("DisableAdsRIExtension", "false");
		adsDisabled = false;
	}

	private static void waitForAdShown() {
	}

	public static void resetAdState() {
		// Unlike hideAndReset, this only hides the listener and does not destroy it.
		if(currentAdType == AdType.interstitialAd || currentAdType == AdType.video)
			lastAdTime = System.currentTimeMillis();
		interstitialState = AdStates.notshowing;
		if(listener != null) {
			listener.hide();
		}
	}

	public static void hideAndReset() {
		if(currentAdType == AdType.interstitialAd || currentAdType == AdType.video)
			lastAdTime = System.currentTimeMillis();
		interstitialState = AdStates.notshowing;
		if(listener!=null){
			listener.hide();
			listener.destroy();
		}
	}

	/**
	 * Package-private, so only classes in this package can set the native gate.
	 */
	static void setNativeState(AdStates state) {
		nativeState = state;
	}

	public static void closeNativeAd() {
		// Clearing the native gate lets stalled native downloads continue.
		nativeState = AdStates.notshowing;
		if(listener != null) {
			listener.close();
		}
	}
}
