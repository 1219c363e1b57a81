/*
 * Turns the iap_cloud_sync entries into per-product maps of output ids, then checks those products
 * on a background IapCloudSyncTask. DynamicIap.instance.onCloudSyncComplete is called directly
 * when the entries are null or reading them throws, and otherwise by the task. Product setup
 * therefore waits on this step, and initialize needs DynamicIap.instance to be set first.
 */
package app.dynamicconfig.iap;

import app.tools.Log2;
import app.util.ParamMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class IapCloudSync {

	// Static data from JSON
	public static JSONArray syncItems = null;

	// Singleton instance
	public static IapCloudSync instance = null;

	// Parameter storage
	public ParamMap syncParams = new ParamMap();

	public IapCloudSync() {
		super();
	}

	public static ParamMap getSyncParams(IapCloudSync sync) {
		return sync.syncParams;
	}

	public final void processItems() {
		if (syncItems == null) {
			logSync("Json null onCloudSyncComplete");
			DynamicIap.instance.onCloudSyncComplete();
			return;
		}
		try {
			for (int i = 0; i < syncItems.length(); i++) {
				JSONObject item = syncItems.getJSONObject(i);
				parseItem(item);
			}
			startSyncThread();
		} catch (Exception e) {
			e.printStackTrace();
			logSync("Exception onCloudSyncComplete");
			DynamicIap.instance.onCloudSyncComplete();
		}
	}

	public static void logFor(IapCloudSync obj, String msg) {
		obj.logSync(msg);
	}

	public static void initialize(JSONArray syncItems) {
		IapCloudSync.syncItems = null;
		instance = null;
		IapCloudSync.syncItems = syncItems;
		instance = new IapCloudSync();
		instance.logSync("init called");
		instance.processItems();
	}

	public final void parseItem(JSONObject item) {
		try {
			if (item != null) {
				if (item.has("iap_product_id")) {
					// Items missing iap_product_id or output_ids are skipped, and a bad item is
					// only logged, without stopping the others.
					if (item.has("output_ids")) {
						String productId = item.getString("iap_product_id");
						JSONArray outputArray = item.getJSONArray("output_ids");
						ParamMap map = new ParamMap();
						for (int n = 0; n < outputArray.length(); n++) {
							// Each output id is "key|value", e.g. "coins|500" gives coins→500. An
							// id without a pipe throws and ends this item.
							String[] values = outputArray.getString(n).split("\\|");
							map.put(values[0],values[1]);
						}
						syncParams.put(productId,map);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void startSyncThread() {
		Thread thString = new Thread(new IapCloudSyncTask(this));
		thString.start();
	}

	public final void logSync(String message) {
		Log2.log("<<IAPCloudSync>> " + message);
	}
}
