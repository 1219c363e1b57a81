/*
 * Builds store packs for IAP products and offers from the dynamic config and decides when each one
 * is shown. init resets all static state and starts IapCloudSync. When sync finishes,
 * onCloudSyncComplete runs setupProducts once, which subscribes the instance to screen changes,
 * creates offers, reconciles the saved config and creates products, with store info fetched on
 * another thread. Screen entries reprocess registered packs, and conditional ones are checked with
 * the server by ConditionResetTask. Results reach the app through DynamicConfig.listener.
 */
package app.dynamicconfig.iap;

import app.dynamicconfig.DynamicConfig;
import app.tools.Log2;
import app.util.ParamMap;
import app.util.Utility;
import app.AppGlobals;
import remoteconfig.RemoteConfigHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicIap extends DynamicConfig {
	public static JSONObject offerJson;
	public static JSONObject iapJson;
	public static ParamMap products;
	/**
	 * Pipe-terminated ids of queued products, e.g. "c1|c2|". processProduct builds it and
	 * ConditionResetTask clears it.
	 */
	public static String conditionIds = "";
	public static ArrayList<StorePack> pendingProducts;
	public static String directoryPath;
	public static DynamicIap instance;
	public static boolean cloudSyncDone;
	public static String campaignId = "not_set";
	public static ParamMap variantMap;
	/**
	 * Set once a launch count has been spent, so at most one product loses a launch per init.
	 */
	public static boolean launchCountUsed;

	public static void runConditionCheck(DynamicIap dynamicIap) {
		dynamicIap.checkServerConditions();
		return;
	}

	/**
	 * Runs on the caller's thread. An IDLE pack first sleeps for its delay, then the listener is
	 * called with hasSpotConfig false.
	 */
	public static void notifyProductState(StorePack productPack) {
		try {
			if (productPack.isInState(StorePack.PackState.IDLE)) {
				Utility.sleep(productPack.delay);
			}

			DynamicConfig.listener.onProductUpdated(productPack, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static DynamicIap getInstance() {
		if (instance == null) {
			instance = new DynamicIap();
		}
		return instance;
	}

	public static void saveIapConfig() {
		Utility.putPref("iap_dynamic_config", iapJson.toString());
	}

	/**
	 * The first matching branch wins, and canShowProduct may itself spend a launch or the last
	 * chance. On first load, a pack with a spot config is registered for its screens and reported.
	 * On screen entry, an idle spot pack with a condition id is queued instead (appending e.g.
	 * "c1|"). An enabled or icon-showing pack is reported, and an idle pack without a condition is
	 * reported.
	 */
	public void processProduct(StorePack product, boolean evalDisplayTime) {
		// CHECK if product enabled
		if (canShowProduct(product)) {
			if (evalDisplayTime && product.spotConfig != null) {
				registerProductForScreens(product.spotConfig, product.packId);
				DynamicConfig.listener.onProductUpdated(product, product.spotConfig != null);
			} else if ((product.spotConfig != null) && product.isInState(StorePack.PackState.IDLE) && (product.conditionId != null)) {
				pendingProducts.add(product);
				conditionIds = conditionIds + product.conditionId + "|";
			} else if (product.isInState(StorePack.PackState.ENABLED) || product.isIconShowing()) {
				notifyProductState(product);
			} else if ((product.conditionId == null) && product.isInState(StorePack.PackState.IDLE)) {
				notifyProductState(product);
			}
		}
		return;
	}

	/**
	 * Needs a non-empty conditionIds; ConditionResetTask checks this. The trailing pipe is dropped
	 * ("c1|c2|" becomes "c1|c2") and the response is split on pipes. A pair that contains a queued
	 * pack's condition id is split on "_____", and only "true" after it enables and reports that
	 * pack.
	 */
	public final void checkServerConditions() {
		logInternal("Check condition from Server");
		Utility.getGameTimeSpent();
		ParamMap postParam = new ParamMap();
		if (conditionIds.substring(conditionIds.length() - 1).equals("|")) {
			conditionIds = conditionIds.substring(0, conditionIds.length() - 1);
		}
		postParam.put("iap_condition_id", conditionIds);
		String response = DynamicConfig.requestDynamicFeedback(true, postParam);
		logInternal("Result recieved from server");
		String[] pairs = response.split("\\|");
		for (StorePack product : pendingProducts) {
			for (String pair : pairs) {
				if (pair.contains(product.conditionId)) {
					String[] splitValues = pair.split("_____");
					boolean result = Boolean.parseBoolean(splitValues[1]);
					if (result) {
						product.setState(StorePack.PackState.ENABLED);
						notifyProductState(product);
					}
				}
			}
		}
	}

	public void resetConditions() {
		Thread t = new Thread(new ConditionResetTask(this));
		t.start();
	}

	public final void loadProducts() {
		if (iapJson == null || !iapJson.has("iap_product")) {
			return;
		}
		try {
			JSONArray iap_products = iapJson.getJSONArray("iap_product");
			try {
				// getJSONObject throws when variants is absent, and this inner catch lets the base
				// product list still load.
				if (iapJson.getJSONObject("variants") != null) {
					JSONObject object = iapJson.getJSONObject("variants");
					variantMap.put("default", iap_products);
					for (Iterator<String> it = object.keys(); it.hasNext(); ) {
						String key = it.next();
						JSONArray arr = object.getJSONObject(key).getJSONArray("iap_product");
						// Each variant entry takes any key it lacks from the default entry at the
						// same index. Example: default {iap_product_id:"a", price:1} and variant
						// {price:2} give {price:2, iap_product_id:"a"}.
						for (int i = 0; i < arr.length(); i++) {
							JSONObject defaultObj = iap_products.getJSONObject(i);
							if (defaultObj == null) {
								break;
							}
							JSONObject campaignObj = arr.getJSONObject(i);
							if (campaignObj == null) {
								break;
							}
							for (Iterator<String> defaultIt = defaultObj.keys(); defaultIt.hasNext(); ) {
								String key1 = defaultIt.next();
								if (!campaignObj.has(key1)) {
									campaignObj.put(key1, defaultObj.get(key1));
								}
							}
							Log2.log(campaignObj + "");
						}
						variantMap.put(key, arr);
					}
					Log2.log("DONE");
					// use the variant that matches the campaign id, if there is one
					if(!RemoteConfigHelper.fetchDone){
						Utility.sleep((int) AppGlobals.sleepTime);
					}
					ParamMap map = Utility.buildPostParams(false);
					if (map.containsKey("iap_campaign_id")) {
						JSONArray arr = (JSONArray) variantMap.get(map.get("iap_campaign_id"));
						if (arr != null) {
							campaignId = (String) map.get("iap_campaign_id");
							iap_products = arr;
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A product whose type is present and not "iap" is processed at once and leaves its
			// slot null. The others are passed to IapProductEvaluator.
			String[] productIds = new String[iap_products.length()];
			for (int i = 0; i < iap_products.length(); i++) {
				JSONObject productConfig = iap_products.getJSONObject(i);
				String productId = productConfig.getString("iap_product_id");
				products.put(productId, new StorePack(productConfig, productId));
				if (productConfig.has("type") && (!productConfig.has("type") || !productConfig.getString("type").equalsIgnoreCase("iap"))) {
					processProduct((StorePack) products.get(productId), true);
				} else {
					productIds[i] = productId;
				}
			}
			startProductEvaluation(productIds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void loadOffers() {
		if (offerJson == null || !offerJson.has("offer_product")) {
			return;
		}
		try {
			JSONArray offer_products = offerJson.getJSONArray("offer_product");
			for (int i = 0; i < offer_products.length(); i++) {
				JSONObject productConfig = offer_products.getJSONObject(i);
				// Offer ids are the index plus 100 as text, so the first two are "100" and "101".
				String productId = i + 100 + "";
				StorePack product = new StorePack(productConfig, productId);
				product.type = StorePack.PackType.OFFER;
				products.put(productId, product);
				processProduct(product, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onCloudSyncComplete() {
		logInternal("OnCloudSyncComplete called");
		// cloudSyncDone makes setupProducts run only once per init, on the shared instance.
		if (!cloudSyncDone) {
			cloudSyncDone = true;
			DynamicIap dynamiciap = instance;
			dynamiciap.setupProducts();
		}
	}

	public final void setupProducts() {
		try {
			// loadSavedConfig must run before loadProducts because it may replace iapJson.
			DynamicConfig.addSubscriber(instance);
			loadOffers();
			loadSavedConfig();
			loadProducts();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without a current config or its signature, the saved copy is used only if there is no
	 * current config. If the signatures match, ignoring case, the saved copy wins and keeps
	 * counters written by saveIapConfig. A mismatch clears the saved copy and saves the new one.
	 */
	public final void loadSavedConfig() {
		String pref = Utility.getPref("iap_dynamic_config", null);
		JSONObject prefSignature = null;
		if (pref != null) {
			try {
				prefSignature = new JSONObject(pref);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (iapJson == null || !iapJson.has("signature")) {
			if (iapJson == null && prefSignature != null) {
				iapJson = prefSignature;
			}
			return;
		}

		try {
			if (prefSignature != null) {
				if (prefSignature.getString("signature").equalsIgnoreCase(iapJson.getString("signature"))) {
					iapJson = prefSignature;
				} else {
					clearSavedConfig(prefSignature);
					saveIapConfig();
				}
			} else {
				saveIapConfig();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears every static field before the new sections are set, then creates a fresh instance.
	 * IapCloudSync.initialize comes last because its completion calls back into that instance.
	 */
	public static void init(JSONObject iapJson, JSONArray iapCloudSync, JSONObject offerJson) {
		logInternal("init called");
		DynamicIap.campaignId = "not_set";
		instance = null;
		launchCountUsed = false;
		products = new ParamMap();
		variantMap = new ParamMap();
		pendingProducts = new ArrayList();
		conditionIds = "";
		DynamicIap.iapJson = null;
		DynamicIap.offerJson = null;
		directoryPath = null;
		cloudSyncDone = false;
		instance = getInstance();
		DynamicIap.iapJson = iapJson;
		DynamicIap.offerJson = offerJson;
		String dirPath = DynamicConfig.getDirectoryPath("dynamiciap");
		directoryPath = dirPath;
		logInternal("Received directory path");
		instance.screenProducts = new ParamMap();
		try {
			IapCloudSync.initialize(iapCloudSync);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScreenEntered(final String screen) {
		// Reprocesses each pack registered for this screen that is available there, then checks
		// any queued conditions on a new thread.
		ParamMap screenMap = this.screenProducts;
		if (screenMap.containsKey(screen)) {
			Iterator productObjects = ((ArrayList) this.screenProducts.get(screen)).iterator();
			while (true) {
				if (!productObjects.hasNext()) {
					break;
				}
				String curr = (String) productObjects.next();
				StorePack productTrack = (StorePack) products.get(curr);
				if (productTrack.isAvailableAt(screen)) {
					processProduct(productTrack, false);
				}
			}
			resetConditions();
		}
	}

	/**
	 * Purchased packs are hidden and offers are always shown. Otherwise a pack with launches left
	 * and expireTime of 0 or more is shown, and the first such pack per init spends one launch in
	 * its config. An expired pack with lastChance is shown once more, with last_chance set to
	 * "false" in its config. Errors return true.
	 */
	public static boolean canShowProduct(StorePack product) {
		try {
			if (product.state == StorePack.PackState.PURCHASED) {
				return false;
			} else if (product.type == StorePack.PackType.OFFER) {
				return true;
			} else {
				JSONObject config = product.config;
				if (product.maximumLaunchCount > 0 && product.expireTime >= 0) {
					if (!launchCountUsed) {
						launchCountUsed = true;
						product.maximumLaunchCount -= 1;
						config.put("maximum_launch_count", product.maximumLaunchCount);
						if (product.type == StorePack.PackType.IAP) {
							saveIapConfig();
						}
					}
					return true;
				} else if (product.expireTime < 0 && product.lastChance) {
					config.put("last_chance", "false");
					if (product.type == StorePack.PackType.IAP) {
						saveIapConfig();
					}
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	public final void clearSavedConfig(JSONObject oldConfig) {
		File file = new File("dynamiciap");
		Utility.deleteRecursive(file);
		Utility.removePreference("iap_dynamic_config");
	}

	public final void startProductEvaluation(String[] productIds) {
		Thread thString = new Thread(new IapProductEvaluator(this, productIds));
		thString.start();
	}

	/**
	 * Values are arrays of screen names. The product id is added to each screen's list, ignoring
	 * case duplicates. Example: {a:["menu","shop"]} for p1 gives menu:[p1] and shop:[p1].
	 */
	public void registerProductForScreens(ParamMap productIdsForScreen, String targetProduct) {
		for (Object val : productIdsForScreen.values()) {
			if (val != null) {
				for (String screenName : (String[]) val) {
					if (screenName == null) {
						continue;
					}
					if (screenProducts.containsKey(screenName)) {
						ArrayList<String> products = (ArrayList<String>) screenProducts.get(screenName);
						boolean existing = false;
						for (String product : products) {
							if (product.equalsIgnoreCase(targetProduct)) {
								existing = true;
								break;
							}
						}
						if (!existing) {
							products.add(targetProduct);
						}
						continue;
					}
					ArrayList<String> products = new ArrayList<>();
					products.add(targetProduct);
					screenProducts.put(screenName, products);
				}
			}
		}
	}

	public static void logInternal(String msg) {
		Log2.log("<<Dynamic_IAP>> " + msg);
	}
}
