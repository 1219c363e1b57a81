/*
 * Started by DynamicIap.resetConditions. When condition ids are queued, it asks the server about
 * them, then clears the id string and the product queue for the next screen.
 */
package app.dynamicconfig.iap;

public class ConditionResetTask implements Runnable {
	public final DynamicIap dynamicIap;

	public ConditionResetTask(DynamicIap dynamicIap) {
		this.dynamicIap = dynamicIap;
	}

	@Override
	public void run() {
		try {
			if ((DynamicIap.pendingProducts != null) && (!DynamicIap.conditionIds.equals(""))) {
				DynamicIap.runConditionCheck(dynamicIap);
			}
			DynamicIap.conditionIds = "";
			DynamicIap.pendingProducts.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
