/*
 * Static fields shared across the app: an IAP tracker listener, a ServerHelper, and the debug and
 * enabled flags.
 */
package app.dynamicconfig.state;

import app.util.ServerHelper;
import app.monetization.billing.tracking.IapTracker;

public class SharedState {
	public static IapTracker.IapTrackerListener handler;
	public static ServerHelper helper = new ServerHelper();
	public static boolean debugMode = false;
	public static boolean enabled = true;
}
