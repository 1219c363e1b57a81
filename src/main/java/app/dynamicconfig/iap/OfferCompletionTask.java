/*
 * Settles an offer after its action. A rate-app offer that is older than actionDelay since its
 * timestamp is tracked as complete and marked purchased. A younger one is tracked as incomplete,
 * and its state is still set to PURCHASED. Other types and actions do nothing.
 */
package app.dynamicconfig.iap;

public class OfferCompletionTask implements Runnable {

	public final StorePack product;

	public OfferCompletionTask(StorePack product) {
		this.product = product;
	}

	@Override
	public void run() {
		switch (this.product.type) {
			case OFFER: {
				if (this.product.packAction == StorePack.PackAction.RATE_APP) {
					if (System.currentTimeMillis() - this.product.timestamp > this.product.actionDelay) {
						product.trackEvent(StorePack.PackEvent.OFFER_COMPLETE);
						product.markPurchased();
					} else {
						product.trackEvent(StorePack.PackEvent.OFFER_INCOMPLETE);
						product.state = StorePack.PackState.PURCHASED;
					}
				} else {
					StorePack.PackAction installAction = StorePack.PackAction.INSTALL_APP;
				}
				break;
			}
			default: {
				break;
			}
		}
	}
}
