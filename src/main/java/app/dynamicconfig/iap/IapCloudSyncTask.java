/*
 * Fetches store info for every product that has sync params and drops those the store reports no
 * purchases for. If any remain, the listener is asked to sync them. It then records the sync in
 * preferences and completes DynamicIap's cloud sync, which it also does on failure.
 */
package app.dynamicconfig.iap;

import app.dynamicconfig.DynamicConfig;
import app.iap.IapProduct;
import app.iap.IapProducts;
import app.util.Utility;

public class IapCloudSyncTask implements Runnable {
	public final IapCloudSync owner;

	public IapCloudSyncTask(IapCloudSync targetSync) {
		this.owner = targetSync;
	}

	@Override
	public void run() {
		int i;
		try {
			// Collect the synced product ids
			Object[] keys = IapCloudSync.getSyncParams(this.owner).keys();
			String[] productIds = new String[keys.length];
			for (i = 0; i < productIds.length; i++) {
				productIds[i] = (String) keys[i];
			}

			IapProduct[] productInfo = IapProducts.getProductInfo(productIds);

			// A null productInfo removes nothing, so every parsed product is sent to the listener.
			for (i = 0; productInfo != null && i < productInfo.length; i++) {
				if (productInfo[i].purchases == null) {
					IapCloudSync.getSyncParams(this.owner).remove(productInfo[i].productId);
				}
			}

			if (!IapCloudSync.getSyncParams(this.owner).entries.isEmpty()) {
				DynamicConfig.listener.onSyncRequested(IapCloudSync.getSyncParams(this.owner));
			}
			IapCloudSync.logFor(this.owner, "SaveData onCloudSyncComplete");
			Utility.putPref("DynamicIAPCloudSync", "true");
			DynamicIap.instance.onCloudSyncComplete();
		} catch (Exception e) {
			IapCloudSync.logFor(this.owner, "Exception onCloudSyncComplete");
			DynamicIap.instance.onCloudSyncComplete();
			e.printStackTrace();
		}
	}
}
