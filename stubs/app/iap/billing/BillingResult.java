// Stand-in for the billing helper's result (IabResult of Google's billing sample): a billing response code and its message.
package app.iap.billing;

public class BillingResult {
	private final int response;
	private final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		// The message is kept as given, unlike IabResult, which adds the response description.
		this.message = message;
	}

	public int getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return response == BillingHelper.OK;
	}

	@Override
	public String toString() {
		return "BillingResult: " + message + " (response " + response + ")";
	}
}
