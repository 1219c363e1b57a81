/*
 * Runs on the thread that DynamicConfig.startFetch creates. It waits for the server config, copies
 * its app_bundles, iap, iap_cloud_sync and offer sections into DynamicConfig, then starts
 * DynamicIap with them and stores the save_data preferences.
 */
package app.dynamicconfig;

import app.dynamicconfig.iap.DynamicIap;
import app.util.Utility;
import app.AppGlobals;

import org.json.JSONObject;

public final class ConfigFetchTask implements Runnable {

	@Override
	public void run() {

		// i falls by 1000 from 10000 on each pass, so the wait is at most ten Utility.sleep(1000)
		// calls.
		int i = 10000;
		while (AppGlobals.dynamicConfig == null && i > 0) {
			DynamicConfig.log("AppBundlesJson still not initialized");
			i = i - 1000;
			Utility.sleep(1000);
		}

		JSONObject dynamicConfig = AppGlobals.dynamicConfig;
		if (dynamicConfig != null) {
			try {
				if (dynamicConfig.has("app_bundles"))
					DynamicConfig.setAppBundles(AppGlobals.dynamicConfig.getJSONArray("app_bundles"));

				if (AppGlobals.dynamicConfig.has("iap"))
					DynamicConfig.setIap(AppGlobals.dynamicConfig.getJSONObject("iap"));

				if (AppGlobals.dynamicConfig.has("iap_cloud_sync"))
					DynamicConfig.setIapCloudSync(AppGlobals.dynamicConfig.getJSONArray("iap_cloud_sync"));

				if (AppGlobals.dynamicConfig.has("offer"))
					DynamicConfig.setOffer(AppGlobals.dynamicConfig.getJSONObject("offer"));

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			DynamicConfig.log("Failed to get dynamic config from server");
		}

		// This runs even when no config arrived, so DynamicIap starts from whatever DynamicConfig
		// already holds.
		try {
			DynamicIap.init(DynamicConfig.getIap(), DynamicConfig.getIapCloudSync(), DynamicConfig.getOffer());
			DynamicConfig.applySaveData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
