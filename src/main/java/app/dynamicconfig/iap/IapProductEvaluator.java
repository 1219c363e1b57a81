/*
 * Fetches store info for the IAP product ids passed in. A purchased product is removed and flagged
 * in preferences, unless purchaseCheck is set. Any other product gets its store name, price and
 * currency and is processed as on first load. Finally iapJson is saved so that config changes made
 * during processing persist.
 */
package app.dynamicconfig.iap;

import app.dynamicconfig.DynamicConfig;
import app.iap.IapProduct;
import app.iap.IapProducts;
import app.iap.PurchaseInfo;
import app.util.ParamMap;
import app.util.Utility;

public class IapProductEvaluator implements Runnable {

	public final DynamicIap dynamicIap;
	public final String[] productIds;

	public IapProductEvaluator(DynamicIap dynamicIap, String[] productIds) {
		this.dynamicIap = dynamicIap;
		this.productIds = productIds;
	}

	@Override
	public void run() {
		try {
			DynamicIap.logInternal("Evaluate IAP Products getProductInfo");
			IapProduct[] productInfo = IapProducts.getProductInfo(productIds);
			DynamicIap.logInternal("IAP Products Info " + (productInfo != null));

			for (int i = 0; productInfo != null && i < productInfo.length; i++) {
				String keyInfo = productInfo[i].toKey();
				// Fields are split on "@": index 0 is the name, 3 the price, 4 the currency. A
				// name with "(" keeps the text from the first "(", so "Gems (Game)" becomes
				// "(Game)".
				String[] keyParts = keyInfo.split("@");
				String itemName = keyParts[0].contains("(") ? keyParts[0].substring(keyParts[0].indexOf("(")) : keyParts[0];
				String itemPrice = keyParts[3];
				String itemCurrency = keyParts[4];

				PurchaseInfo purchaseInfo = productInfo[i].purchases;

				if (!DynamicConfig.purchaseCheck && purchaseInfo != null) {
					DynamicIap.logInternal("removing product because already purchased");
					Utility.putPref("Dynamic_" + productInfo[i].productId, "true");
					DynamicIap.products.remove(productInfo[i].productId);
				} else {
					// The pack is looked up in productIds at the same index as productInfo.
					StorePack pack = (StorePack) DynamicIap.products.get(productIds[i]);

					ParamMap paramMap = new ParamMap();
					paramMap.put("iap_item_name", itemName);
					paramMap.put("iap_item_price", itemPrice);
					paramMap.put("iap_item_currency", itemCurrency);

					pack.setIapInfo(paramMap);

					dynamicIap.processProduct(pack, true);
				}
			}

			Utility.putPref("iap_dynamic_config", DynamicIap.iapJson.toString());

		} catch (Exception e) {
			DynamicIap.logInternal("evaluate IAP Products exception");
			e.printStackTrace();
		}
	}

}
