/*
 * Calls onScreenEntered with one screen name on each DynamicConfig subscriber, on the thread that
 * changeScreen starts.
 */
package app.dynamicconfig;

import java.util.ArrayList;

public final class ScreenChangeTask implements Runnable {
	public final String screenName;

	public ScreenChangeTask(String screenName) {
		this.screenName = screenName;
	}

	@Override
	public void run() {
		for (DynamicConfig subscriber : (ArrayList<DynamicConfig>) DynamicConfig.getSubscribers()) {
			subscriber.onScreenEntered(this.screenName);
		}
	}
}
