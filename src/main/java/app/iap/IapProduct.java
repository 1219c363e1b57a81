/*
 * Plain holder for one store product's display data plus the purchase found for it, if any, filled
 * in by IapProducts.getProductInfo.
 */
package app.iap;

public class IapProduct {
	public IapProduct(String name, String productId, String description, String price,
			String currencyCode, PurchaseInfo pur, String type) {
		this.productId = productId;
		this.name = name;
		this.description = description;
		this.price = price;
		this.currencyCode = currencyCode;
		this.purchases = pur;
		itemType=type;
	}

	
	public String name;
	public String productId;
	public String description;
	public String price;
	public String currencyCode;		
	public String itemType;

	public PurchaseInfo purchases;
	/**
	 * Joins five fields with "@", leaving out itemType and purchases; for example name Gems, id
	 * gems_1, description Pack, price $1 and code USD give "Gems@gems_1@Pack@$1@USD".
	 */
	public String toKey() {
		return name + "@" + productId + "@" + description + "@" + price + "@"+currencyCode;
	}
	
	@Override
	public String toString() {
			return "IAPProduct [name=" + name + ", productId=" + productId
					+ ", description=" + description + ", price=" + price
					+ ", currencyCode=" + currencyCode + ", purchases="
					+ purchases + "]";
	}
}
