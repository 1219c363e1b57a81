/*
 * Receives the billing setup result, logs it, and marks IapProducts as initialized and its helper
 * ready, so waiting calls can continue.
 */
package app.iap;

import app.iap.billing.BillingHelper;
import app.iap.billing.BillingResult;
import app.tools.Log2;

public final class SetupFinishedListener implements BillingHelper.OnSetupFinishedListener {
  @Override
  public void onSetupFinished(BillingResult result) {
      // A null result counts as success.
      if (result != null && !result.isSuccess()) {
          Log2.logDebug("In-app Billing setup FAILED!!!!");
      } else {
          Log2.logDebug("In-app Billing is set up OK");
      }
      // Set after a failed setup too, releasing callers of waitForSetup either way.
      IapProducts.initialized = true;
      if(IapProducts.getBillingHelper() != null)
    	  IapProducts.getBillingHelper().setReady(true);
  } 
}
