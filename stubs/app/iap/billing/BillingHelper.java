// Stand-in for the Play Store in-app billing helper (IabHelper of Google's billing sample): the billing service is out of reach, so setup, queries and purchases answer "billing unavailable"; only a test's call of grantNextPurchase() makes the next purchase succeed.
package app.iap.billing;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingHelper {
	/** BILLING_RESPONSE_RESULT_OK, _BILLING_UNAVAILABLE and _ITEM_NOT_OWNED of the billing API. */
	static final int OK = 0, BILLING_UNAVAILABLE = 3, ITEM_NOT_OWNED = 8;

	private static boolean grantNext;
	private static int orderCount;

	/** Purchases whose payment is still to be logged, by order id. */
	public final Map<String, Object> pendingPurchases = new HashMap<>();
	public final BillingService service = new BillingService();
	private boolean ready;

	public BillingHelper(Activity activity, String publicKey) {
	}

	/** For tests only: the next purchase flow succeeds (the store would have charged the user). */
	public static synchronized void grantNextPurchase() {
		grantNext = true;
	}

	private static synchronized boolean takeGrant() {
		boolean granted = grantNext;
		grantNext = false;
		return granted;
	}

	public void startSetup(OnSetupFinishedListener listener) {
		listener.onSetupFinished(new BillingResult(BILLING_UNAVAILABLE, "Billing service unavailable on device."));
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) {
		throw new IllegalStateException("Billing service unavailable (ready=" + ready + "): can't perform operation: queryInventory");
	}

	public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
			OnPurchaseFinishedListener listener, String developerPayload) {
		if (!takeGrant()) {
			listener.onPurchaseFinished(new BillingResult(BILLING_UNAVAILABLE, "Billing service unavailable on device."), null);
			return;
		}
		String token = "token." + sku + "." + System.nanoTime();
		service.owned.add(token);
		Purchase purchase = new Purchase(itemType, "GPA.0000-" + (++orderCount), sku,
				activity != null ? activity.getPackageName() : null, System.currentTimeMillis(), developerPayload, token);
		listener.onPurchaseFinished(new BillingResult(OK, "Success"), purchase);
	}

	public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
			OnPurchaseFinishedListener listener, String developerPayload) {
		launchPurchaseFlow(activity, sku, "subs", requestCode, listener, developerPayload);
	}

	/** Purchase flows answer at once, so no activity result is ever awaited. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		ready = false;
	}

	/** The store's billing service: consumes only what it sold. */
	public static final class BillingService {
		final Set<String> owned = new HashSet<>();

		public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			return owned.remove(purchaseToken) ? OK : ITEM_NOT_OWNED;
		}
	}

	public interface OnSetupFinishedListener {
		void onSetupFinished(BillingResult result);
	}

	public interface OnPurchaseFinishedListener {
		void onPurchaseFinished(BillingResult result, Purchase purchase);
	}
}
