// Stand-in for the billing helper's product details (SkuDetails of Google's billing sample).
package app.iap.billing;

public class SkuDetails {
	private final String sku, type, price, currencyCode, title, description;

	/**
	 * Takes fields directly; the sample's SkuDetails parses them from the store's JSON.
	 */
	SkuDetails(String sku, String type, String price, String currencyCode, String title, String description) {
		this.sku = sku;
		this.type = type;
		this.price = price;
		this.currencyCode = currencyCode;
		this.title = title;
		this.description = description;
	}

	public String getSku() {
		return sku;
	}

	public String getType() {
		return type;
	}

	public String getPrice() {
		return price;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
