/*
 * Holds the details of one purchase as copied out of the billing Purchase, plus the server's
 * verdict on whether it was a test purchase.
 */
package app.iap;

public class PurchaseInfo{
	public PurchaseInfo(String orderId,String productId,long purchaseTime,int purchaseState,String developerPayload, String purchaseTOken, String originalData,
    		 Object purchase, String itemType, boolean testPurchase){
		this.orderId = orderId;
		this.productId = productId;
		this.purchaseTime = purchaseTime;
		this.purchaseState = purchaseState;
		this.developerPayload = developerPayload;
		this.purchaseToken = purchaseTOken;
		this.originalData = originalData;
		this.purchase = purchase;
		this.itemType = itemType;
		this.testPurchase = testPurchase;
	}
	public String orderId;
	public String productId;
	public long purchaseTime;
	public int purchaseState;
	public String developerPayload;
	public String purchaseToken;
	public String originalData;
	/**
	 * Kept as Object; IapProducts casts it back to the billing Purchase when it needs the
	 * original.
	 */
	public Object purchase;
	
	/**
	 * Set by the constructor; startPurchase passes the server's value, while getProductInfo passes
	 * false.
	 */
	public boolean testPurchase = false;
	
	/**
	 * This is either "inapp", for one-time purchases, or "subs" for subscription.
	 */
	public String itemType;
	
	/**
	 * testPurchase and the raw purchase object are not included.
	 */
	@Override
	public String toString() {
			return "IAPPurchase [orderId=" + orderId
					+ ", productId=" + productId + ", time="
					+ purchaseTime + ", state=" + purchaseState
					+ ", payload=" + developerPayload + ", token="
					+ purchaseToken + ", originalData=" + originalData
					+",itemType="+itemType+ "]";
	}
}
