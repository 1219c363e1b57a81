// Stand-in for the billing helper's purchase record (Purchase of Google's billing sample).
package app.iap.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String itemType, orderId, productId, packageName, developerPayload, token;
	private final long purchaseTime;
	/** Set once the purchase check says the store took no money. */
	public boolean testPurchase;

	Purchase(String itemType, String orderId, String productId, String packageName, long purchaseTime,
			String developerPayload, String token) {
		this.itemType = itemType;
		this.orderId = orderId;
		this.productId = productId;
		this.packageName = packageName;
		this.purchaseTime = purchaseTime;
		this.developerPayload = developerPayload;
		this.token = token;
	}

	public String getItemType() {
		return itemType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getProductId() {
		return productId;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	/** 0: purchased. */
	public int getPurchaseState() {
		// Always 0 (purchased) in this stub, whereas the billing sample's Purchase returns the
		// state parsed from the store's JSON.
		return 0;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getToken() {
		return token;
	}

	public String getOriginalJson() {
		try {
			// Rebuilt from fields here; the sample returns the store's original string unchanged.
			return new JSONObject().put("orderId", orderId).put("packageName", packageName).put("productId", productId)
					.put("purchaseTime", purchaseTime).put("purchaseState", getPurchaseState())
					.put("developerPayload", developerPayload).put("purchaseToken", token).toString();
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public String toString() {
		return "PurchaseInfo(type:" + itemType + "):" + getOriginalJson();
	}
}
