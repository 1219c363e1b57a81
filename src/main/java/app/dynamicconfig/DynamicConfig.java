/*
 * Static hub for the dynamic config. It holds the sections received from the server, starts
 * ConfigFetchTask to load them and posts extra requests to the server. Through changeScreen it
 * tracks the current screen and, on a new thread, tells subscribed instances (DynamicIap is one)
 * which screen was entered. Each instance keeps its own screen-to-product lists in screenProducts.
 */
package app.dynamicconfig;

import android.content.Context;

import app.dynamicconfig.iap.StorePack;
import app.tools.Log2;
import app.util.ParamMap;
import app.util.Utility;
import app.AppGlobals;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DynamicConfig {
	public static JSONArray appBundles;
	public static JSONArray iapCloudSync;
	public static JSONObject iap;
	public static JSONObject offer;
	public static String screenName;
	/**
	 * Set through setListener. DynamicIap and IapCloudSyncTask call it directly, so it must be set
	 * before products load or sync.
	 */
	public static Listener listener;
	public static boolean enabled = false;
	public static boolean purchaseCheck = false;
	/**
	 * screenIndex is the last screen sent to subscribers, or -1 for none. pendingCount counts the
	 * changeScreen calls held back since the last send.
	 */
	public static int screenIndex;
	public static int pendingCount;
	public static ArrayList<DynamicConfig> subscribers = new ArrayList<>();
	public ParamMap screenProducts;

	static {
		screenIndex = -1;
		DynamicConfig.screenName = null;
		DynamicConfig.pendingCount = 0;
	}

	public DynamicConfig() {
		super();
	}

	public static void log(final String s) {
		logInternal(s);
	}

	public static JSONArray getIapCloudSync() {
		return DynamicConfig.iapCloudSync;
	}

	public static JSONObject getOffer() {
		return DynamicConfig.offer;
	}

	public static void applySaveData() {
		storeSaveData();
	}

	public static ArrayList getSubscribers() {
		return DynamicConfig.subscribers;
	}

	/**
	 * Only logs unless setEnabled(true) was called. It replaces the subscriber list rather than
	 * clearing it. It leaves appBundles and offer untouched, so an older offer survives when the
	 * new config has none.
	 */
	public static void restart() {
		if (DynamicConfig.enabled) {
			logInternal("_init");
			DynamicConfig.screenIndex = -1;
			DynamicConfig.pendingCount = 0;
			DynamicConfig.iap = null;
			DynamicConfig.iapCloudSync = null;
			DynamicConfig.listener = null;
			DynamicConfig.subscribers = new ArrayList<>();
			startFetch();
		} else {
			logInternal("DynamicConfigManager disabled");
		}
	}

	public static void startFetch() {
		try {
			final Thread thread = new Thread(new ConfigFetchTask());
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// stores every entry of the "save_data" object of the iap config as a preference
	public static void storeSaveData() {
		try {
			if (DynamicConfig.iap != null && DynamicConfig.iap.has("save_data")) {
				JSONObject saveData = DynamicConfig.iap.getJSONObject("save_data");
				Iterator<String> keys = saveData.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					if (saveData.getString(key) != null) {
						Utility.putPref(key, saveData.getString(key));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static JSONArray setAppBundles(final JSONArray jsonArray) {
		DynamicConfig.appBundles = jsonArray;
		return jsonArray;
	}

	public static JSONArray setIapCloudSync(final JSONArray iapCloudSync) {
		DynamicConfig.iapCloudSync = iapCloudSync;
		return iapCloudSync;
	}

	/**
	 * Uses Context.getDir with mode 0 (MODE_PRIVATE), which creates the app-private directory when
	 * absent. AppGlobals.context must be a Context.
	 */
	public static String getDirectoryPath(final String s) {
		File file = ((Context) (AppGlobals.context)).getDir(s, 0);
		return file.getPath();
	}

	public static JSONObject getIap() {
		return DynamicConfig.iap;
	}

	public static JSONObject setOffer(final JSONObject offer) {
		DynamicConfig.offer = offer;
		return offer;
	}

	public static JSONObject setIap(final JSONObject iap) {
		DynamicConfig.iap = iap;
		return iap;
	}

	public static void logInternal(String msg) {
		Log2.log("<<DynamicConfigManager>> " + msg);
	}

	public static void setEnabled(final boolean enabled) {
		DynamicConfig.enabled = enabled;
	}

	/**
	 * Posts Utility.buildPostParams(true) plus the entries of map to AppGlobals.serverUrl. With
	 * dynamicOnly set, it flags the request and returns the raw response text. Otherwise it parses
	 * the response, replaces appBundles and iap when they are present, and returns null.
	 */
	public static String requestDynamicFeedback(boolean dynamicOnly, final ParamMap map) {
		boolean gameName = true;
		final ParamMap postParams = Utility.buildPostParams(gameName);
		if (map != null) {
			final Object[] keys = map.keys();
			final Object[] values = map.values();
			int i = 0;

			while (i < keys.length) {
				postParams.put((String) keys[i], values[i]);
				++i;
			}
		}

		if (dynamicOnly) {
			postParams.put("DynamicConfigOnlyRequest", "true");
		}

		final String queryString = Utility.toQueryString(postParams);
		final String url = AppGlobals.serverUrl;
		final String post = Utility.sendRequest(url, queryString, "POST");
		Log2.log("getDynamicFeedback Server Response " + post);
		if (dynamicOnly) {
			return post;
		}

		try {
			final JSONObject dynamicObject = new JSONObject(post);
			if (dynamicObject.has("app_bundles")) {
				logInternal("appBundlesJSON received");
				DynamicConfig.appBundles = dynamicObject.getJSONArray("app_bundles");
			}
			if (dynamicObject.has("iap")) {
				DynamicConfig.iap = dynamicObject.getJSONObject("iap");
			}
		} catch (Exception e) {
			Log2.log("getDynamicFeedback Server Response exception");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Maps screen codes 0 to 9 to names. When the screen differs from screenIndex and subscribers
	 * exist, the first five calls only raise pendingCount and return null. The sixth call resets
	 * the count, records the screen and starts a ScreenChangeTask. Example: from -1,
	 * changeScreen(9) returns null five times, then "shop". The count is shared across screens.
	 */
	public static String changeScreen(int screen) {
		switch (screen) {
		case 0:
			DynamicConfig.screenName = "menu";
			break;
		case 1:
			DynamicConfig.screenName = "level_select";
			break;
		case 2:
			DynamicConfig.screenName = "character_select";
			break;
		case 3:
			DynamicConfig.screenName = "level_loading";
			break;
		case 4:
			DynamicConfig.screenName = "level_pause";
			break;
		case 5:
			DynamicConfig.screenName = "level_complete";
			break;
		case 6:
			DynamicConfig.screenName = "level_over";
			break;
		case 7:
			DynamicConfig.screenName = "help";
			break;
		case 8:
			DynamicConfig.screenName = "credits";
			break;
		case 9:
			DynamicConfig.screenName = "shop";
			break;
		default:
			DynamicConfig.screenName = null;
			DynamicConfig.screenIndex = -1;
			break;
		}

		if (DynamicConfig.screenIndex == screen || DynamicConfig.subscribers.isEmpty()) {
		} else if (DynamicConfig.pendingCount < 5) {
			++DynamicConfig.pendingCount;
			return null;
		} else {
			DynamicConfig.pendingCount = 0;
			DynamicConfig.screenIndex = screen;
			final Thread thread = new Thread(new ScreenChangeTask(DynamicConfig.screenName));
			thread.start();
		}

		return DynamicConfig.screenName;
	}

	public static void setListener(Listener listener) {
		DynamicConfig.listener = listener;
	}

	public static void addSubscriber(final DynamicConfig dynamicConfig) {
		DynamicConfig.subscribers.add(dynamicConfig);
	}

	public abstract void onScreenEntered(final String screen);

	public interface Listener {
		void onProductReset(StorePack product);

		void onProductUpdated(StorePack product, boolean hasSpotConfig);

		void onSyncRequested(ParamMap syncParams);

		void onStateChanged(StorePack product);
	}
}
